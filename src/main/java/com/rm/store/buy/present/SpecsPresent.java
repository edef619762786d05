/*
 * Fetches a product's specification entity straight through the shared network manager, with no
 * separate data source, and routes the raw reply through ResponseDispatcher into a typed callback.
 * The request is a form call to the region-specific v2/product/specs URL with productId as its
 * only parameter. An entity whose top and bottom lists are both empty is handled like the loading
 * state and shows the empty view; otherwise the view is switched to success and given the data.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.buy.contract.SpecsContract;
import com.rm.store.buy.model.entity.SpecsEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 商品选型
 * </pre>
 */
public class SpecsPresent extends SpecsContract.Present {

    public SpecsPresent(SpecsContract.View view) {
        super(view);
    }

    /**
     * 获取参数列表
     *
     * @param productId
     */
    @Override
    public void getSpecsList(String productId) {
        if (mView == null) {
            return;
        }
        // An empty productId shows an error and no request is sent.
        if (TextUtils.isEmpty(productId)) {
            mView.showErrorView("unknown error");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        NetworkManagerHolder.getInstance()
                .getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/specs"), params)
                .subscribe(s -> {
                    // The reply string is parsed into a SpecsEntity, and the outcome is delivered
                    // to the callback below.
                    ResponseDispatcher.dispatch(s, new ResultCallback<SpecsEntity>() {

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
                        public void onSuccess(SpecsEntity dataEntity) {
                            if (mView == null) {
                                return;
                            }
                            // With nothing in either list, onStart is reused so the empty view is
                            // shown instead of an empty success screen.
                            if (dataEntity.getTop().isEmpty() && dataEntity.getBottom().isEmpty()) {
                                onStart();
                            } else {
                                mView.showSuccessView();
                                mView.refreshData(dataEntity);
                            }
                        }
                    }, SpecsEntity.class);
                }, e -> {
                    // Errors emitted by the request stream arrive here rather than in onFailure
                    // and are shown with the exception's message.
                    if (mView != null) {
                        mView.showErrorView(e.getMessage());
                    }
                });
    }
}
