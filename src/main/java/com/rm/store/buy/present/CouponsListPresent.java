/*
 * Presenter for a coupon list tied to an order: it loads coupons of a chosen type, redeems coupons
 * with coins one at a time or in a batch, and refreshes when an event-bus message asks for it.
 * setOrderNo should be called before getData so the order number is sent with the request; until
 * then an empty string is sent. The bus subscription made in initModel stays active until
 * onDestroy disposes it. Exchange results are reported to the view as a success flag, a message
 * and the updated coupons.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResultCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.CouponsListContract;
import com.rm.store.buy.model.data.CouponsListDataSource;
import com.rm.store.user.model.entity.CouponEntity;
import com.rm.store.user.model.entity.CouponListEntity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CouponsListPresent extends CouponsListContract.Present {

    /**
     * Sent with each getCoupons request; starts empty and is replaced by setOrderNo.
     */
    private String mOrderNo = "";
    private Disposable mNeedRefreshDisposable;

    public CouponsListPresent(CouponsListContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new CouponsListDataSource();
        // Any value posted under this key is forwarded to the view as it is; bus errors are
        // ignored.
        mNeedRefreshDisposable = RxBus.getInstance().subscribeKey("store_buy_coupon_need_refresh",
                s -> {
                    if (mView != null) {
                        mView.showRefreshData(s);
                    }
                }, e -> {
                });
    }

    @Override
    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposing here ends the bus subscription, so posts after destruction no longer reach
        // this presenter.
        RxBus.getInstance().disposeAll(mNeedRefreshDisposable);
        mNeedRefreshDisposable = null;
    }

    @Override
    public void getData(int couponType) {
        if (mView == null) {
            return;
        }
        // -1 means no type is chosen, so no request is made.
        if (couponType == -1) {
            return;
        }
        mDataSource.getCoupons(couponType, mOrderNo, new ResultCallback<StoreResponseEntity>() {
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
                    mView.showErrorView(true, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    // Empty response data shows the empty state and returns before the coupon
                    // count is updated.
                    onStart();
                    return;
                }
                List<CouponEntity> couponEntityList = JsonUtil2.fromJson(data.getStringData(), CouponListEntity.class).couponList;
                if (couponEntityList == null || couponEntityList.size() == 0) {
                    onStart();
                } else {
                    // defaultSelect runs before refreshList, so the view knows its selection
                    // before it draws the list.
                    mView.defaultSelect(couponEntityList);
                    mView.refreshList(couponEntityList);
                    mView.showSuccessView(true, false);
                }
                // The count is updated both when the list is empty and when it has items, e.g. 0
                // for an empty list.
                mView.showCouponSize(couponEntityList == null ? 0 : couponEntityList.size());
            }
        });
    }

    /**
     * 批量兑换
     */
    @Override
    public void coinExchangeBatchCoupons(List<CouponEntity> couponList) {
        if (mView == null || couponList == null || couponList.isEmpty()) {
            return;
        }
        List<String> interactCodes = new ArrayList<>();
        // Coupons without an action code are left out of the request but stay in couponList.
        for (CouponEntity couponEntity : couponList
        ) {
            if (!TextUtils.isEmpty(couponEntity.actCode)) {
                interactCodes.add(couponEntity.actCode);
            }
        }
        mView.showLoadingView();
        mDataSource.coinExchangeBatchCoupons(interactCodes, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // onStart reports a non-success result with no coupons, so the view can reset
                    // before the answer arrives.
                    mView.coinExchangeBatchCouponsResult(false, "", null, null);

                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.coinExchangeBatchCouponsResult(false, msg, null, null);

            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView == null) {
                    return;
                }
                // When the response has no data, the view receives no result after onStart.
                if (responseEntity != null && !TextUtils.isEmpty(responseEntity.data)) {
                    CouponEntity newCoupon = null;
                    CouponEntity oldCoupon = null;
                    JSONArray parseArray = JSON.parseArray(responseEntity.data);
                    // The response is matched to couponList by index, so a size mismatch is
                    // reported as a failure without touching any coupon.
                    if (couponList.size() != parseArray.size()) {
                        mView.coinExchangeBatchCouponsResult(false, "", null, null);
                    } else {
                        //遍历得到的兑换码
                        for (int i = 0; i < couponList.size(); i++) {

                            CouponEntity couponEntity = couponList.get(i);
                            JSONObject couponObject = parseArray.getJSONObject(i);

                            couponEntity.prizeType = couponObject.getIntValue("prizeType");
                            couponEntity.prizeCode = couponObject.getString("prizeCode");
                            // When several coupons share a kind, the last one in the list wins:
                            // e.g. [stackable A, plain B, stackable C] gives newCoupon C and
                            // oldCoupon B; either may stay null.
                            if (couponEntity.isStackableCoupon) {
                                newCoupon = couponEntity;
                            } else {
                                oldCoupon = couponEntity;
                            }
                        }

                        mView.coinExchangeBatchCouponsResult(true, "", oldCoupon, newCoupon);
                    }
                }

            }
        });


    }

    /**
     * 单张优惠券兑换
     */
    @Override
    public void coinExchangeCoupons(CouponEntity couponEntity) {
        // A coupon without an action code cannot be exchanged, so nothing is sent.
        if (mView == null || couponEntity == null || TextUtils.isEmpty(couponEntity.actCode)) {
            return;
        }
        mView.showLoadingView();
        mDataSource.coinExchangeCoupons(couponEntity.actCode, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.coinExchangeCouponsResult(false, "", null);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (mView == null) {
                    return;
                }
                mView.coinExchangeCouponsResult(false, msg, null);
            }

            @Override
            public void onSuccess(StoreResponseEntity responseEntity) {
                if (mView != null) {
                    if (responseEntity != null && !TextUtils.isEmpty(responseEntity.data)) {
                        JSONObject couponObject = JSON.parseObject(responseEntity.data);
                        // The prize fields are written into the caller's own coupon object before
                        // the outcome is known.
                        couponEntity.prizeCode = couponObject.getString("prizeCode");
                        couponEntity.prizeType = couponObject.getIntValue("prizeType");
                        // The server may answer without a prize code; that is reported as a
                        // failure with an empty message.
                        if (TextUtils.isEmpty(couponEntity.prizeCode)) {
                            mView.coinExchangeCouponsResult(false, "", null);
                        } else {
                            mView.coinExchangeCouponsResult(true, "", couponEntity);
                        }
                    }
                }
            }
        });

    }
}
