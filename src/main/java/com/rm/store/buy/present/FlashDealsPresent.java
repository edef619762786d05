/*
 * Fetches the flash-deals page data with a form GET to a region-specific URL and shows it.
 * ResponseDispatcher.handleResponseAs maps the raw response to FlashDealsEntity and reports
 * through the ResultCallback. Errors raised by the request itself go to the second lambda.
 */
package com.rm.store.buy.present;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.buy.contract.FlashDealsContract;
import com.rm.store.buy.model.entity.FlashDealsEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class FlashDealsPresent extends FlashDealsContract.Presenter {
    public FlashDealsPresent(FlashDealsContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        if (mView == null) {
            return;
        }
        // The path is resolved against the current region by NetworkConfig.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/home/page/flash");
        HashMap<String, String> param = new HashMap<>();
        // Both parameters are fixed at "1" and do not depend on the caller.
        param.put("appType", "1");
        param.put("dataVersion", "1");
        NetworkManagerHolder.getInstance().getForm(url, param)
                .subscribe(result -> {
                    ResponseDispatcher.handleResponseAs(result, new ResultCallback<FlashDealsEntity>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            if (mView != null) {
                                mView.showEmptyView();
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            if (mView != null) {
                                mView.showErrorView(msg);
                            }
                        }

                        @Override
                        public void onSuccess(FlashDealsEntity result) {
                            if (mView == null) {
                                return;
                            }
                            // The view leaves its empty or loading state before it receives the
                            // data.
                            mView.showSuccessView();
                            mView.refreshData(result);
                        }
                    }, FlashDealsEntity.class);
                }, e -> {
                    // This path covers errors in the request stream before any response reaches
                    // the dispatcher, and shows the exception's message.
                    if (mView != null) {
                        mView.showErrorView(e.getMessage());
                    }
                });
    }
}
