/*
 * Presenter for a service tab fragment that loads the page in stages: it fetches a DUID, requests
 * the service list with it, and, when location permission is held, locates the device and fetches
 * a network list for the resolved province, falling back to a region default. It also checks an
 * IMEI by encrypting it and querying a protection data source, then reports the outcome to the
 * view. Events from other screens arrive over RxBus subscriptions that initDisposable creates and
 * onDestroy releases together. The view is cast to Fragment to reach its Activity, so it must be a
 * Fragment, and every callback re-checks mView before using it.
 */
package com.rm.store.service.present;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.store.location.CommonLocationListener;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.AesCipher;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StorePermissionHelper;
import com.rm.store.protection.model.data.CnProtectionPurchaseImeiCheckDataSource;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.service.contract.ServiceContract;
import com.rm.store.service.model.data.ServiceDataSource;
import com.rm.store.service.model.entity.ServiceItemNetworkEntity;
import com.rm.store.service.model.entity.ServiceResponseEntity;

import app.api.ResultCallback;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ServicePresent extends ServiceContract.Present {

    // RxBus 订阅
    private Disposable mTopSettingDisposable;
    
    private Disposable mNewMsgDisposable;
    
    private Disposable mCartNumChangeDisposable;
    
    private Disposable mCartEntranceShowStateChangeDisposable;
    
    private Disposable mMyServiceChangeDisposable;

    private Disposable mLocationRequestDisposable;
    
    /**
     * Each subscription handle is kept in its own field so onDestroy can dispose all of them in
     * one call.
     */
    private Disposable mProtectionBuyByIMEIDisposable;
    
    // 权限帮助类
    private StorePermissionHelper mPermissionHelper;
    
    // 是否已使用默认省份获取网点列表
    private boolean mIsGetNetworkListAgain;
    
    /**
     * Created in initModel and used only by checkProtectionWithImei.
     */
    private CnProtectionPurchaseImeiCheckDataSource mCnProtectionPurchaseImeiCheckDataSource;

    // 构造方法
    public ServicePresent(ServiceContract.View view) {
        super(view);
    }

    // 通过imei来检验保护卡信息
    @Override
    public void checkProtectionWithImei(String imei) {
        // Without a view nothing happens, not even the loading state.
        if (mView == null) {
            return;
        }
        mView.showLoadingView();
        // An empty IMEI is reported as a failure with a generic message, and no request is made.
        if (TextUtils.isEmpty(imei)) {
            mView.showImeiCheckResultView(false, "unknown error", null);
            return;
        }
        // The data source receives only the value returned by AesCipher, built from the constant
        // key and IV arguments, never the raw IMEI.
        String imeiEncrypt = AesCipher.encryptAesCbcWithIv("YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY", imei);
        mCnProtectionPurchaseImeiCheckDataSource.checkProtectionWithImei(imeiEncrypt,
                new ResultCallback<ProtectionPurchaseProductEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart doubles as the empty-result path: onSuccess calls it when the
                        // entity is null, and it forwards to onFailure with a generic message.
                        onFailure("unknown error");
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (mView != null) {
                            // The loading state is replaced before the failure result is shown, so
                            // every failure path leaves loading.
                            mView.showSuccessView();
                            mView.showImeiCheckResultView(false, msg, null);
                        }
                    }

                    @Override
                    public void onSuccess(ProtectionPurchaseProductEntity entity) {
                        if (mView == null) {
                            return;
                        }
                        mView.showSuccessView();
                        if (entity == null) {
                            onStart();
                            return;
                        }
                        // A success carries an empty message together with the entity.
                        mView.showImeiCheckResultView(true, "", entity);
                    }
                });
    }

    // 获取设备的DUID
    @Override
    public void getDUID() {
        if (mView == null) {
            return;
        }
        // The list load always follows the DUID lookup: on failure getList runs with an empty DUID
        // instead of stopping.
        mDataSource.getDUID(new ResultCallback<String>() {
            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                getList("");
            }

            @Override
            public void onSuccess(String duid) {
                getList(duid);
            }
        });
    }

    // 加载数据
    @Override
    public void getList(String duid) {
        if (mView == null) {
            return;
        }
        mDataSource.getList(duid, new ResultCallback<ServiceResponseEntity>() {
            @Override
            public void onStart() {
                // onStart also serves as the empty-data handler, because onSuccess calls it when
                // the response or its entity list is null or empty.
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
            public void onSuccess(ServiceResponseEntity entity) {
                if (mView == null) {
                    return;
                }
                if (entity == null || entity.entities == null || entity.entities.size() == 0) {
                    onStart();
                } else {
                    // Permission is checked against the fragment's Activity, so this cast throws
                    // ClassCastException if the view is not a Fragment.
                    boolean hasLocationPermission = StorePermissionHelper.hasLocationPermission(((Fragment) mView).getActivity());
                    if (hasLocationPermission) {
                        // A negative networkModelPosition means the page has no network module;
                        // otherwise that item is flagged before refreshData renders it, e.g.
                        // position 2 sets the flag on entities.get(2).
                        if (entity.networkModelPosition >= 0) {
                            entity.entities.get(entity.networkModelPosition).networkDataIsFromPageConfig = true;
                        }
                    }
                    mView.showSuccessView();
                    mView.refreshData(entity);
                    if (hasLocationPermission) {
                        // Location starts only after refreshData, so the network list that its
                        // result fetches lands on a page that is already rendered.
                        startLocation();
                    }
                }
            }
        });
    }

    /**
     * 获取网点列表
     *
     * @param province  地址
     * @param latitude  纬度
     * @param longitude 经度
     */
    @Override
    public void getNetworkList(String province, Double latitude, Double longitude) {
        if (mView == null) {
            return;
        }
        // An empty province comes from a failed location or from the retry below; it is replaced
        // by the region default, and the flag is set so a second empty result does not retry
        // again.
        if (TextUtils.isEmpty(province)) {
            if (RegionHelper.get().isChina()) {
                province = "北京市";
            } else if (RegionHelper.get().isIndia()) {
                province = "Delhi";
            } else if (RegionHelper.get().isIndonesian()) {
                province = "Jakarta";
            }
            mIsGetNetworkListAgain = true;
        } else {
            mIsGetNetworkListAgain = false;
        }
        // Outside the three listed regions there is no default, so the request is skipped and the
        // network list is left unchanged.
        if (TextUtils.isEmpty(province)) {
            return;
        }
        mDataSource.getNetworkList(province, latitude, longitude,
                new ResultCallback<List<ServiceItemNetworkEntity>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (mView == null) {
                            return;
                        }
                        // 定位省份无数据时, 使用默认省份重新获取
                        if (!mIsGetNetworkListAgain) {
                            // Trace: a located province with no data reaches here with the flag
                            // false, the call with "" sets it true, and a second empty result ends
                            // at refreshNetworkList(null), so there is at most one retry, and it
                            // drops the coordinates.
                            getNetworkList("", null, null);
                        } else {
                            mView.refreshNetworkList(null);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure does not fall back to the default province; the view just
                        // receives null.
                        super.onFailure(msg);
                        if (mView != null) {
                            mView.refreshNetworkList(null);
                        }
                    }

                    @Override
                    public void onSuccess(List<ServiceItemNetworkEntity> entities) {
                        if (mView != null) {
                            mView.refreshNetworkList(entities);
                        }
                    }
                });
    }

    @Override
    protected void initDisposable() {
        // The base setup runs first; every error handler below is empty except the location one,
        // which only logs.
        super.initDisposable();
        // 订阅首页置顶设置更新事件
        mTopSettingDisposable = RxBus.getInstance()
                .subscribeKeyType("store_home_tab_top_setting", Boolean.class, fromMain -> {
                    if (mView == null) {
                        return;
                    }
                    // The Boolean payload is ignored and the view reads FormatUtil.mainSetting, so
                    // that value must be updated before the event is posted.
                    mView.refreshTopBackgroundSettingView(FormatUtil.mainSetting);
                }, throwable -> {

                });
        
        // 订阅push消息更新事件
        mNewMsgDisposable = RxBus.getInstance()
                .subscribeKeyType("store_push_msg_red_dot_change", TupleTwo.class, msgCount -> {
                    if (mView != null) {
                        mView.refreshMsgDotView(msgCount);
                    }
                }, throwable -> {

                });
        
        // 订阅购物车数量更新事件
        mCartNumChangeDisposable = RxBus.getInstance()
                .subscribeKeyType("store_cart_num_change", Integer.class, cartNum -> {
                    // A null count is dropped before it reaches refreshCartNum.
                    if (cartNum == null || mView == null) {
                        return;
                    }
                    mView.refreshCartNum(cartNum);
                }, throwable -> {

                });

        // 订阅购物车入口显隐
        mCartEntranceShowStateChangeDisposable = RxBus.getInstance()
                .subscribeKeyType("store_main_tab_cart_entrance_show_sate_change",
                        Boolean.class, isShow -> {
                            if (mView != null) {
                                // A null payload is treated as hidden.
                                mView.refreshCartEntranceView(isShow != null && isShow);
                            }
                        }, throwable -> {

                        });

        // 订阅设备变更
        mMyServiceChangeDisposable = RxBus.getInstance()
                .subscribeKeyType("store_service_device_change", Boolean.class, isUpdate -> {
                    if (mView == null) {
                        return;
                    }
                    // Any device-change event, whatever its value, reloads from the DUID step,
                    // which in turn reloads the list and possibly the location.
                    getDUID();
                }, throwable -> {

                });

        // 订阅定位权限请求
        mLocationRequestDisposable = RxBus.getInstance()
                .subscribeKeyType("store_service_location_permission_request", Boolean.class, aBoolean -> {
                    if (mView == null) {
                        return;
                    }
                    // The helper is created lazily on the first request and reused afterwards,
                    // bound to the Activity current at that moment.
                    if (mPermissionHelper == null) {
                        mPermissionHelper = new StorePermissionHelper(((Fragment) mView).getActivity(),
                                new StorePermissionHelper.PermissionCallback() {

                                    @Override
                                    public void onSuccess() {
                                        if (mView == null) {
                                            return;
                                        }
                                        startLocation();
                                    }

                                    @Override
                                    public void onShowExplainDialog() {
                                        if (mView != null) {
                                            // Both the explain and settings outcomes tell the view
                                            // the network item has no location; only the settings
                                            // outcome also shows the hint dialog.
                                            mView.notifyNetworkItem(false);
                                        }
                                    }

                                    @Override
                                    public void onShowSettingDialog() {
                                        if (mView != null) {
                                            mView.notifyNetworkItem(false);
                                            mView.showLocationPermissionHintDialog();
                                        }
                                    }
                                });
                    }
                    mPermissionHelper.requestLocationPermission();
                }, throwable -> {
                    LogUtil2.I("realmeAllLog", "throwable:" + throwable);
                });

        // 订阅imei输入
        mProtectionBuyByIMEIDisposable = RxBus.getInstance()
                .subscribeKeyType("store_service_protection_buy_by_imei", String.class, imei -> {
                    if (mView != null) {
                        // IMEI events take the same path as a direct checkProtectionWithImei call.
                        checkProtectionWithImei(imei);
                    }
                }, throwable -> {

                });
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Both data sources must exist before any load method runs, because every method above
        // uses them without a null check.
        mDataSource = new ServiceDataSource();
        mCnProtectionPurchaseImeiCheckDataSource = new CnProtectionPurchaseImeiCheckDataSource();
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        super.onDestroy(lifecycleOwner);
        // Disposing all seven subscriptions stops their handlers from calling into the presenter
        // after the owner is destroyed.
        RxBus.getInstance().disposeAll(mTopSettingDisposable, mNewMsgDisposable, mCartNumChangeDisposable,
                mCartEntranceShowStateChangeDisposable, mMyServiceChangeDisposable, mLocationRequestDisposable,
            mProtectionBuyByIMEIDisposable);
    }

    @Override
    public void startLocation() {
        if (mView == null) {
            return;
        }
        // A successful fix fetches networks for the reported location and coordinates, while a
        // failure falls back to the default-province path with no coordinates.
        RmStoreActivityStartHelper.get().startLocation(((Fragment) mView).getActivity(),
                new CommonLocationListener() {
                    @Override
                    public void onFail(String s) {
                        if (mView != null) {
                            getNetworkList("", null, null);
                        }
                    }

                    @Override
                    public void onSuccess(String location, double latitude, double longitude) {
                        if (mView != null) {
                            getNetworkList(location, latitude, longitude);
                        }
                    }
                });
    }
}
