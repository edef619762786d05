/*
 * Sends the post-related actions of the community client to the server: likes on posts and
 * recommended products, favorites, post detail, forum membership, same-problem marks, votes,
 * phone-model click logging and follow recommendations. Each method returns early without calling
 * back when the callback is null (and, for some, when an id or list is empty), then sends one
 * request through NetworkManager.get() and hands the reply to DataDealUtil. getPostDetail is the
 * exception: it parses the reply itself. Outside getPostDetail, a throwable from the request
 * reaches the callback as onError with NetworkHelper's message and CODE_NETWORK_ERROR. The class
 * holds no state, so calls are independent and can be made in any order.
 */
package com.android.realme2.post.model.data;

import android.text.TextUtils;

import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.app.entity.LocalResponseEntity;
import com.android.realme2.app.entity.ResponseEntity;
import com.android.realme2.board.model.entity.ForumEntity;
import com.android.realme2.common.entity.PostEntity;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.mine.model.entity.FollowEntity;
import com.android.realme2.post.contract.CommonPostContract;
import com.android.realme2.post.model.entity.PhoneModelParamEntity;
import com.android.realme2.post.model.entity.PostLikeParamEntity;
import com.android.realme2.post.model.entity.PostMainBoardEntity;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.android.realme2.post.model.entity.VoteEntity;
import com.android.realme2.post.util.HtmlDealManager;
import com.android.realme2.utils.json.Gsons;
import com.lanmenix.base.network.JsonUtil2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CommonPostFunctionDataSource implements CommonPostContract.FunctionDataSource {

    /**
     * Like and dislike differ only in the path suffix; both are POSTs with no body. An empty
     * postId returns without invoking the callback, so the caller gets no result at all.
     */
    @Override
    public void postLike(String postId, CommonCallback<String> callback) {
        if (TextUtils.isEmpty(postId) || callback == null) {
            return;
        }
        // For postId "42" the path becomes api/thread/42/like; String.replace inserts the id
        // literally, with no encoding.
        String requestPath = "api/thread/{id}/like".replace("{id}", postId);
        // The two-argument dealData is the form used throughout for String callbacks, while typed
        // callbacks pass their entity class as a third argument.
        NetworkManager.get().post(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void deleteLike(String postId, CommonCallback<String> callback) {
        if (TextUtils.isEmpty(postId) || callback == null) {
            return;
        }
        String requestPath = "api/thread/{id}/dislike".replace("{id}", postId);
        NetworkManager.get().post(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Product likes use the product-recommend resource instead of thread, with the same body-less
     * POST and the same silent return on an empty id.
     */
    @Override
    public void postProductLike(String productId, CommonCallback<String> callback) {
        if (TextUtils.isEmpty(productId) || callback == null) {
            return;
        }
        String requestPath = "api/product-recommend/{id}/like".replace("{id}", productId);
        NetworkManager.get().post(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void deleteProductLike(String productId, CommonCallback<String> callback) {
        if (TextUtils.isEmpty(productId) || callback == null) {
            return;
        }
        String requestPath = "api/product-recommend/{id}/dislike".replace("{id}", productId);
        NetworkManager.get().post(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void postFavorite(String postId, CommonCallback<String> callback) {
        if (TextUtils.isEmpty(postId) || callback == null) {
            return;
        }
        String requestPath = "api/thread/{id}/add-favorite".replace("{id}", postId);
        NetworkManager.get().post(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void deleteFavorite(String postId, CommonCallback<String> callback) {
        if (TextUtils.isEmpty(postId) || callback == null) {
            return;
        }
        String requestPath = "api/thread/{id}/remove-favorite".replace("{id}", postId);
        // Unlike the other calls, this request is subscribed on the io scheduler and its result is
        // held 500 ms, then delivered on the main thread. With this delay overload an error is not
        // held, so a failure can arrive sooner than a success.
        NetworkManager.get().post(requestPath)
                .delay(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Removes several favorites in one form POST: the whole id list is serialized by JsonUtil2
     * into the single form field ids, not one field per id. A null or empty list returns with no
     * callback.
     */
    @Override
    public void deleteFavoriteList(List<String> idList, CommonCallback<String> callback) {
        if (idList == null || idList.size() == 0 || callback == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("ids", JsonUtil2.toJson(idList));
        NetworkManager.get().postForm("api/thread/batch-remove-favorite", map)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity
                        , callback, String.class)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Fetches the post as a raw string and parses it here, so that contentRaw HTML is converted
     * into entities on the io scheduler before delivery on the main thread. postId is appended
     * directly, so 7 gives api/thread/7.
     */
    @Override
    public void getPostDetail(Long postId, CommonCallback<PostEntity> callback) {
        if (callback == null) {
            return;
        }
        String requestPath = "api/thread/" + postId;
        // failures are mapped to an error result so the callback always gets a response
        NetworkManager.get().get2(requestPath)
                .observeOn(Schedulers.io())
                .map(new Function<String, LocalResponseEntity<PostEntity>>() {
                    @Override
                    public LocalResponseEntity<PostEntity> apply(String response) throws Exception {
                        // An empty body, a null envelope and empty data each throw. onErrorReturn
                        // below turns every one of them into a failed result whose message is the
                        // exception text.
                        if (TextUtils.isEmpty(response)) {
                            throw new Exception("unknown error ");
                        }
                        ResponseEntity responseEntity = JsonUtil2.fromJson(response, ResponseEntity.class);
                        if (responseEntity == null) {
                            throw new Exception("unknown error ");
                        }
                        // A server-reported failure is not thrown: its code and message are
                        // copied, so the callback receives the server's own code rather than a
                        // local one.
                        if (responseEntity.isFail()) {
                            return new LocalResponseEntity<PostEntity>()
                                    .setSuccessState(false)
                                    .setCode(responseEntity.code)
                                    .setMsg(responseEntity.message);
                        }
                        if (TextUtils.isEmpty(responseEntity.getStringData())) {
                            throw new Exception("unknown error ");
                        }
                        PostEntity entity = JsonUtil2.fromJson(responseEntity.getStringData()
                                , PostEntity.class);
                        // HTML conversion runs only when contentRaw is non-empty; otherwise
                        // contentRawEntities stays as the JSON parse left it.
                        if (!TextUtils.isEmpty(entity.contentRaw)) {
                            entity.contentRawEntities = new HtmlDealManager().dealHtmlToEntity(
                                    entity.contentRaw);
                        }
                        return new LocalResponseEntity<PostEntity>()
                                .setSuccessState(true)
                                .setEntity(entity);
                    }
                })
                .onErrorReturn(new Function<Throwable, LocalResponseEntity<PostEntity>>() {
                    @Override
                    public LocalResponseEntity<PostEntity> apply(Throwable throwable) throws Exception {
                        // Failures caught here carry only the exception message and no code is
                        // set, so onError receives whatever code LocalResponseEntity holds by
                        // default.
                        return new LocalResponseEntity<PostEntity>()
                                .setSuccessState(false)
                                .setMsg(throwable.getMessage());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocalResponseEntity<PostEntity>>() {
                    @Override
                    public void accept(LocalResponseEntity<PostEntity> responseEntity) throws Exception {
                        // Server failures and converted exceptions both arrive with isSuccess
                        // false and share the onError path; only a complete parse reaches
                        // onSuccess.
                        if (!responseEntity.isSuccess) {
                            callback.onError(responseEntity.msg, responseEntity.code);
                            return;
                        }
                        callback.onSuccess(responseEntity.entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Because onErrorReturn absorbs upstream errors, this handler only sees
                        // errors raised after that point in the chain.
                        callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR);
                    }
                });
    }

    /**
     * Lists the forums linked to a post. String.valueOf turns the Long into the path segment, so 7
     * gives api/thread/7/forums.
     */
    @Override
    public void getPostForums(Long postId, CommonListCallback<ForumEntity> callback) {
        if (callback == null) {
            return;
        }
        String requestPath = "api/thread/{id}/forums".replace("{id}", String.valueOf(postId));
        NetworkManager.get().get2(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealListData(responseEntity
                        , callback, ForumEntity.class)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Sends the forum id list as a body built by JsonUtil2 and parses the reply as a list of
     * PostMainBoardEntity. A null or empty list returns with no callback.
     */
    @Override
    public void getPostMainForum(List<String> forumIdList,
                                 CommonListCallback<PostMainBoardEntity> callback) {
        if (forumIdList == null || forumIdList.size() == 0 || callback == null) return;
        NetworkManager.get().postBody("api/forum/main", JsonUtil2.toJson(forumIdList))
                .subscribe(responseEntity -> DataDealUtil.dealListData(responseEntity
                        , callback, PostMainBoardEntity.class)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Takes no id: it reads fixed parameters from api/upload/post-like-params and parses them as
     * PostLikeParamEntity.
     */
    @Override
    public void getPostLikeParam(CommonCallback<PostLikeParamEntity> callback) {
        if (callback == null) return;
        NetworkManager.get().get2("api/upload/post-like-params")
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity
                        , callback, PostLikeParamEntity.class)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Joining and reading status share the path api/forum/join/{id}: the POST here joins, and
     * getForumFollowStatus issues a GET on the same path. Only the callback is checked; forumId is
     * not.
     */
    @Override
    public void joinForum(String forumId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String requestPath = "api/forum/join/{id}".replace("{id}", forumId);
        NetworkManager.get().post(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback),
                        throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * The GET counterpart of the join path, whose data is parsed as a Boolean.
     */
    @Override
    public void getForumFollowStatus(String forumId, CommonCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        String requestPath = "api/forum/join/{id}".replace("{id}", forumId);
        NetworkManager.get().get2(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback,
                        Boolean.class),
                        throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Unlike the thread calls, the id is appended to the store-app products path, and the reply is
     * parsed as a list of RecommendProductEntity.
     */
    @Override
    public void getPostRecommend(Long id, CommonListCallback<RecommendProductEntity> callback) {
        if (callback == null)
            return;
        String requestPath = "api/store-app/products/" + id;
        NetworkManager.get().get2(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealListData(responseEntity
                        , callback, RecommendProductEntity.class)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Adding and removing the same-problem mark are both body-less POSTs to paired add and remove
     * paths, not a POST and a DELETE.
     */
    @Override
    public void havingSameIssue(Long id, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String requestPath = "api/thread/{id}/add-having-same-problem".replace("{id}", String.valueOf(id));
        NetworkManager.get().post(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable)
                                , CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    @Override
    public void cancelHavingSameIssue(Long id, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String requestPath = "api/thread/{id}/remove-having-same-problem"
                .replace("{id}", String.valueOf(id));
        NetworkManager.get().post(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable)
                                , CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * The model string is wrapped in PhoneModelParamEntity and serialized with Gsons rather than
     * JsonUtil2. An empty model returns with no callback.
     */
    @Override
    public void logPhoneModelClick(String phoneModel, CommonCallback<String> callback) {
        if (TextUtils.isEmpty(phoneModel) || callback == null) {
            return;
        }
        PhoneModelParamEntity paramEntity = new PhoneModelParamEntity();
        paramEntity.phoneModel = phoneModel;
        NetworkManager.get().postBody("api/phone-model/analyzer", Gsons.toJson(paramEntity))
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * The body is built with Arrays.toString, so ids 3 and 7 are sent as [3, 7], text that reads
     * as a JSON array. The same vote path serves POST here, DELETE in cancelVote and GET in
     * getVoteData.
     */
    @Override
    public void postVote(Long postId, List<Long> voteIdList, CommonCallback<String> callback) {
        if (callback == null)
            return;
        String requestPath = "api/thread/{id}/vote".replace("{id}", String.valueOf(postId));
        NetworkManager.get().postBody(requestPath, Arrays.toString(voteIdList.toArray()))
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Cancels with an HTTP DELETE on the vote path; this is the only call in the class that uses
     * that verb.
     */
    @Override
    public void cancelVote(Long postId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        String requestPath = "api/thread/{id}/vote".replace("{id}", String.valueOf(postId));
        NetworkManager.get().delete(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Reads the vote state by GET on the same path and parses it as VoteEntity.
     */
    @Override
    public void getVoteData(Long postId, CommonCallback<VoteEntity> callback) {
        if (callback == null)
            return;
        String requestPath = "api/thread/{id}/vote".replace("{id}", String.valueOf(postId));
        NetworkManager.get().get2(requestPath)
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback,
                        VoteEntity.class)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * Requests one page through getForm with the page size fixed at 20, so page 2 sends page=2 and
     * size=20. The page value is passed as given, with no range check.
     */
    @Override
    public void getFollowRecommend(int page, CommonListCallback<FollowEntity> callback) {
        if (callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        NetworkManager.get().getForm("api/attest/recommend/list", map)
                .subscribe(responseEntity -> DataDealUtil.dealListData(responseEntity, callback,
                        FollowEntity.class)
                        , throwable -> callback.onError(
                                NetworkHelper.getNetworkErrorMsg(throwable)
                                , CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }
}
