/*
 * Wraps the community server's endpoints as RxJava streams for check-in, recommended posts and
 * topics, likes, and the user profile. Each stream method resolves its URL through the function
 * listener registered on RmCommunityManager, so init must have run first or the lookup throws a
 * NullPointerException. The body is unwrapped on the io scheduler from a shared envelope: an empty
 * body, a null parse or a failure flag each become an exception. onErrorReturn then turns every
 * exception into a CommunityLocalResponseEntity with success false and the message, so subscribers
 * read the success state rather than receiving onError.
 */
package com.rm.community.common.other;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.android.realme.repository.base.UserRepository;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.LogUtil2;
import com.rm.community.app.entity.CommunityLocalResponseEntity;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.app.entity.CommunityResponseListEntity;
import com.rm.community.common.entity.CommunityCheckInResultEntity;
import com.rm.community.common.entity.CommunityCheckInStatusEntity;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.entity.CommunityRecommendTopicsEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class CommunityApi {

    /**
     * Posts without a body and returns the parsed check-in status wrapped in a success entity.
     */
    public Observable<CommunityLocalResponseEntity<CommunityCheckInStatusEntity>> getCheckInStatus() {
        String url = RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/check-in/status");
        // observeOn moves the following map, and so the JSON parsing, onto the io scheduler;
        // downstream subscribers also run there unless they switch threads.
        return NetworkManagerHolder.getInstance().post(url)
                .observeOn(Schedulers.io())
                .map(new Function<String, CommunityLocalResponseEntity<CommunityCheckInStatusEntity>>() {
                    @Override
                    public CommunityLocalResponseEntity<CommunityCheckInStatusEntity> apply(String responseBody) throws Exception {
                        // An empty or null body has no envelope to inspect, so it is reported as a
                        // generic error.
                        if (TextUtils.isEmpty(responseBody)) {
                            throw new Exception("unknown error ");
                        } else {
                            // The envelope is parsed first; its data field holds the payload as a
                            // JSON string, which is parsed a second time into the target type.
                            CommunityResponseEntity response = JsonUtil2.fromJson(responseBody, CommunityResponseEntity.class);
                            if (response == null) {
                                throw new Exception("unknown error ");
                            } else if (response.isFail()) {
                                throw new Exception(response.getMessage());
                            } else {
                                return new CommunityLocalResponseEntity<CommunityCheckInStatusEntity>()
                                        .setSuccessState(true)
                                        .setEntity((CommunityCheckInStatusEntity) JsonUtil2.fromJson(response.data, CommunityCheckInStatusEntity.class));
                            }
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, CommunityLocalResponseEntity<CommunityCheckInStatusEntity>>() {
                    @Override
                    public CommunityLocalResponseEntity<CommunityCheckInStatusEntity> apply(Throwable throwable) throws Exception {
                        return new CommunityLocalResponseEntity<CommunityCheckInStatusEntity>()
                                .setSuccessState(false)
                                .setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * Fetches one page of recommended posts.
     */
    public Observable<CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>> getRecommendContents(int page) {
        HashMap<String, String> paramMap = new HashMap<>();
        // size is fixed at 20; page is not range-checked, so 0 or negative values reach the server
        // unchanged.
        paramMap.put("size", "20");
        paramMap.put("page", String.valueOf(page));
        String url = RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/store-pond/posts");
        // Unlike the single-object calls, the envelope here is the list variant, which also
        // carries page info.
        return NetworkManagerHolder.getInstance().getForm(url, paramMap)
                .observeOn(Schedulers.io())
                .map(new Function<String, CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>>() {
                    @Override
                    public CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> apply(String responseBody) throws Exception {
                        if (TextUtils.isEmpty(responseBody)) {
                            throw new Exception("unknown error ");
                        } else {
                            CommunityResponseListEntity response = JsonUtil2.fromJson(responseBody, CommunityResponseListEntity.class);
                            if (response == null) {
                                throw new Exception("unknown error ");
                            } else if (response.isFail()) {
                                throw new Exception(response.getMessage());
                            } else {
                                List<CommunityRecommendContentEntity> recommendContents = null;
                                // The list is parsed only when data is non-empty and page info
                                // exists; otherwise success is still reported with a null list,
                                // which callers must treat as no items.
                                if (!TextUtils.isEmpty(response.data) && response.page != null) {
                                    recommendContents = JsonUtil2.fromJsonArray(response.data, CommunityRecommendContentEntity.class);
                                }
                                // page is passed on even when the list is null, so callers can
                                // read paging state either way.
                                return new CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>()
                                        .setSuccessState(true)
                                        .setEntity(recommendContents)
                                        .setPage(response.page);
                            }
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>>() {
                    @Override
                    public CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> apply(Throwable throwable) throws Exception {
                        return new CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>()
                                .setSuccessState(false)
                                .setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * Loads the review and topic lists in one GET; the envelope handling matches getCheckInStatus.
     */
    public Observable<CommunityLocalResponseEntity<CommunityRecommendTopicsEntity>> getRecommendTopics() {
        String url = RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/store-app/reviews-topics");
        return NetworkManagerHolder.getInstance().get2(url)
                .observeOn(Schedulers.io())
                .map(new Function<String, CommunityLocalResponseEntity<CommunityRecommendTopicsEntity>>() {
                    @Override
                    public CommunityLocalResponseEntity<CommunityRecommendTopicsEntity> apply(String responseBody) throws Exception {
                        if (TextUtils.isEmpty(responseBody)) {
                            throw new Exception("unknown error ");
                        } else {
                            CommunityResponseEntity response = JsonUtil2.fromJson(responseBody, CommunityResponseEntity.class);
                            if (response == null) {
                                throw new Exception("unknown error ");
                            } else if (response.isFail()) {
                                throw new Exception(response.getMessage());
                            } else {
                                return new CommunityLocalResponseEntity<CommunityRecommendTopicsEntity>()
                                        .setSuccessState(true)
                                        .setEntity((CommunityRecommendTopicsEntity) JsonUtil2.fromJson(response.data, CommunityRecommendTopicsEntity.class));
                            }
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, CommunityLocalResponseEntity<CommunityRecommendTopicsEntity>>() {
                    @Override
                    public CommunityLocalResponseEntity<CommunityRecommendTopicsEntity> apply(Throwable throwable) throws Exception {
                        return new CommunityLocalResponseEntity<CommunityRecommendTopicsEntity>()
                                .setSuccessState(false)
                                .setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * Uses the same paging, size and unwrapping as getRecommendContents, but calls the
     * product-posts endpoint instead of posts.
     */
    public Observable<CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>> getRecommendContent(int page) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("size", "20");
        paramMap.put("page", String.valueOf(page));
        String url = RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/store-pond/product-posts");
        return NetworkManagerHolder.getInstance().getForm(url, paramMap)
                .observeOn(Schedulers.io())
                .map(new Function<String, CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>>() {
                    @Override
                    public CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> apply(String responseBody) throws Exception {
                        if (TextUtils.isEmpty(responseBody)) {
                            throw new Exception("unknown error ");
                        } else {
                            CommunityResponseListEntity response = JsonUtil2.fromJson(responseBody, CommunityResponseListEntity.class);
                            if (response == null) {
                                throw new Exception("unknown error ");
                            } else if (response.isFail()) {
                                throw new Exception(response.getMessage());
                            } else {
                                List<CommunityRecommendContentEntity> recommendContents = null;
                                if (!TextUtils.isEmpty(response.data) && response.page != null) {
                                    recommendContents = JsonUtil2.fromJsonArray(response.data, CommunityRecommendContentEntity.class);
                                }
                                return new CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>()
                                        .setSuccessState(true)
                                        .setEntity(recommendContents)
                                        .setPage(response.page);
                            }
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>>() {
                    @Override
                    public CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> apply(Throwable throwable) throws Exception {
                        return new CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>()
                                .setSuccessState(false)
                                .setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * Posts a check-in and returns the reward summary; on failure the entity is null and msg holds
     * the reason.
     */
    public Observable<CommunityLocalResponseEntity<CommunityCheckInResultEntity>> checkIn() {
        String url = RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/check-in");
        return NetworkManagerHolder.getInstance().post(url)
                .observeOn(Schedulers.io())
                .map(new Function<String, CommunityLocalResponseEntity<CommunityCheckInResultEntity>>() {
                    @Override
                    public CommunityLocalResponseEntity<CommunityCheckInResultEntity> apply(String responseBody) throws Exception {
                        if (TextUtils.isEmpty(responseBody)) {
                            throw new Exception("unknown error ");
                        } else {
                            CommunityResponseEntity response = JsonUtil2.fromJson(responseBody, CommunityResponseEntity.class);
                            if (response == null) {
                                throw new Exception("unknown error ");
                            } else if (response.isFail()) {
                                throw new Exception(response.getMessage());
                            } else {
                                return new CommunityLocalResponseEntity<CommunityCheckInResultEntity>()
                                        .setSuccessState(true)
                                        .setEntity((CommunityCheckInResultEntity) JsonUtil2.fromJson(response.data, CommunityCheckInResultEntity.class));
                            }
                        }
                    }
                })
                .onErrorReturn(new Function<Throwable, CommunityLocalResponseEntity<CommunityCheckInResultEntity>>() {
                    @Override
                    public CommunityLocalResponseEntity<CommunityCheckInResultEntity> apply(Throwable throwable) throws Exception {
                        return new CommunityLocalResponseEntity<CommunityCheckInResultEntity>()
                                .setSuccessState(false)
                                .setMsg(throwable.getMessage());
                    }
                });
    }

    /**
     * Fire-and-forget: nothing is returned, and an empty id sends no request.
     */
    public void dislikeThread(String threadId) {
        if (TextUtils.isEmpty(threadId)) {
            return;
        }
        // The URL returned by the listener still holds %1$s, which String.format replaces with the
        // id, so id 42 ends in thread/42/dislike.
        String url = String.format(RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/thread/%1$s/dislike"), threadId);
        // Both consumers are supplied, so a failed request goes to the error handler rather than
        // RxJava's global error hook.
        NetworkManagerHolder.getInstance().post(url)
                .subscribe(
                        s -> {
                            onDislikeSuccess(s);
                        },
                        throwable -> {
                            onDislikeError(throwable);
                        }
                );
    }

    private static void onDislikeSuccess(String s) throws Exception {
    }

    private static void onDislikeError(Throwable throwable) throws Exception {
    }

    /**
     * Mirrors dislikeThread against the like endpoint, with the same empty-id guard and
     * placeholder formatting.
     */
    public void likeThread(String threadId) {
        if (TextUtils.isEmpty(threadId)) {
            return;
        }
        String url = String.format(RmCommunityManager.get().getFunctionListener().getCommunityUrl("api/thread/%1$s/like"), threadId);
        NetworkManagerHolder.getInstance().post(url)
                .subscribe(
                        s -> {
                            onLikeSuccess(s);
                        },
                        throwable -> {
                            onLikeError(throwable);
                        }
                );
    }

    private static void onLikeSuccess(String s) throws Exception {
    }

    private static void onLikeError(Throwable throwable) throws Exception {
    }

    /**
     * Reads the signed-in user's community profile again and keeps it in UserRepository, for the
     * store's user refresh; a failure leaves the saved copy as it was.
     */
    public void refreshUserInfo() {
        // One callback serves both the result path and the stream's error path below.
        CommonCallback<MineInfoEntity> callback = new CommonCallback<MineInfoEntity>() {
            @Override
            public void onSuccess(MineInfoEntity profile) {
                // A null profile is ignored so that the cached copy is not replaced with nothing.
                if (profile != null) {
                    UserRepository.get().saveCache(profile);
                }
            }

            @Override
            public void onError(String message, int code) {
                LogUtil2.log("refreshUserInfo " + code + " " + message);
            }
        };
        // Uses NetworkManager with a relative path, unlike the other methods, which resolve full
        // URLs through the function listener. A stream error is fed to the same onError with the
        // network-error code, so it is logged like any other failure.
        NetworkManager.get().get2("api/account/profile").subscribe(
                result -> DataDealUtil.dealData(result, callback, MineInfoEntity.class),
                error -> callback.onError(error.getMessage(), CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }
}
