/*
 * Loads the internal-purchase store page from region-built network endpoints and delivers the
 * results through callback-based data source methods. The first load runs three requests together:
 * user binding status, search category labels and the first product page. Each request is wrapped
 * so that a failure becomes a failed response entity instead of a stream error, and the three
 * results are zipped into one triple. Only a failed user-info request can fail that whole load,
 * while category or product failures just leave empty lists. Later product pages, related keywords
 * and sort mapping are separate single requests that report straight to their callbacks.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.rule.common.entity.TupleThree;
import com.rm.store.app.entity.StoreListDataEntity;
import com.rm.store.app.entity.StoreLocalResponseEntity;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.app.entity.StoreResponseListEntity;
import com.rm.store.buy.contract.InternalPurchaseContract;
import com.rm.store.buy.model.entity.InternalPurchaseProductCategoryEntity;
import com.rm.store.buy.model.entity.InternalPurchaseProductEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.search.model.entity.SearchCategoryLabelEntity;
import com.rm.store.search.model.entity.SearchSortType;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields besides the two constants, so instances carry no state between calls and every
 * method builds its own request.
 */
public class InternalPurchaseDataSource implements InternalPurchaseContract.DataSource {
    //内购身份返回码
    public static final int INTERNAL_PURCHASE_WITH_IDENTITY = 23055;

    /**
     * Requests the search label list. An empty body, an unparseable body, a failed response or
     * empty data each throw inside map. onErrorReturn turns that, and any upstream network error,
     * into an unsuccessful entity carrying the message, so this stream emits one item instead of
     * erroring.
     */
    private Observable<StoreLocalResponseEntity<List<SearchCategoryLabelEntity>>> getInternalPurchaseCategoryObservable() {
        return NetworkManagerHolder.getInstance().get2(
                NetworkConfig.getInstance().buildRegionUrl("v2/product/search/label")
        ).map(s -> {
            if (TextUtils.isEmpty(s)) {
                throw new Exception("unknown error");
            }
            StoreResponseEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
            if (responseEntity == null) {
                throw new Exception("unknown error");
            }
            // Empty data counts as a failure here, unlike the product list, which treats missing
            // records as an empty success.
            if (responseEntity.isFail() || TextUtils.isEmpty(responseEntity.getStringData())) {
                throw new Exception(responseEntity.msg);
            }
            return new StoreLocalResponseEntity<List<SearchCategoryLabelEntity>>().setSuccessState(true)
                    .setEntity(JsonUtil2.fromJsonArray(responseEntity.getStringData(), SearchCategoryLabelEntity.class));
        }).onErrorReturn(throwable -> new StoreLocalResponseEntity<List<SearchCategoryLabelEntity>>()
                .setSuccessState(false).setMsg(throwable.getMessage()));
    }

    @Override
    public void getInternalPurchaseData(ResultCallback<TupleThree<StoreResponseEntity, List<InternalPurchaseProductCategoryEntity>, List<InternalPurchaseProductEntity>>> resultCallback) {
        if (resultCallback == null) {
            return;
        }

        // zip waits for one item from each of the three sources. Because each source recovers from
        // errors with onErrorReturn, the combiner gets to inspect all three results and decides
        // itself which failures are fatal.
        Observable.zip(getInternalPurchaseUserInfoObservable(), getInternalPurchaseCategoryObservable(),
                getInternalPurchaseProductObservable(), (storeLocalUserInfo, searchCategoryLabels, internalPurchaseProducts) -> {
                    List<InternalPurchaseProductCategoryEntity> categoryEntityList = new ArrayList<>();
                    List<InternalPurchaseProductEntity> productEntityList = new ArrayList<>();
                    TupleThree<StoreResponseEntity, List<InternalPurchaseProductCategoryEntity>, List<InternalPurchaseProductEntity>>
                            tupleThree = new TupleThree<>();
                    if (storeLocalUserInfo == null) {
                        throw new Exception("unknown error");
                    }
                    //身份返回码时只返回用户信息
                    if (!storeLocalUserInfo.isSuccess) {
                        // A failure with any code other than the identity code aborts the whole
                        // load with the user-info message. The identity code instead returns a
                        // triple whose only non-null part is the user response, so the caller can
                        // react to the identity state without categories or products.
                        if (storeLocalUserInfo.code != INTERNAL_PURCHASE_WITH_IDENTITY) {
                            throw new Exception(storeLocalUserInfo.msg);
                        }
                        tupleThree.first = storeLocalUserInfo.entity;
                        tupleThree.second = null;
                        tupleThree.third = null;
                        return tupleThree;
                    }
                    // Only labels whose categoryType equals CATEGORY_PRODUCT_TYPE contribute, and
                    // each of their value strings becomes one category entity. For example, labels
                    // [type 1: ["a"], type 2: ["x", "y"]] give two entities, "x" then "y". A null
                    // or failed category result leaves the list empty instead of failing the load.
                    if (searchCategoryLabels != null) {
                        //解析内购类型
                        if (searchCategoryLabels.isSuccess && searchCategoryLabels.entity != null) {
                            List<SearchCategoryLabelEntity> searchCategories = searchCategoryLabels.entity;
                            for (int i = 0; i < searchCategories.size(); i++) {
                                //获取categoryType为2的元素下的categoryValue
                                if (searchCategories.get(i).categoryType == CATEGORY_PRODUCT_TYPE) {
                                    List<String> categoryValues = searchCategories.get(i).categoryValue;
                                    if (categoryValues != null && !categoryValues.isEmpty()) {
                                        for (int j = 0; j < categoryValues.size(); j++) {
                                            InternalPurchaseProductCategoryEntity categoryEntity
                                                    = new InternalPurchaseProductCategoryEntity();
                                            categoryEntity.categoryValue = categoryValues.get(j);
                                            categoryEntityList.add(categoryEntity);
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // A failed product request leaves the product list empty while user info and
                    // categories are still delivered.
                    if (internalPurchaseProducts != null && internalPurchaseProducts.isSuccess) {
                        productEntityList.addAll(internalPurchaseProducts.entity);
                    }
                    tupleThree.first = storeLocalUserInfo.entity;
                    tupleThree.second = categoryEntityList;
                    tupleThree.third = productEntityList;
                    return tupleThree;
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(tupleThree -> {
                    if (tupleThree == null) {
                        resultCallback.onStart();
                        return;
                    } else {
                        resultCallback.onSuccess(tupleThree);
                    }
                }, throwable -> resultCallback.onFailureWithCode(throwable.getMessage(), 0));
    }

    /**
     * Queries the bind switch endpoint, and a success wraps the parsed response. A failure
     * carrying the identity code is kept as an unsuccessful entity with both the response and its
     * code set, which the combiner checks. Any other failure, empty body or parse failure becomes,
     * via onErrorReturn, an unsuccessful entity holding only a message.
     */
    private Observable<StoreLocalResponseEntity<StoreResponseEntity>> getInternalPurchaseUserInfoObservable() {
        return NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/internal/purchases/bind/switch"))
                .map(s -> {
                    if (TextUtils.isEmpty(s)) {
                        throw new Exception("unknown error");
                    }
                    StoreResponseEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseEntity.class);
                    if (responseEntity == null) {
                        throw new Exception("unknown error");
                    }
                    if (responseEntity.isFail()) {
                        if (responseEntity.code != INTERNAL_PURCHASE_WITH_IDENTITY) {
                            throw new Exception(responseEntity.getMessage());
                        } else {
                            return new StoreLocalResponseEntity<StoreResponseEntity>().setSuccessState(false)
                                    .setEntity(responseEntity).setCode(responseEntity.code);
                        }
                    } else {
                        return new StoreLocalResponseEntity<StoreResponseEntity>().setSuccessState(true)
                                .setEntity(responseEntity);
                    }
                }).onErrorReturn(throwable -> new StoreLocalResponseEntity<StoreResponseEntity>()
                        .setSuccessState(false).setMsg(throwable.getMessage()));

    }

    private Observable<StoreLocalResponseEntity<List<InternalPurchaseProductEntity>>> getInternalPurchaseProductObservable() {
        // Fixed first-page query for the first load: no keywords or category filters, page 1 of
        // 20, sortType 1 and labelType 1. pageSize is sent as the string "20" while the other
        // numbers stay integers, matching getInternalPurchaseProductList.
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyWords", null);
        map.put("categoryParams", null);
        map.put("sortType", 1);
        map.put("pageNum", 1);
        map.put("pageSize", String.valueOf(20));
        map.put("labelType", 1);
        return NetworkManagerHolder.getInstance().postBody(
                NetworkConfig.getInstance().buildRegionUrl("v2/internal/purchases/product/list"), JsonUtil2.toJson(map)
        ).map(s -> {
            if (TextUtils.isEmpty(s)) {
                throw new Exception("unknown error");
            }
            StoreResponseListEntity responseEntity = JsonUtil2.fromJson(s, StoreResponseListEntity.class);
            if (responseEntity == null) {
                throw new Exception("unknown error");
            }
            if (responseEntity.isFail()) {
                throw new Exception(responseEntity.msg);
            }
            StoreListDataEntity
                    dataEntity = responseEntity.data;
            // Missing data or records is treated as a successful empty page, so the combiner shows
            // no products instead of failing.
            if (dataEntity == null || dataEntity.records == null) {
                return new StoreLocalResponseEntity<List<InternalPurchaseProductEntity>>().setSuccessState(true)
                        .setEntity(new ArrayList<>());
            }
            return new StoreLocalResponseEntity<List<InternalPurchaseProductEntity>>().setSuccessState(true)
                    .setEntity(JsonUtil2.fromJsonArray(dataEntity.records, InternalPurchaseProductEntity.class));

        }).onErrorReturn(throwable -> new StoreLocalResponseEntity<List<InternalPurchaseProductEntity>>()
                .setSuccessState(false).setMsg(throwable.getMessage()));
    }

    @Override
    public void getInternalPurchaseProductList(int currentPage, String searchKeyword,
                                               List<SearchCategoryLabelEntity> categoryLabels,
                                               SearchSortType searchSortType, StoreListCallback<InternalPurchaseProductEntity> callback) {
        if (callback == null) {
            return;
        }
        // Builds the paged product query from the caller's keyword, selected labels and page
        // number. processSortType adds sortType and labelType only when a sort type is given, so a
        // null sort sends neither key.
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyWords", searchKeyword);
        map.put("categoryParams", categoryLabels);
        processSortType(searchSortType, map);
        map.put("pageNum", currentPage);
        map.put("pageSize", String.valueOf(20));
        // Unlike the first load, this request has no onErrorReturn. Request errors go straight to
        // callback.onFailure, and parsing the list is left to ResponseDispatcher.handleList.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/internal/purchases/product/list"), JsonUtil2.toJson(map)).subscribe(
                responseEntity -> ResponseDispatcher.handleList(responseEntity, callback, InternalPurchaseProductEntity.class),
                throwable -> callback.onFailure(throwable.getMessage()));
    }


    @Override
    public void getSearchRelated(String keyWords, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>(1);
        map.put("keyWords", keyWords);
        // The raw cast lets the Object-valued map pass as Map<String, String>. That holds because
        // the only value put in is the keyword String, or null.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/internal/purchases/product/related"), (java.util.Map<String, String>) (java.util.Map) map).subscribe(s -> ResponseDispatcher.handleResponse(s, callback),
                throwable -> callback.onFailure(throwable.getMessage()));
    }

    //解析排序选项
    private void processSortType(SearchSortType searchSortType, HashMap<String, Object> map) {
        if (searchSortType == null) {
            return;
        }
        int sortType = 0;//排序规则
        int labelType = 0;//标签规则 3:价格  4:销量
        // ALL and Latest take labelType from the enum's own search type, with sortType 1. Price
        // sorts use labelType 3, with sortType 1 for descending and 2 for ascending, and Sale uses
        // labelType 4 with sortType 1. For example, PriceASC puts sortType 2 and labelType 3. Any
        // other enum value leaves both at 0, and both keys are still written.
        switch (searchSortType) {
            case ALL:
            case Latest:
                labelType = searchSortType.getSearchType();
                sortType = 1;
                break;
            case PriceDESC:
                sortType = 1;
                labelType = 3;
                break;
            case PriceASC:
                sortType = 2;
                labelType = 3;
                break;
            case Sale:
                sortType = 1;
                labelType = 4;
                break;
        }
        map.put("sortType", sortType);
        map.put("labelType", labelType);
    }

    /**
     * Category type whose label values become the internal-purchase category list in
     * getInternalPurchaseData.
     */
    public static final int CATEGORY_PRODUCT_TYPE = 2;
}
