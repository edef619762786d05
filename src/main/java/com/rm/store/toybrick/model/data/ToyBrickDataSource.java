/*
 * Downloads a configured page of modules ("toy bricks") for a code and turns it into a
 * ready-to-render ToyBrickResponseEntity. getToyBrickResponseEntityObservable fetches the JSON on
 * the network layer and parses it on an io thread. It parses each module's content into a typed
 * entity chosen by moduleType, then post-processes the list in a fixed order: it expands products,
 * then expands and pads coupons, then finds the bottom float image, then indexes the floors. It
 * turns every failure into a StoreLocalResponseEntity with success false instead of an error.
 * getList delivers that result to a callback on the main thread, while postBrowseComplete and
 * gainPrize each post a small JSON body and dispatch the server reply to their callback.
 */
package com.rm.store.toybrick.model.data;

import android.text.TextUtils;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.toybrick.contract.ToyBrickContract;
import com.rm.store.toybrick.model.entity.ToyBrickBrowseEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCommonCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCommonFloorEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCommonImageInfoEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCommonProductEntity;
import com.rm.store.toybrick.model.entity.ToyBrickCouponEntity;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;
import com.rm.store.toybrick.model.entity.ToyBrickEntranceEntity;
import com.rm.store.toybrick.model.entity.ToyBrickFloorEntity;
import com.rm.store.toybrick.model.entity.ToyBrickImageEntity;
import com.rm.store.toybrick.model.entity.ToyBrickIntervalEntity;
import com.rm.store.toybrick.model.entity.ToyBrickModuleListEntity;
import com.rm.store.toybrick.model.entity.ToyBrickProductEntity;
import com.rm.store.toybrick.model.entity.ToyBrickResponseEntity;
import com.rm.store.toybrick.model.entity.ToyBrickTitleEntity;
import com.rm.store.toybrick.model.entity.ToyBrickTopBarEntity;
import com.rm.store.toybrick.model.entity.ToyBrickVideoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积木页面数据源
 */
public class ToyBrickDataSource implements ToyBrickContract.DataSource {

    /**
     * 处理优惠券的数据，返回最晚的开始时间
     */
    private long dealCouponData(ToyBrickResponseEntity pageEntity) {
        // Starts at 0, so 0 is returned when there is no page, no coupon module, or no coupon
        // matched its prize data; otherwise it ends as the largest startTime among all merged
        // coupons.
        long latestTimestamp = 0;
        if (pageEntity == null) {
            return latestTimestamp;
        }

        if (pageEntity.entities == null || pageEntity.entities.size() == 0) {
            return latestTimestamp;
        }

        // Walks backwards so that removing a module, or replacing it at i with several entities,
        // only shifts indices at or after i, which have already been visited.
        for (int i = pageEntity.entities.size() - 1; i >= 0; --i) {
            ToyBrickEntity toyBrickEntity = pageEntity.entities.get(i);
            // The cast relies on getTrueToyBrickEntity having parsed moduleType 8 as
            // ToyBrickCouponEntity; the padding and expanded entities inserted at i are also type
            // 8 but sit at or after i, so they are never revisited.
            if (8 == toyBrickEntity.moduleType) {
                ToyBrickCouponEntity couponEntity = (ToyBrickCouponEntity) toyBrickEntity;
                // A coupon module with no configured items, or with no prize data from the server,
                // is dropped from the page entirely.
                if (couponEntity.item_list == null || couponEntity.item_list.size() == 0) {
                    pageEntity.entities.remove(i);
                    continue;
                }
                if (couponEntity.prizeExtraMap == null || couponEntity.prizeExtraMap.size() == 0) {
                    pageEntity.entities.remove(i);
                    continue;
                }
                /*style 4：只保留有交集的优惠券*/
                if (couponEntity.style == 4) {
                    // Style 4 keeps the module as one entity and merges in place; the backwards
                    // walk keeps removals at j from disturbing items still to be checked.
                    for (int j = couponEntity.item_list.size() - 1; j >= 0; --j) {
                        String id = couponEntity.item_list.get(j).id;
                        ToyBrickCommonImageInfoEntity available_image = couponEntity.item_list.get(j).available_image;
                        ToyBrickCommonImageInfoEntity to_use_image = couponEntity.item_list.get(j).to_use_image;
                        ToyBrickCommonImageInfoEntity finished_image = couponEntity.item_list.get(j).finished_image;
                        // A key may be present with a null value, which is handled like a missing
                        // key: the item is removed.
                        if (couponEntity.prizeExtraMap.containsKey(id)) { /*如果上下有交叉，进行组合*/
                            ToyBrickCommonCouponEntity localToyBrickCommonCouponEntity = couponEntity.prizeExtraMap.get(id);
                            if (localToyBrickCommonCouponEntity == null) {
                                couponEntity.item_list.remove(j);
                                continue;
                            }
                            // The server's coupon object receives the configured id and the three
                            // state images, then replaces the configured item in item_list.
                            localToyBrickCommonCouponEntity.id = id;
                            localToyBrickCommonCouponEntity.available_image = available_image;
                            localToyBrickCommonCouponEntity.to_use_image = to_use_image;
                            localToyBrickCommonCouponEntity.finished_image = finished_image;
                            couponEntity.item_list.set(j, localToyBrickCommonCouponEntity); /*替换*/
                            // Each merged coupon reports its serverNowTime to ServerTimeSync, one
                            // call per coupon.
                            ServerTimeSync.getInstance().setServerTime(localToyBrickCommonCouponEntity.serverNowTime);
                            latestTimestamp = localToyBrickCommonCouponEntity.startTime > latestTimestamp ? localToyBrickCommonCouponEntity.startTime : latestTimestamp;
                        } else {
                            /*如果下面无交叉，直接删除*/
                            couponEntity.item_list.remove(j);
                        }
                    }
                    // Drops the map once merging is done, and continue skips the per-item
                    // expansion below, so a style 4 module stays a single entity.
                    couponEntity.prizeExtraMap = null;
                    continue;
                }
                // Other styles expand into one ToyBrickCouponEntity per matched coupon, each
                // carrying the module's type, id, style and background, so the list can lay out
                // each coupon as its own cell.
                List<ToyBrickCouponEntity> localCouponList = new ArrayList<>();
                // Counts kept coupons and serves as each coupon's insidePosition (0, 1, 2…);
                // skipped items do not advance it, so positions stay contiguous and padding can
                // continue from it.
                int needCreate = 0;
                /*遍历优惠券列表*/
                for (ToyBrickCommonCouponEntity localCoupon : couponEntity.item_list) {
                    if (localCoupon == null) {
                        continue;
                    }
                    String id = localCoupon.id;
                    ToyBrickCommonImageInfoEntity available_image = localCoupon.available_image;
                    ToyBrickCommonImageInfoEntity to_use_image = localCoupon.to_use_image;
                    ToyBrickCommonImageInfoEntity finished_image = localCoupon.finished_image;
                    // Coupons without server prize data are skipped rather than shown with missing
                    // fields.
                    if (!couponEntity.prizeExtraMap.containsKey(id)) {
                        continue;
                    }
                    ToyBrickCouponEntity localToyBrickCouponEntity = new ToyBrickCouponEntity();
                    localToyBrickCouponEntity.moduleType = couponEntity.moduleType;
                    localToyBrickCouponEntity.type = couponEntity.type;
                    localToyBrickCouponEntity.background_color = couponEntity.background_color;
                    localToyBrickCouponEntity.id = couponEntity.id;
                    localToyBrickCouponEntity.style = couponEntity.style;
                    localToyBrickCouponEntity.localCouponEntity = couponEntity.prizeExtraMap.get(id);
                    if (localToyBrickCouponEntity.localCouponEntity == null) {
                        continue;
                    }

                    localToyBrickCouponEntity.localCouponEntity.id = id;
                    localToyBrickCouponEntity.localCouponEntity.available_image = available_image;
                    localToyBrickCouponEntity.localCouponEntity.to_use_image = to_use_image;
                    localToyBrickCouponEntity.localCouponEntity.finished_image = finished_image;
                    localToyBrickCouponEntity.localCouponEntity.insidePosition = needCreate;
                    localCouponList.add(localToyBrickCouponEntity);
                    ++needCreate;
                    ServerTimeSync.getInstance().setServerTime(localToyBrickCouponEntity.localCouponEntity.serverNowTime);
                    latestTimestamp = localToyBrickCouponEntity.localCouponEntity.startTime > latestTimestamp ? localToyBrickCouponEntity.localCouponEntity.startTime : latestTimestamp;
                }
                /*按每行个数补齐空的优惠券*/
                if (couponEntity.style == 2) {
                    if (localCouponList.size() % 2 != 0) {
                        localCouponList.add(getEmptyToyBrickCouponEntity(couponEntity, needCreate));
                    }
                } else if (couponEntity.style == 3) {
                    // Style 3 makes a multiple of three: 4 coupons leave remainder 1 and get
                    // blanks at positions 4 and 5 (6 total); 5 coupons leave remainder 2 and get
                    // one blank at 5. Zero coupons add nothing.
                    if (localCouponList.size() % 3 == 1) {
                        localCouponList.add(getEmptyToyBrickCouponEntity(couponEntity, needCreate));
                        ++needCreate;
                        localCouponList.add(getEmptyToyBrickCouponEntity(couponEntity, needCreate));
                    } else if (localCouponList.size() % 3 == 2) {
                        localCouponList.add(getEmptyToyBrickCouponEntity(couponEntity, needCreate));
                    }
                }
                /*添加到原始数据中*/
                pageEntity.entities.remove(i);
                pageEntity.entities.addAll(i, localCouponList);
            }
        }

        return latestTimestamp;
    }

    /**
     * 处理商品数据
     */
    private void dealProductData(ToyBrickResponseEntity pageEntity) {
        // Mirrors dealCouponData for product modules (type 5), but does no padding and tracks no
        // timestamp.
        if (pageEntity == null) {
            return;
        }

        if (pageEntity.entities == null || pageEntity.entities.size() == 0) {
            return;
        }
        for (int i = pageEntity.entities.size() - 1; i >= 0; --i) {
            ToyBrickEntity toyBrickEntity = pageEntity.entities.get(i);
            // The cast relies on type 5 having been parsed as ToyBrickProductEntity; expanded
            // entities inserted at i are not revisited by the backwards loop.
            if (5 == toyBrickEntity.moduleType) {
                ToyBrickProductEntity productEntity = (ToyBrickProductEntity) toyBrickEntity;
                // A product module with no configured items or no server product data is removed
                // from the page.
                if (productEntity.item_list == null || productEntity.item_list.size() == 0) {
                    pageEntity.entities.remove(i);
                    continue;
                }
                if (productEntity.productExtraMap == null || productEntity.productExtraMap.size() == 0) {
                    pageEntity.entities.remove(i);
                    continue;
                }
                /*style 5：只保留有交集的商品*/
                if (productEntity.style == 5) {
                    // Style 5 merges in place and stays one entity; items are matched by productId
                    // against productExtraMap.
                    for (int j = productEntity.item_list.size() - 1; j >= 0; --j) {
                        String productId = productEntity.item_list.get(j).productId;
                        String tag = productEntity.item_list.get(j).tag;
                        String[] custom_tags = productEntity.item_list.get(j).custom_tags;
                        int custom_tags_limit = productEntity.item_list.get(j).custom_tags_limit;
                        ToyBrickCommonImageInfoEntity large_image = productEntity.item_list.get(j).large_image;
                        if (productEntity.productExtraMap.containsKey(productId)) { /*如果上下有交叉，进行组合*/
                            ToyBrickCommonProductEntity localToyBrickCommonProductEntity = productEntity.productExtraMap.get(productId);
                            if (localToyBrickCommonProductEntity == null) {
                                productEntity.item_list.remove(j);
                                continue;
                            }
                            // Only the display fields from the configuration (tag, large image,
                            // custom tags and their limit) are copied onto the server's product
                            // object, which then replaces the configured item.
                            localToyBrickCommonProductEntity.tag = tag;
                            localToyBrickCommonProductEntity.large_image = large_image;
                            localToyBrickCommonProductEntity.custom_tags = custom_tags;
                            localToyBrickCommonProductEntity.custom_tags_limit = custom_tags_limit;
                            productEntity.item_list.set(j, localToyBrickCommonProductEntity); /*替换*/
                        } else {
                            /*如果下面无交叉，直接删除*/
                            productEntity.item_list.remove(j);
                        }
                    }
                    productEntity.productExtraMap = null;
                    continue;
                }
                /*列表中商品单独处理*/
                List<ToyBrickProductEntity> listEntityList = new ArrayList<>();
                // Numbers kept products 0, 1, 2… as insidePosition; skipped or unmatched items do
                // not consume a number.
                int needCreate = 0;
                /*遍历商品列表*/
                for (ToyBrickCommonProductEntity localProductItem : productEntity.item_list) {
                    if (localProductItem == null) {
                        continue;
                    }
                    String productId = localProductItem.productId;
                    String tag = localProductItem.tag;
                    String[] custom_tags = localProductItem.custom_tags;
                    int custom_tags_limit = localProductItem.custom_tags_limit;
                    ToyBrickCommonImageInfoEntity large_image = localProductItem.large_image;
                    if (!productEntity.productExtraMap.containsKey(productId)) {
                        continue;
                    }

                    ToyBrickProductEntity localToyBrickProductEntity = new ToyBrickProductEntity();
                    localToyBrickProductEntity.moduleType = productEntity.moduleType;
                    localToyBrickProductEntity.type = productEntity.type;
                    localToyBrickProductEntity.background_color = productEntity.background_color;
                    localToyBrickProductEntity.id = productEntity.id;
                    localToyBrickProductEntity.style = productEntity.style;
                    localToyBrickProductEntity.show_price_underline = productEntity.show_price_underline;
                    localToyBrickProductEntity.product_background_image = productEntity.product_background_image;
                    localToyBrickProductEntity.tag_text_color = productEntity.tag_text_color;
                    localToyBrickProductEntity.tag_bg_color_start = productEntity.tag_bg_color_start;
                    localToyBrickProductEntity.tag_bg_color_end = productEntity.tag_bg_color_end;
                    localToyBrickProductEntity.tag_bg_color_direction = productEntity.tag_bg_color_direction;
                    localToyBrickProductEntity.localProductEntity = productEntity.productExtraMap.get(productId);
                    // A null value stored under a present key skips the item just like a missing
                    // key.
                    if (localToyBrickProductEntity.localProductEntity == null) {
                        continue;
                    }
                    localToyBrickProductEntity.localProductEntity.tag = tag;
                    localToyBrickProductEntity.localProductEntity.large_image = large_image;
                    localToyBrickProductEntity.localProductEntity.insidePosition = needCreate;
                    localToyBrickProductEntity.localProductEntity.custom_tags = custom_tags;
                    localToyBrickProductEntity.localProductEntity.custom_tags_limit = custom_tags_limit;
                    listEntityList.add(localToyBrickProductEntity);
                    ++needCreate;
                }
                /*添加到原始数据中*/
                pageEntity.entities.remove(i);
                pageEntity.entities.addAll(i, listEntityList);
            }
        }
    }

    /**
     * 获取底悬浮图数据
     */
    private ToyBrickImageEntity findBottomFloatImageEntity(ToyBrickResponseEntity pageEntity) {
        // Scans from the end, so the last image module (type 2) flagged is_bottom_float is
        // returned; it is not removed from entities. Returns null if there is none.
        if (pageEntity == null) {
            return null;
        }

        if (pageEntity.entities == null || pageEntity.entities.size() == 0) {
            return null;
        }

        for (int i = pageEntity.entities.size() - 1; i >= 0; --i) {
            ToyBrickEntity toyBrickEntity = pageEntity.entities.get(i);
            if (2 == toyBrickEntity.moduleType) {
                ToyBrickImageEntity imageEntity = (ToyBrickImageEntity) toyBrickEntity;
                if (imageEntity.is_bottom_float) {
                    return imageEntity;
                }
            }
        }
        return null;
    }

    /**
     * 处理楼层
     */
    private TupleTwo<ToyBrickFloorEntity, HashMap<String, Integer>> dealFloorEntity(ToyBrickResponseEntity pageEntity) {
        // Works on the final, already-expanded entities list, so positions recorded here index
        // what the page will render.
        int entityListSize = pageEntity != null && pageEntity.entities != null ? pageEntity.entities.size() : 0;
        if (entityListSize == 0) {
            return null;
        }

        ToyBrickFloorEntity toyBrickFloorEntity = null;
        // Only the first floor module (type 10) is used; any later ones are ignored here and stay
        // in entities.
        for (ToyBrickEntity toyBrickEntity : pageEntity.entities) {
            if (toyBrickEntity == null) {
                continue;
            }
            if (10 == toyBrickEntity.moduleType) {
                toyBrickFloorEntity = (ToyBrickFloorEntity) toyBrickEntity;
                break;
            }
        }
        int floorListSize = toyBrickFloorEntity != null && toyBrickFloorEntity.item_list != null ? toyBrickFloorEntity.item_list.size() : 0;
        if (floorListSize == 0) {
            return null;
        }
        // Walks floors backwards so removing invalid or unmatched floors does not skip entries.
        for (int i = floorListSize - 1; i >= 0; --i) {
            ToyBrickCommonFloorEntity floorEntity = toyBrickFloorEntity.item_list.get(i);
            /*检查合法性*/
            if (floorEntity == null || TextUtils.isEmpty(floorEntity.id)) {
                toyBrickFloorEntity.item_list.remove(i);
                continue;
            }
            boolean find = false;
            // Finds the first entity whose id equals the floor id. Expanded product and coupon
            // entities copy their module's id, so a floor anchors to the first item of an expanded
            // block.
            for (int j = 0; j < entityListSize; ++j) {
                ToyBrickEntity toyBrickEntity = pageEntity.entities.get(j);
                if (toyBrickEntity == null || TextUtils.isEmpty(toyBrickEntity.id)) {
                    continue;
                }
                if (toyBrickEntity.id.equals(floorEntity.id)) {
                    // Example: entities [A(id "a"), floor, B(id "b")] with floors ["a","x","b"]
                    // gives "x" removed, floor "a" at position 0 and floor "b" at position 2.
                    floorEntity.locationPosition = j;
                    find = true;
                    break;
                }
            }
            if (!find) {
                toyBrickFloorEntity.item_list.remove(i);
            }
        }
        // Recounts after removals; if no floor matched anything, no floor data is produced.
        floorListSize = toyBrickFloorEntity.item_list.size();
        if (floorListSize == 0) {
            return null;
        }
        HashMap<String, Integer> dataMap = new HashMap<>();
        for (int i = 0; i < floorListSize; ++i) {
            ToyBrickCommonFloorEntity floorEntity = toyBrickFloorEntity.item_list.get(i);
            // Maps floor id to its index in the filtered floor list; continuing the example it
            // yields {"a":0, "b":1}. A repeated id keeps its last index.
            dataMap.put(floorEntity.id, i);
        }
        TupleTwo<ToyBrickFloorEntity, HashMap<String, Integer>> tupleTwo = new TupleTwo<>();
        tupleTwo.setFirst(toyBrickFloorEntity);
        tupleTwo.setSecond(dataMap);
        return tupleTwo;
    }

    /**
     * 获取用于补齐的空优惠券
     */
    private ToyBrickCouponEntity getEmptyToyBrickCouponEntity(ToyBrickCouponEntity pageEntity, int needCreateIndex) {
        // Builds a placeholder coupon cell: type 8 with the source module's style and background,
        // and an otherwise empty coupon holding only insidePosition; no id is copied, so floors
        // never anchor to it.
        ToyBrickCouponEntity toyBrickCouponEntity = new ToyBrickCouponEntity();
        toyBrickCouponEntity.moduleType = 8;
        toyBrickCouponEntity.style = pageEntity.style;
        toyBrickCouponEntity.background_color = pageEntity.background_color;
        ToyBrickCommonCouponEntity localCommonCouponEntity = new ToyBrickCommonCouponEntity();
        localCommonCouponEntity.insidePosition = needCreateIndex;
        toyBrickCouponEntity.localCouponEntity = localCommonCouponEntity;
        return toyBrickCouponEntity;
    }

    /**
     * 获取具体模块
     */
    private ToyBrickEntity getTrueToyBrickEntity(int moduleType, String content) {
        // Picks the entity class from moduleType and parses content into it; any type outside 1–10
        // yields null, which the caller skips.
        ToyBrickEntity toyBrickEntity = null;
        switch (moduleType) {
            case 1: { /*顶bar*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickTopBarEntity.class);
                break;
            }
            case 2: { /*图片*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickImageEntity.class);
                break;
            }
            case 3: { /*入口*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickEntranceEntity.class);
                break;
            }
            case 4: { /*标题*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickTitleEntity.class);
                break;
            }
            case 5: { /*商品*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickProductEntity.class);
                break;
            }
            case 6: { /*视频*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickVideoEntity.class);
                break;
            }
            case 7: { /*间隔*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickIntervalEntity.class);
                break;
            }
            case 8: { /*优惠券*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickCouponEntity.class);
                break;
            }
            case 9: { /*浏览组件*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickBrowseEntity.class);
                break;
            }
            case 10: { /*楼层组件*/
                toyBrickEntity = JsonUtil2.fromJson(content, ToyBrickFloorEntity.class);
                break;
            }
        }
        return toyBrickEntity;
    }

    /**
     * Runs the page observable and reports on the main thread; a null callback makes the call a
     * no-op and an empty code fails immediately without a request.
     */
    @Override
    public void getList(String toyBrickCode, ResultCallback<ToyBrickResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        if (TextUtils.isEmpty(toyBrickCode)) {
            resultCallback.onFailure("unknown error");
            return;
        }
        getToyBrickResponseEntityObservable(toyBrickCode).observeOn(AndroidSchedulers.mainThread()) /*主线执行*/
                .subscribe(storeResponseEntity -> { /*网络成功*/
                    if (resultCallback == null) {
                        return;
                    } else if (!storeResponseEntity.isSuccess) { /*业务失败*/
                        resultCallback.onFailureWithCode(storeResponseEntity.msg, storeResponseEntity.code);
                        return;
                    } else if (storeResponseEntity.entity == null) { /*业务成功，但是没有数据*/
                        resultCallback.onStart();
                        return;
                    }
                    resultCallback.onSuccess(storeResponseEntity.entity);
                }, throwable -> { /*网络出错*/
                    if (resultCallback != null) {
                        // Errors reaching here are reported with code 0, since they carry no
                        // server code.
                        resultCallback.onFailureWithCode(throwable.getMessage(), 0);
                    }
                });
    }

    /**
     * Returns an observable that normally emits a single StoreLocalResponseEntity and does not
     * error, because failures are folded into a result with success false.
     */
    public Observable<StoreLocalResponseEntity<ToyBrickResponseEntity>> getToyBrickResponseEntityObservable(String toyBrickCode) {
        // An empty code yields a stream that emits one failed result carrying the
        // NullPointerException's message, the same as Observable.error(...).onErrorReturn(...).
        if (TextUtils.isEmpty(toyBrickCode)) { /*NullPointerException*/
            return RxJavaPlugins.onAssembly(
                    new ObservableOnErrorReturn<>(
                            Observable.error(new NullPointerException())
                            , throwable -> new StoreLocalResponseEntity<ToyBrickResponseEntity>().setSuccessState(false).setMsg(throwable.getMessage())
                    )
            );
        }
        /*参数*/
        HashMap<String, String> params = new HashMap<>();
        // The request sends the page code as id together with the app version, as a form GET to
        // the region-specific page endpoint.
        params.put("id", toyBrickCode);
        params.put("version", FormatUtil.getAppVersion());
        // observeOn(Schedulers.io()) moves JSON parsing and all post-processing off the thread
        // that delivered the response.
        return NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/custom/page/get"), params) /*网络请求*/
                .observeOn(Schedulers.io()) /*子线程执行*/
                .map(new Function<String, StoreLocalResponseEntity<ToyBrickResponseEntity>>() {
                    @Override
                    public StoreLocalResponseEntity<ToyBrickResponseEntity> apply(String jsonData) throws Exception {
                        // An empty body, an unparseable envelope or an empty data string is thrown
                        // and becomes a failed result with message "unknown error" via
                        // onErrorReturn.
                        if (TextUtils.isEmpty(jsonData)) { /*没有获取到数据*/
                            throw new Exception("unknown error");
                        }
                        StoreResponseEntity storeResponseEntity = JsonUtil2.fromJson(jsonData, StoreResponseEntity.class);
                        if (storeResponseEntity == null) { /*没有获取到数据*/
                            throw new Exception("unknown error");
                        } else if (storeResponseEntity.isFail()) { /*业务错误*/
                            return new StoreLocalResponseEntity<ToyBrickResponseEntity>()
                                    .setSuccessState(false)
                                    .setCode(storeResponseEntity.code)
                                    .setMsg(storeResponseEntity.msg);
                        }
                        if (TextUtils.isEmpty(storeResponseEntity.getStringData())) { /*没有获取到数据*/
                            throw new Exception("unknown error");
                        }
                        // The envelope's data is itself a JSON string and is parsed a second time
                        // into the page entity.
                        ToyBrickResponseEntity pageEntity = JsonUtil2.fromJson(storeResponseEntity.getStringData(), ToyBrickResponseEntity.class);
                        // Returning null from an RxJava 2 map is signalled downstream as a
                        // NullPointerException, which onErrorReturn turns into a failed result.
                        if (pageEntity == null || pageEntity.moduleList == null || pageEntity.moduleList.size() == 0) { /*没有获取到数据*/
                            return null;
                        }
                        int moduleListSize = pageEntity.moduleList == null ? 0 : pageEntity.moduleList.size();
                        List<ToyBrickEntity> localEntities = new ArrayList<>();
                        // Skips entries with empty content and unknown types; the parsed entity's
                        // moduleType is set from the list entry, and every later type check
                        // depends on it.
                        for (int i = 0; i < moduleListSize; ++i) {
                            /*判断moduleList*/
                            ToyBrickModuleListEntity moduleListEntity = pageEntity.moduleList.get(i);
                            if (moduleListEntity == null || TextUtils.isEmpty(moduleListEntity.content)) {
                                continue;
                            }
                            ToyBrickEntity toyBrickEntity = getTrueToyBrickEntity(moduleListEntity.moduleType, moduleListEntity.content);
                            if (toyBrickEntity == null) {
                                continue;
                            }
                            toyBrickEntity.moduleType = moduleListEntity.moduleType;
                            // The browse module is stored on browseEntity, not in entities, and
                            // with several the last one wins; video modules are dropped when
                            // StoreSdkFacade reports not isStore.
                            if (toyBrickEntity.moduleType == 9) {/*浏览组件*/
                                pageEntity.browseEntity = toyBrickEntity;
                                continue;
                            } else if (toyBrickEntity.moduleType == 6 && !StoreSdkFacade.getInstance().isStore()) { /*不满足条件时跳过视频模块*/
                                continue;
                            }
                            // Moves the server's extra maps from the list entry onto the entity,
                            // where dealProductData and dealCouponData expect them; the list
                            // entry's reference is cleared.
                            if (toyBrickEntity.moduleType == 5) {
                                ((ToyBrickProductEntity) toyBrickEntity).productExtraMap = moduleListEntity.productExtraMap;
                                moduleListEntity.productExtraMap = null;
                            }
                            if (toyBrickEntity.moduleType == 8) {
                                ((ToyBrickCouponEntity) toyBrickEntity).prizeExtraMap = moduleListEntity.prizeExtraMap;
                                moduleListEntity.prizeExtraMap = null;
                            }
                            localEntities.add(toyBrickEntity);
                        }
                        // If every module was skipped, the page counts as having no data.
                        if (localEntities.size() == 0) {
                            return null;
                        }
                        // The top bar is pulled out only when it is the first kept module; a type
                        // 1 module elsewhere stays in entities.
                        if (1 == localEntities.get(0).moduleType) {
                            pageEntity.topBarEntity = localEntities.remove(0); /*删除并获取顶Bar*/
                        }
                        pageEntity.entities = localEntities;
                        // The raw module list is cleared because its content now lives in
                        // entities. The steps that follow must run in this order, because
                        // dealFloorEntity records indices into the list that the product and
                        // coupon steps have just expanded.
                        pageEntity.moduleList.clear();

                        /*处理商品数据*/
                        dealProductData(pageEntity);
                        /*处理优惠券数据，得到倒计时结束时间*/
                        pageEntity.countdownEndTime = dealCouponData(pageEntity);
                        /*底部图片*/
                        pageEntity.bottomFlotImageEntity = findBottomFloatImageEntity(pageEntity);
                        /*楼层*/
                        pageEntity.floorData = dealFloorEntity(pageEntity);
                        // Success carries the fully processed page; countdownEndTime is the latest
                        // coupon startTime, or 0 when no coupon was merged.
                        return new StoreLocalResponseEntity<ToyBrickResponseEntity>().setSuccessState(true).setEntity(pageEntity);
                    }
                }) /*转换网络数据*/
                .onErrorReturn(throwable -> new StoreLocalResponseEntity<ToyBrickResponseEntity>().setSuccessState(false).setMsg(throwable.getMessage())); /*处理失败*/

    }

    /**
     * Posts a browse-complete event whose resource is activityId, sent as a JSON body;
     * ResponseDispatcher.dispatch routes the reply to the callback and transport errors go to
     * onFailure. A null callback skips the request.
     */
    @Override
    public void postBrowseComplete(String activityId, ResultCallback<StoreResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("browseType", "2");
        params.put("resource", activityId);
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/task/center/bower/eventpush"), JsonUtil2.toJson(params))
                .subscribe(storeResponseEntity -> ResponseDispatcher.dispatch(storeResponseEntity, resultCallback)
                        , throwable -> resultCallback.onFailure(throwable.getMessage()));
    }

    /**
     * Posts a claim for configCode as a JSON body and dispatches the reply like
     * postBrowseComplete, except that transport errors are reported through onFail; a null
     * callback skips the request.
     */
    @Override
    public void gainPrize(String configCode, ResultCallback<StoreResponseEntity> resultCallback) {
        if (resultCallback == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("configCode", configCode);
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/gain/prize"), JsonUtil2.toJson(params))
                .subscribe(storeResponseEntity -> ResponseDispatcher.dispatch(storeResponseEntity, resultCallback)
                        , throwable -> resultCallback.onFail(throwable.getMessage()));
    }
}
