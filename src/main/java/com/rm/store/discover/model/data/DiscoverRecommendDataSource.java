/*
 * Builds the recommend tab's mixed list of brick modules, community topics and recommended
 * contents, and delivers it page by page to a StoreListCallback. Page 1 zips three requests into
 * one list: the inherited brick request, the topics request and that page's contents. Later pages
 * fetch contents only. Community responses are mapped into ToyBrickEntity items tagged by
 * moduleType (127 topics, 126 content, 7 divider), so a single list can hold them all. Results are
 * observed on the Android main thread, and an empty list calls onStart instead of onSuccess.
 */
package com.rm.store.discover.model.data;

import com.rm.community.app.entity.CommunityLocalResponseEntity;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.entity.CommunityRecommendTopicsEntity;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.discover.contract.DiscoverRecommendContract;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;
import com.rm.store.toybrick.model.entity.ToyBrickIntervalEntity;
import com.rm.store.toybrick.model.entity.ToyBrickResponseEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

import app.api.StoreListCallback;

public class DiscoverRecommendDataSource extends DiscoverRecommendContract.DataSource {

    /**
     * 获取 话题/圈子
     */
    private Observable<ToyBrickEntity> getTopicsDataObservable() {
        // Wraps the topics response in a single ToyBrickEntity of moduleType 127. getData keeps it
        // only when that type is set and topicsEntity is non-null.
        return RmCommunityManager.get().getInterfaceObservable().getRecommendTopics().map(new Function<CommunityLocalResponseEntity<CommunityRecommendTopicsEntity>, ToyBrickEntity>() {
            @Override
            public ToyBrickEntity apply(CommunityLocalResponseEntity<CommunityRecommendTopicsEntity> discoverTopicsEntity) throws Exception {
                ToyBrickEntity entity = new ToyBrickEntity();
                entity.moduleType = 127;
                entity.topicsEntity = discoverTopicsEntity.entity;
                return entity;
            }
        });
    }

    /**
     * 获取 视频、邀请
     *
     * @param page 页码
     */
    private Observable<StoreLocalResponseEntity<List<ToyBrickEntity>>> getVideoInvitation(int page) {
        // Maps one page of community contents into list items. The result keeps the community
        // response's success flag, message and page info, so the callback can page on them.
        return RmCommunityManager.get().getInterfaceObservable().getRecommendContents(page).map(new Function<CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>>, StoreLocalResponseEntity<List<ToyBrickEntity>>>() {
            @Override
            public StoreLocalResponseEntity<List<ToyBrickEntity>> apply(CommunityLocalResponseEntity<List<CommunityRecommendContentEntity>> communityRecommendContentResponseEntity) throws Exception {
                if (communityRecommendContentResponseEntity == null) {
                    return null;
                }
                List<ToyBrickEntity> list = new ArrayList<>();
                // On a failed response the list stays empty, but the result still carries
                // isSuccess false and the message, which later pages route to onFailure.
                if (communityRecommendContentResponseEntity.isSuccess) {
                    int size = communityRecommendContentResponseEntity.entity == null ? 0 : communityRecommendContentResponseEntity.entity.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            CommunityRecommendContentEntity recommendContentEntity = communityRecommendContentResponseEntity.entity.get(i);
                            ToyBrickEntity item = new ToyBrickEntity();
                            item.moduleType = 126; // recommend
                            item.communityRecommendContentEntity = recommendContentEntity;
                            // positionInPage is the index within this response only, so it
                            // restarts at 0 on every page. On page 1 it does not count the bricks
                            // and topics placed ahead of it.
                            recommendContentEntity.positionInPage = i;
                            list.add(item);
                        }
                    }
                }
                return new StoreLocalResponseEntity<List<ToyBrickEntity>>()
                        .setSuccessState(communityRecommendContentResponseEntity.isSuccess)
                        .setEntity(list)
                        .setMsg(communityRecommendContentResponseEntity.msg)
                        .setPage(new StoreListDataEntity(communityRecommendContentResponseEntity.page));
            }
        });
    }

    @Override
    public void getData(String activityId, int page, StoreListCallback<ToyBrickEntity> callback) {
        // Without a callback nothing is requested at all.
        if (callback == null) {
            return;
        }

        //当前页是第一页那么获取积木数据，其他页面只请求视频
        if (page == 1) {
            // Zip waits for one emission from each of the three sources and combines them in
            // order. If any source errors, the error consumer below reports onFailure and no
            // partial list is shown.
            Observable<StoreLocalResponseEntity<List<ToyBrickEntity>>> observable = Observable.zip(getToyBrickResponseEntityObservable(activityId), getTopicsDataObservable(), getVideoInvitation(page), new Function3<StoreLocalResponseEntity<ToyBrickResponseEntity>, ToyBrickEntity, StoreLocalResponseEntity<List<ToyBrickEntity>>, StoreLocalResponseEntity<List<ToyBrickEntity>>>() {
                @Override
                public StoreLocalResponseEntity<List<ToyBrickEntity>> apply(StoreLocalResponseEntity<ToyBrickResponseEntity> toyBrickResponseEntity, ToyBrickEntity discoverTopicsEntity, StoreLocalResponseEntity<List<ToyBrickEntity>> listStoreLocalResponseEntity) throws Exception {
                    // Example: 3 brick modules, a topics entity and 10 contents give 3 + 1 + 1
                    // divider + 10 = 15 items, with paging taken from the contents response.
                    List<ToyBrickEntity> data = new ArrayList<>();
                    //转换成data数据
                    if (toyBrickResponseEntity != null && toyBrickResponseEntity.isSuccess && toyBrickResponseEntity.entity != null && toyBrickResponseEntity.entity.entities != null) {
                        data.addAll(toyBrickResponseEntity.entity.entities);
                    }

                    //增加圈子数据
                    if (discoverTopicsEntity != null && discoverTopicsEntity.moduleType == 127 && discoverTopicsEntity.topicsEntity != null) {
                        data.add(discoverTopicsEntity);
                    }

                    //添加动态数据
                    if (listStoreLocalResponseEntity == null) {
                        return new StoreLocalResponseEntity<List<ToyBrickEntity>>().setSuccessState(true).setEntity(data).setPage(new StoreListDataEntity().setPageNum(1));
                    } else if (listStoreLocalResponseEntity.isSuccess) {
                        //增加分割线
                        ToyBrickIntervalEntity intervalEntity = new ToyBrickIntervalEntity();
                        // moduleType 7 marks a divider module, 20 high with the given background
                        // colour, placed between the bricks/topics and the contents.
                        intervalEntity.moduleType = 7;
                        intervalEntity.high = 20;
                        intervalEntity.background_color = "#f9f9f9";
                        data.add(intervalEntity);
                        data.addAll(listStoreLocalResponseEntity.entity);
                        // Paging follows the contents response, since only contents continue on
                        // later pages.
                        return new StoreLocalResponseEntity<List<ToyBrickEntity>>().setSuccessState(true).setEntity(data).setPage(listStoreLocalResponseEntity.page);
                    } else {
                        return new StoreLocalResponseEntity<List<ToyBrickEntity>>().setSuccessState(true).setEntity(data).setPage(new StoreListDataEntity().setPageNum(1));
                    }
                }
            });

            // Every page-1 result built above is marked successful, so on this path failures
            // arrive only through the error consumer.
            observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StoreLocalResponseEntity<List<ToyBrickEntity>>>() {
                @Override
                public void accept(StoreLocalResponseEntity<List<ToyBrickEntity>> entity) throws Exception {
                    if (callback == null) {
                        return;
                    }
                    if (!entity.isSuccess) {
                        callback.onFailure(entity.msg);
                    } else {
                        // An empty combined list calls onStart rather than onSuccess, leaving the
                        // empty state to the callback.
                        if (entity.entity == null || entity.entity.size() == 0) {
                            callback.onStart();
                        } else {
                            callback.onSuccess(entity.entity, entity.page);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (callback != null) {
                        callback.onFailure(throwable.getMessage());
                    }
                }
            });
        } else {
            // Later pages skip bricks and topics and request only contents for that page number.
            // For example, page 2 asks the community interface for page 2 of contents.
            getVideoInvitation(page).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<StoreLocalResponseEntity<List<ToyBrickEntity>>>() {
                @Override
                public void accept(StoreLocalResponseEntity<List<ToyBrickEntity>> listStoreLocalResponseEntity) throws Exception {
                    if (callback == null) {
                        return;
                    }
                    // A failed contents response, already mapped with isSuccess false, reports its
                    // message through onFailure.
                    if (!listStoreLocalResponseEntity.isSuccess) {
                        callback.onFailure(listStoreLocalResponseEntity.msg);
                    } else {
                        // An empty page calls onStart, the same as on page 1.
                        if (listStoreLocalResponseEntity.entity == null || listStoreLocalResponseEntity.entity.size() == 0) {
                            callback.onStart();
                        } else {
                            callback.onSuccess(listStoreLocalResponseEntity.entity, listStoreLocalResponseEntity.page);
                        }
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (callback != null) {
                        callback.onFailure(throwable.getMessage());
                    }
                }
            });
        }
    }
}
