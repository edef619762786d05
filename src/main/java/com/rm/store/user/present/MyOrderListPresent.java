/*
 * Keeps the order count shown by the view up to date. A bus event schedules a fetch 160 ms later,
 * and the data source's result goes to the view, or null when there is none. A flag ignores
 * further events while a fetch is scheduled or running, and onDestroy releases the subscription.
 */
package com.rm.store.user.present;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResultCallback;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.HandlerUtil;
import com.rm.store.user.contract.MyOrderListContract;
import com.rm.store.user.model.data.MyOrderListDataSource;
import com.rm.store.user.model.entity.MyOrderCountEntity;

import io.reactivex.disposables.Disposable;

public class MyOrderListPresent extends MyOrderListContract.Present {
    private Disposable mNeedRefreshDisposable;
    /**
     * Set when a bus event schedules a fetch and cleared in the callbacks, so that events arriving
     * meanwhile do not queue extra fetches. Direct calls to getOrderCount neither check nor set
     * it.
     */
    private boolean mIsGettingOrderCount = false;

    public MyOrderListPresent(MyOrderListContract.View view) {
        super(view);
        mNeedRefreshDisposable = RxBus.getInstance().subscribeKey("store_user_count_order_need_refresh",
                value -> {
                    if (mView != null && !mIsGettingOrderCount) {
                        mIsGettingOrderCount = true;
                        // The fetch runs after a 160 ms delay; because the flag is already set,
                        // any events in that window are dropped rather than batched.
                        HandlerUtil.postDelayed(() -> getOrderCount(), 160L);
                    }
                }, throwable -> {
                });
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new MyOrderListDataSource();
    }

    @Override
    public void getOrderCount() {
        if (mView == null) {
            return;
        }
        mDataSource.getOrderCount(new ResultCallback<MyOrderCountEntity>() {

            @Override
            public void onSuccess(MyOrderCountEntity myOrderCountEntity) {
                if (mView == null) {
                    return;
                }
                mIsGettingOrderCount = false;
                mView.refreshOrderCount(myOrderCountEntity);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    // The flag is cleared on start and on failure as well as on success, and the
                    // view gets null, so it must accept a missing count.
                    mIsGettingOrderCount = false;
                    mView.refreshOrderCount(null);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mView != null) {
                    mIsGettingOrderCount = false;
                    mView.refreshOrderCount(null);
                }
            }
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposing here stops bus events from scheduling fetches after the owner is destroyed.
        RxBus.getInstance().disposeAll(mNeedRefreshDisposable);
        mNeedRefreshDisposable = null;
    }
}
