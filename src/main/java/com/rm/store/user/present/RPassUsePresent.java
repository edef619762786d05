/*
 * Checks a code typed by the user and, once submitted, asks a region-specific check endpoint which
 * product it unlocks, then sends the view to a product list or a product detail page. checkRPass
 * only updates the input line and the add button as the text changes, while useRPass strips
 * spaces, posts the code as a JSON body and handles the reply through a ResultCallback passed to
 * ResponseDispatcher. Every view call is guarded by an mView null check, including inside the
 * asynchronous callbacks, because mView may be null by the time the reply arrives.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.RPassUseContract;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * rpass使用 Present
 */
public class RPassUsePresent extends RPassUseContract.Present {

    public RPassUsePresent(RPassUseContract.View view) {
        super(view);
    }

    @Override
    public void checkRPass(String rPass) {
        if (mView == null) {
            return;
        }
        // Only space characters are removed before the emptiness test, so "   " counts as empty
        // (state 0, button off), while input made only of tabs or newlines counts as non-empty.
        if (TextUtils.isEmpty(rPass) || TextUtils.isEmpty(rPass.replace(" ", ""))) {
            mView.refreshEditLineView(0);
            mView.refreshAddTvState(false);
        } else {
            // State 1 marks non-blank input, and the add button is enabled only in this branch.
            mView.refreshEditLineView(1);
            mView.refreshAddTvState(true);
        }
    }

    @Override
    public void useRPass(String rPass) {
        if (mView == null) {
            return;
        }
        // Uses the same blank rule as checkRPass, so blank input shows an error view and no
        // request is sent.
        if (TextUtils.isEmpty(rPass) || TextUtils.isEmpty(rPass.replace(" ", ""))) {
            mView.showErrorView(true, "unknown error");
        } else {
            mView.showLoadingView();
            HashMap<String, String> params = new HashMap<>();
            // The stored value has every space removed, so an entry of "AB 12 CD" is sent as
            // {"realmeCode":"AB12CD"}.
            params.put("realmeCode", rPass.replace(" ", ""));
            NetworkManagerHolder.getInstance().
                    postBody(NetworkConfig.getInstance().buildRegionUrl("v2/coupon/realmeCode/check"), JsonUtil2.toJson(params))
                    .subscribe(s -> {
                        ResponseDispatcher.dispatch(s,
                                new ResultCallback<StoreResponseEntity>() {
                                    @Override
                                    public void onSuccess(StoreResponseEntity responseEntity) {
                                        if (mView == null) {
                                            return;
                                        }
                                        // The response data is read as one JSON object; a missing
                                        // isMultipleSpu reads as false through getBooleanValue,
                                        // which selects the single-product path.
                                        JSONObject jsonObject = JSON.parseObject(responseEntity.getStringData());
                                        // realme激活码
                                        String realmeCode = jsonObject.getString("realmeCode");
                                        // 该激活码关联唯一Spu的商品id，用于进入商详页
                                        String matchProductId = jsonObject.getString("matchProductId");
                                        // 是否命中多个spu
                                        boolean isMultipleSpu = jsonObject.getBooleanValue("isMultipleSpu");
                                        // Both fields must be present even when isMultipleSpu is
                                        // true, although that branch uses only realmeCode; if
                                        // either is missing, the server message is shown as an
                                        // error.
                                        if (!TextUtils.isEmpty(realmeCode) && !TextUtils.isEmpty(matchProductId)) {
                                            mView.showSuccessView();
                                            if (isMultipleSpu) {
                                                // 命中多个spu，请传入提供的realmeCode进入商品列表商品
                                                mView.toProductListActivity(realmeCode);
                                            } else {
                                                // 命中唯一spu，请传入该matchProductId进入商品详情
                                                mView.toProductDetailActivity(matchProductId, realmeCode);
                                            }
                                        } else {
                                            mView.showErrorView(true, responseEntity.msg);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        // errors are shown in onFailureWithCode
                                    }

                                    @Override
                                    public void onFailureWithCode(String msg, int code) {
                                        super.onFailureWithCode(msg, code);
                                        if (mView == null) {
                                            return;
                                        }
                                        // The first argument is true only when the failure code is
                                        // 0.
                                        mView.showErrorView(code == 0, msg);
                                    }
                                });
                    }, throwable -> {
                        // Transport-level errors from the subscription reach here rather than the
                        // ResultCallback, and they show the throwable's message.
                        if (mView != null) {
                            mView.showErrorView(true, throwable.getMessage());
                        }
                    });
        }
    }
}
