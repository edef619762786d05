/*
 * Implements the search data source by sending HTTP requests through the shared network manager to
 * region-specific endpoints built by NetworkConfig. Responses go to ResponseDispatcher, which
 * decodes them into the given callback, and request errors call onFailure with the throwable's
 * message. Each method returns at once when the callback is null, sending no request. Calls do not
 * block, and results arrive later through the subscription.
 */
package com.rm.store.search.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.search.contract.SearchContract;
import com.rm.store.search.model.entity.SearchListEntity;
import com.rm.store.search.model.entity.SearchPostEntity;
import com.rm.store.search.model.entity.SearchRecommendEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

/**
 * Holds no fields, so each call is independent of the others.
 */
public class SearchDataSource implements SearchContract.DataSource {

    @Override
    public void getSearchHotWord(ResultCallback<StoreResponseEntity> callback) {
        // With no callback there is nobody to receive a result, and the error lambda would fail
        // calling onFailure on null.
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/hot/search/word/get"))
                .subscribe(responseBody -> {
                    // dispatch delivers a generic StoreResponseEntity, so parsing the payload is
                    // left to the callback's owner.
                    ResponseDispatcher.dispatch(responseBody, callback);
                }, throwable -> {
                    // The message may be null and is passed on unchanged.
                    callback.onFailure(throwable.getMessage());
                });
    }

    @Override
    public void getSearchRelated(String keywords, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // The map is sized for its single entry; keywords is sent as the "keyWords" form field
        // even when null.
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put("keyWords", keywords);

        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/related"), hashMap)
                .subscribe(responseBody -> {
                    ResponseDispatcher.dispatch(responseBody, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    @Override
    public void getSearchCategoryLabel(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/label"))
                .subscribe(responseBody -> {
                    ResponseDispatcher.dispatch(responseBody, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    @Override
    public void getSearchCompareSwitch(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/product/compare/switch"))
                .subscribe(responseBody -> {
                    ResponseDispatcher.dispatch(responseBody, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    @Override
    public void getSearchResultV2(SearchPostEntity searchPostEntity, StoreListCallback<SearchListEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/product/info/search"), JsonUtil2.toJson(searchPostEntity))
                .subscribe(responseBody -> {
                    // Passing SearchListEntity.class lets dispatchList hand the callback typed
                    // list items instead of a generic response.
                    ResponseDispatcher.dispatchList(responseBody, callback, SearchListEntity.class);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    @Override
    public void getRecommendList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        // The scene parameter is always sent as "1".
        hashMap.put("scene", String.valueOf(1));
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), hashMap)
                .subscribe(responseBody -> {
                    ResponseDispatcher.dispatch(responseBody, callback);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    @Override
    public void getTopRecommend(ResultCallback<SearchRecommendEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/app/search/recommend/get"))
                .subscribe(responseBody -> {
                    // dispatchEntity decodes the body into SearchRecommendEntity, matching this
                    // callback's type.
                    ResponseDispatcher.dispatchEntity(responseBody, callback, SearchRecommendEntity.class);
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

}
