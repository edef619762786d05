/*
 * Backs the "my Q&A" screen: it fetches per-tab counts from QAMyDataSource and hands them to the
 * view, and it listens on RxBus for count decrements. The bus subscription is opened in the
 * constructor and stays live until onDestroy disposes it. The two statistics methods each build a
 * parameter map with the login state and send it through RmStoreStatisticsHelper.
 */
package com.rm.store.qa.present;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.qa.contract.QAMyContract;
import com.rm.store.qa.model.data.QAMyDataSource;
import com.rm.store.qa.model.entity.QAMyTabNumEntity;

import app.api.ResultCallback;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class QAMyPresent extends QAMyContract.Present {

    /**
     * Subscription opened by initRxBus; kept so onDestroy can release it.
     */
    private Disposable mDeleteNumDisposable;

    public QAMyPresent(QAMyContract.View view) {
        super(view);
        // Subscribing here means bus events reach the view from construction onward, even before
        // getTabNum has run.
        initRxBus();
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new QAMyDataSource();
    }

    @Override
    public void getTabNum() {
        // Without a view there is nothing to show the counts on, so no request is made.
        if (mView == null) {
            return;
        }
        mDataSource.getTabNum(new ResultCallback<QAMyTabNumEntity>() {
            @Override
            public void onSuccess(QAMyTabNumEntity data) {
                // The view is checked again because the callback arrives later, when it may be
                // gone.
                if (mView != null) {
                    mView.refreshTabNum(data);
                }
            }
        });
    }

    /**
     * 初始化RxBus
     */
    private void initRxBus() {
        //监听删除通知
        mDeleteNumDisposable = RxBus.getInstance().subscribeKeyType("store_my_qa_title_summary_number", Integer.class, tabNum -> {
            // Null Integers are dropped, and the empty error consumer means bus errors are
            // ignored.
            if (mView != null && tabNum != null) {
                mView.deleteTabNum(tabNum);
            }
        }, throwable -> {
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposing stops the bus from calling into this presenter after destruction.
        RxBus.getInstance().disposeAll(mDeleteNumDisposable);
    }

    @Override
    public void onTabChangeStatistic(String position) {
        // Builds the click-event map, then adds the tab position under "position".
        HashMap<String, String> statisticsParams = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn()).build();
        statisticsParams.put("position", position);
        RmStoreStatisticsHelper.getInstance().onEvent("qaMyTabChangeV2", "qa", statisticsParams);
    }

    @Override
    public void onViewStatistic() {
        HashMap<String, String> statisticsParams = StatisticsParamsBuilder.getInstance().buildViewEvent("empty", StoreUserSession.getInstance().isLoggedIn()).build();
        RmStoreStatisticsHelper.getInstance().onEvent("qaMyViewV2", "qa", statisticsParams);
    }
}
