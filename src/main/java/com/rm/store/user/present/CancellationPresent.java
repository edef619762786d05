/*
 * Presenter behind the order cancellation dialog: it loads the list of cancel reasons and submits
 * a cancellation through CancellationDataSource. A cancellation goes either through cancelOrder or
 * through cancelOrderForBlind, and both report the outcome through cancelResult. The reason list
 * is parsed from JSON and handed to refreshData. Every callback checks mView before use.
 */
package com.rm.store.user.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.contract.CancellationContract;
import com.rm.store.user.model.data.CancellationDataSource;
import com.rm.store.user.model.entity.CancelEntity;

import java.util.List;

import app.api.ResultCallback;

/**
 * 确认取消弹框的pre
 */
public class CancellationPresent extends CancellationContract.Presenter {

    public CancellationPresent(CancellationContract.View iView) {
        super(iView);
    }

    /**
     * 初始化需要的model层
     */
    @Override
    protected void initModel() {
        // super.initModel runs first, then this presenter's own data source is assigned.
        super.initModel();
        mDataSource = new CancellationDataSource();
    }

    /**
     * 取消订单
     *
     * @param orderNo
     * @param reason
     * @param code
     */
    @Override
    public void cancelOrder(String orderNo, String reason, int code) {
        if (mView == null) {
            return;
        }
        // An empty order number returns before any request and leaves the view as it is.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        mDataSource.cancelOrder(orderNo, reason, code, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                // A failure still calls showSuccessView so the view leaves its loading state, and
                // the message goes to the view through cancelResult(false, msg), not an error
                // view.
                if (mView != null) {
                    mView.showSuccessView();
                    mView.cancelResult(false, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    mView.cancelResult(true, "");
                }
            }
        });
    }

    /**
     * Same flow and guards as cancelOrder, but the request goes through the data source's
     * cancelOrderForBlind call.
     */
    @Override
    public void cancelOrderForBlind(String orderNo, String reason, int code) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        mDataSource.cancelOrderForBlind(orderNo, reason, code, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showSuccessView();
                    mView.cancelResult(false, msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    mView.cancelResult(true, "");
                }
            }
        });
    }

    /**
     * 获取原因数据
     */
    @Override
    public void getReasonData() {
        if (mView == null) {
            return;
        }
        mDataSource.getReasonData(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                // A failed reason load shows the error, then calls finshForResult(false).
                if (mView != null) {
                    mView.showErrorView(msg);
                    mView.finshForResult(false);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // Empty data returns without any view call, so the view stays in whatever state it
                // was already in.
                if (TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                // Reasons are parsed as a JSON array of CancelEntity before the view leaves its
                // loading state and is refreshed with them.
                List<CancelEntity> reasonList = JsonUtil2.fromJsonArray(data.getStringData(), CancelEntity.class);
                mView.showSuccessView();
                mView.refreshData(reasonList);
            }
        });
    }
}
