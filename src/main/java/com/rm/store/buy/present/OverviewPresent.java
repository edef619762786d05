/*
 * Requests the station data for a product, narrowed to a SKU when one is given, with a form GET to
 * a region-specific URL. ResponseDispatcher.handleResponse turns the raw response into a
 * StoreResponseEntity. Its data string is parsed as a list of strings for the view, and an empty
 * list falls back to the empty view. Errors raised by the request stream itself are handled by the
 * second lambda.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.OverviewContract;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.List;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class OverviewPresent extends OverviewContract.Present {
    public OverviewPresent(OverviewContract.View view) {
        super(view);
    }

    @Override
    public void getOverviewList(String productId, String skuId) {
        if (mView == null) {
            return;
        }
        // A product id is required. Without one the error view is shown and no request is sent.
        if (TextUtils.isEmpty(productId)) {
            mView.showErrorView("unknown error");
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/product/station");
        HashMap<String, String> param = new HashMap<>();
        param.put("configVersion", "1");
        param.put("productId", productId);
        // skuId is added only when it is non-empty; otherwise the request carries no skuId key at
        // all.
        if (!TextUtils.isEmpty(skuId)) {
            param.put("skuId", skuId);
        }
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(responseStr -> {
                    // The untyped handleResponse is used here, and the list is parsed from the
                    // data string in onSuccess.
                    ResponseDispatcher.handleResponse(responseStr, new ResultCallback<StoreResponseEntity>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (mView != null) {
                                mView.showEmptyView();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (mView != null) {
                                mView.showErrorView(msg);
                            }
                        }

                        @Override
                        public void onSuccess(StoreResponseEntity result) {
                            if (mView == null) {
                                return;
                            }
                            // The success view is shown before parsing. A null or empty list then
                            // switches the view back to empty through onStart.
                            mView.showSuccessView();
                            List<String> bannerList = JsonUtil2.fromJsonArray(result.getStringData(), String.class);
                            if (bannerList == null || bannerList.size() == 0) {
                                onStart();
                                return;
                            }
                            mView.refreshData(bannerList);
                        }
                    });
                }, e -> {
                        // Covers errors raised before any response reaches the dispatcher, and
                        // shows the exception's message.
                        if (mView != null) {
                            mView.showErrorView(e.getMessage());
                        }
                    });
    }
}
