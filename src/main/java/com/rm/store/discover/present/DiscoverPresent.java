/*
 * Drives the discover home page: it loads the tab list from DiscoverDataSource, decides which tab
 * is selected and hands the list to the view. It also listens on RxBus keys for top background,
 * tab switch, message dot, cart count and cart entrance changes. A requested tab type arrives
 * through the bus and is kept in mTabChoiceChangeType. If tabs are already loaded,
 * checkTabChoiceChange applies it at once; otherwise the next successful getSettingData applies it
 * by rewriting isDefault. Subscriptions are made in the constructor and released together in
 * onDestroy.
 */
package com.rm.store.discover.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.discover.contract.DiscoverContract;
import com.rm.store.discover.model.data.DiscoverDataSource;
import com.rm.store.discover.model.entity.DiscoverTabEntity;

import app.api.ResultCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPresent extends DiscoverContract.Present {
    // 是否获取设置数据成功
    private boolean mIsGotDataSuccess;
    // 待切换的tab type，0表示无需切换
    private int mTabChoiceChangeType;

    /**
     * Each disposable is kept only so onDestroy can release its bus subscription.
     */
    private Disposable mTopSettingDisposable;
    private Disposable mTabChoiceChangeDisposable;
    private Disposable mNewMsgDisposable;
    private Disposable mCartNumChangeDisposable;
    private Disposable mCartEntranceShowStateChangeDisposable;

    //发现主页要设置的数据，每次刷新都需要拿到最新数据
    private List<DiscoverTabEntity> mTabSettingEntities = new ArrayList<>();

    public DiscoverPresent(DiscoverContract.View view) {
        super(view);
        // Subscribing here means bus events can reach the presenter before any data is loaded; a
        // tab request received then is held until getSettingData succeeds.
        initDisposable();
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new DiscoverDataSource();
    }

    @Override
    public void getSettingData() {
        if (mView == null) {
            return;
        }
        // Clearing the success flag and the list first stops checkTabChoiceChange from acting on
        // stale tabs while a reload is in flight.
        mIsGotDataSuccess = false;
        mTabSettingEntities.clear();
        mView.showLoadingView();
        mDataSource.getSettingData(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (mView != null) {
                    mView.showEmptyView();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // Set even when the response turns out empty, so checkTabChoiceChange may run
                // later against an empty list, which it then ignores.
                mIsGotDataSuccess = true;
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    // Reuses onStart to show the empty view, for both a null response and a blank
                    // string.
                    onStart();
                    return;
                }

                List<DiscoverTabEntity> dataList = JsonUtil2.fromJsonArray(data.getStringData(), DiscoverTabEntity.class);
                int size = dataList == null ? 0 : dataList.size();
                if (size == 0) {//没有获取到数据也显示空页面
                    onStart();
                    return;
                }
                // Example: tab types [1,2,3] with index 0 marked default and a pending type 3.
                // defaultTabIndex stays 0, isDefault becomes true only at index 2, and setTabIndex
                // is 2. With pending type 5 nothing matches, every isDefault is cleared, and index
                // 0 is restored. If several tabs were default, the last one is the one restored.
                if (mTabChoiceChangeType > 0) {
                    int setTabIndex = -1;
                    int defaultTabIndex = 0;
                    //只有type与待切换type相同的tab设为默认，都不相同时恢复原来的默认tab
                    for (int i = 0; i < size; i++) {
                        DiscoverTabEntity tab = dataList.get(i);
                        if (tab.isDefault) {
                            defaultTabIndex = i;
                        }
                        // Overwrites the server's flag on every tab. If several tabs share the
                        // pending type, all of them become default.
                        tab.isDefault = mTabChoiceChangeType == tab.type;
                        if (tab.isDefault) {
                            setTabIndex = i;
                        }
                    }
                    if (setTabIndex < 0) {
                        dataList.get(defaultTabIndex).isDefault = true;
                    }
                }
                // The pending request is consumed here whether or not a tab matched it.
                mTabChoiceChangeType = 0;
                // The list was cleared at the start of getSettingData, so this holds only the
                // latest response.
                mTabSettingEntities.addAll(dataList);
                mView.showSuccessView();
                mView.refreshData(mTabSettingEntities);
            }
        });
    }

    @Override
    public void checkTabChoiceChange() {
        if (mView == null) {
            return;
        }
        // Without loaded data the request is left pending for getSettingData to apply.
        if (!mIsGotDataSuccess) {
            return;
        }
        // A type of 0 or less means no switch was requested.
        if (mTabChoiceChangeType <= 0) {
            return;
        }
        int size = mTabSettingEntities == null ? 0 : mTabSettingEntities.size();
        if (mTabSettingEntities == null || size == 0) {
            return;
        }
        int setTabIndex = -1;
        // Unlike getSettingData, this picks the first tab with a matching type and does not touch
        // isDefault.
        for (int i = 0; i < size; i++) {
            DiscoverTabEntity tab = mTabSettingEntities.get(i);
            if (mTabChoiceChangeType == tab.type) {
                setTabIndex = i;
                break;
            }
        }
        // Cleared even when no tab matches, so an unmatched type is dropped rather than retried on
        // the next load.
        mTabChoiceChangeType = 0;
        if (setTabIndex >= 0) {
            mView.changeChoiceTab(setTabIndex);
        }
    }

    @Override
    public void initDisposable() {
        // The Boolean payload is ignored; the view is refreshed from the shared
        // FormatUtil.mainSetting instead.
        mTopSettingDisposable = RxBus.getInstance().subscribeKeyType("store_home_tab_top_setting", Boolean.class,
                aBoolean -> {
                    if (mView == null) {
                        return;
                    }
                    mView.refreshTopBackgroundSettingView(FormatUtil.mainSetting);
                }, e -> {
                });
        mTabChoiceChangeDisposable = RxBus.getInstance().subscribeKeyType("store_main_discover_tab_inner_choice_tab_change", Integer.class,
                integer -> {
                    if (mView == null) {
                        return;
                    }
                    // A null payload maps to 0, which checkTabChoiceChange treats as "no switch".
                    mTabChoiceChangeType = integer == null ? 0 : integer.intValue();
                    checkTabChoiceChange();
                }, e -> {
                });
        mNewMsgDisposable = RxBus.getInstance().subscribeKeyType("store_push_msg_red_dot_change", TupleTwo.class, new Consumer<TupleTwo>() {
            @Override
            public void accept(TupleTwo tupleTwo) throws Exception {
                if (mView != null) {
                    mView.refreshMsgDotView(tupleTwo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        mCartNumChangeDisposable = RxBus.getInstance().subscribeKeyType("store_cart_num_change", Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // A null count is skipped instead of being passed on to the view.
                if (integer == null) {
                    return;
                }
                if (mView != null) {
                    mView.refreshCartNum(integer);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        mCartEntranceShowStateChangeDisposable = RxBus.getInstance().subscribeKeyType("store_main_tab_cart_entrance_show_sate_change", Boolean.class, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean show) throws Exception {
                if (mView != null) {
                    // A null payload is treated as hidden.
                    mView.refreshCartEntranceView(show != null && show);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposes all five subscriptions made in initDisposable, so no callbacks reach a
        // destroyed view.
        RxBus.getInstance().disposeAll(mTopSettingDisposable, mTabChoiceChangeDisposable, mNewMsgDisposable, mCartNumChangeDisposable, mCartEntranceShowStateChangeDisposable);
    }
}
