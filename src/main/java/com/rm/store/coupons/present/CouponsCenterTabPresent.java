/*
 * Presenter for one coupon-center tab. getCouponsData picks an endpoint by tab type and sends the
 * request through CouponsCenterTabDataSource. It then turns the JSON reply into a list, an empty
 * state or an error on the view. Claiming a coupon and exchanging one for points use the same data
 * source; a successful exchange re-runs getCouponsData with the remembered tab type, which for
 * type 3 also refreshes the points header through getUserCoins. Every callback checks mView again
 * because the reply can arrive after the view is gone.
 */
package com.rm.store.coupons.present;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coupons.contract.CouponsCenterTabContract;
import com.rm.store.coupons.model.data.CouponsCenterTabDataSource;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 领券中心单个标签页：类型3为积分兑换券（带积分余额头部），其他类型按 tabType 取活动券
 */
public class CouponsCenterTabPresent extends CouponsCenterTabContract.Present {

    private static final String URL_INTEGRAL_COUPONS = "v2/coupon/center/integral/coupon/list";
    private static final String URL_ACTIVITY_COUPONS = "v2/coupon/center/coupon/activity/list";

    /**
     * Last tab type passed to getCouponsData, reused after a successful exchange to reload the
     * same tab.
     */
    private int mTabType;

    public CouponsCenterTabPresent(CouponsCenterTabContract.View iView) {
        super(iView);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // The data source is created here after the base model setup, and every request in this
        // class goes through mDataSource.
        mDataSource = new CouponsCenterTabDataSource();
    }

    @Override
    public void getCouponsData(int tabType) {
        if (mView == null) {
            return;
        }
        mTabType = tabType;
        // Type 3 reads the points-exchange list and every other type reads the activity list;
        // tabType is passed to the data source as well.
        String url = tabType == 3 ? URL_INTEGRAL_COUPONS : URL_ACTIVITY_COUPONS;
        mDataSource.getCouponsData(url, tabType, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // A null reply or a blank data string yields null without parsing; both null and
                // an empty array end in the empty view, so refreshData never receives an empty
                // list.
                List<CouponsCenterEntity> entities = data == null || TextUtils.isEmpty(data.getStringData()) ? null
                        : JsonUtil2.fromJsonArray(data.getStringData(), CouponsCenterEntity.class);
                if (entities == null || entities.isEmpty()) {
                    mView.showEmptyView();
                    return;
                }
                mView.refreshData(entities);
                mView.showSuccessView();
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }
        });
        // The points balance is requested alongside the list rather than after it, so the header
        // may update before or after the list arrives.
        if (tabType == 3) {
            getUserCoins();
        }
    }

    @Override
    public void gainPrize(String couponId, int position) {
        if (mView == null) {
            return;
        }
        mDataSource.gainPrize(couponId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.gainPrizeSuccess(position);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    // The view is put back in its success state before the error is reported;
                    // exchange failures below do the same.
                    mView.showSuccessView();
                    mView.gainPrizeOrExchangeError(errorMsg);
                }
            }
        });
    }

    @Override
    public void coinExchangeCoupons(String couponId) {
        if (mView == null) {
            return;
        }
        mDataSource.coinExchangeCoupons(couponId, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.gainCoinExchangeCouponSuccess();
                // 兑换后券的可兑状态与积分余额都变了，重新拉取
                getCouponsData(mTabType);
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mView.showSuccessView();
                    mView.gainPrizeOrExchangeError(errorMsg);
                }
            }
        });
    }

    @Override
    public void getUserCoins() {
        if (mView == null) {
            return;
        }
        mDataSource.getUserInfo(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null || data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                // getIntValue gives 0 when availableIntegral is absent, so the header then shows
                // "0"; a reply with no data leaves the header unchanged.
                JSONObject jsonObject = JSON.parseObject(data.getStringData());
                if (jsonObject != null) {
                    mView.refreshHeaderContent(String.valueOf(jsonObject.getIntValue("availableIntegral")));
                }
            }
        });
    }
}
