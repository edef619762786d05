/*
 * Runs the settings screen: it measures and clears the image cache, toggles push message
 * reception, checks for app updates, resolves the region label, and logs the user out before
 * exiting. initViewByCacheOrState starts the screen by computing the cache size and running a
 * silent update check. The cache size and any update found are kept in fields, so later clearCache
 * and checkUpdate calls act on them without recomputing or re-requesting. The disk work in
 * clearCache runs on an I/O thread and reports back on the main thread.
 */
package com.lanmenix.store.setting.present;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.FileUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.app.entity.ResponseEntity;
import com.lanmenix.store.common.glide.GlideManager;
import com.lanmenix.store.common.glide.RmStoreGlideModule;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.common.push.PushHelper;
import com.lanmenix.store.setting.contract.SettingContract;
import com.lanmenix.store.setting.model.data.SettingDataSource;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;
import com.lanmenix.store.user.model.data.UserDataSource;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreCommonHelper;

import store.network.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SettingPresent extends SettingContract.Present {
    /**
     * 缓存大小
     */
    private String mCacheSize;
    /**
     * 升级实体
     */
    private SettingCheckUpdateEntity mUpdateEntity;
    /**
     * A separate data source, used only for the logout request.
     */
    private UserDataSource mUserDataSource;

    public SettingPresent(SettingContract.View mView) {
        super(mView);
    }


    @SuppressLint("DefaultLocale")
    @Override
    public void calculateCache() {
        if (mView == null) {
            return;
        }
        // The total is the Glide cache directory plus the advertise folder under external
        // pictures; that folder is added only when external storage is available.
        long folderSize = FileUtils.getDirSize(RmStoreGlideModule.getCacheDirectory());
        if (AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null) {
            folderSize += FileUtils.getDirSize(new File(AppContextHolder.getContext().getExternalFilesDir(Environment
                    .DIRECTORY_PICTURES).getPath() + "/advertise/"));
        }
        //1048576 字节转换到1M（兆）的换算位
        if (folderSize < 0) {
            mCacheSize = "";
        } else if (folderSize < 1048576) {
            // Below one megabyte the size is left blank, which also makes clearCache do nothing
            // until the cache grows past that size.
            mCacheSize = "";
        } else {
            double cacheSize = folderSize / 1048576D;
            // For example, 3,670,016 bytes gives 3.5 MB; formatting uses the default locale, so
            // the decimal separator follows the device setting.
            mCacheSize = String.format("%.1f MB", cacheSize);
        }
        mView.refreshCacheView(mCacheSize);
    }

    @Override
    public void changeMsgReceiveState(boolean isMsgReceive) {
        if (mView == null) {
            return;
        }
        // The stored preference is updated first, then push delivery is resumed or paused to match
        // it.
        RmStoreCommonHelper.get().refreshMsgReceiveState(isMsgReceive);
        if (isMsgReceive) {
            PushHelper.get().resumePush();
        } else {
            PushHelper.get().pausePush();
        }
    }

    @Override
    public void checkUpdate(final boolean showToast) {
        if (mView == null) {
            return;
        }
        // An update found earlier is shown again without another request; only entities that
        // report a new version are cached.
        if (mUpdateEntity != null) {
            mView.refreshVersionUpdateView(mUpdateEntity, showToast);
            mView.showSuccessView();
            return;
        }
        String version = AppVersionHelper.getVersionName();
        // Without a version name there is nothing to compare, so the check ends as a success with
        // no update shown.
        if (TextUtils.isEmpty(version)) {
            mView.showSuccessView();
            return;
        }
        mDataSource.checkUpdate(version, new ResultCallback<SettingCheckUpdateEntity>() {
            @Override
            public void onSuccess(SettingCheckUpdateEntity entity) {
                if (mView == null) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                // The session flag is written on every non-null reply, so a later reply without a
                // new version clears it.
                UserSessionManager.getInstance().setHasNewVersion(entity.haveNewVersion());
                if (!entity.haveNewVersion()) {
                    mView.showSuccessView();
                    // showToast marks a check the user started; the silent check from
                    // initViewByCacheOrState passes false and shows no toast.
                    if (showToast) {
                        ToastUtil.show(R.string.no_new_version);
                    }
                } else {
                    mUpdateEntity = entity;
                    mView.refreshVersionUpdateView(entity, showToast);
                    mView.showSuccessView();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mView != null) {
                    mView.showErrorView(errorMsg);
                }
            }
        });
    }

    @Override
    public void clearCache() {
        if (mView == null) {
            return;
        }
        // mCacheSize is blank when the cache was never measured or is under one megabyte, so there
        // is nothing to clear.
        if (TextUtils.isEmpty(mCacheSize)) {
            return;
        }
        mView.showLoadingView();
        //Toast 提示正在清理缓存
        ToastUtil.show(R.string.clearing_cache);
        // Deletes the advertise folder and then clears Glide's disk cache on an I/O thread, since
        // both touch the file system; any exception becomes an error result.
        Observable.
                create((ObservableOnSubscribe<Boolean>) emitter -> {
                    try {
                        if (AppContextHolder.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) != null) {
                            FileUtils.delete(AppContextHolder.getContext().getExternalFilesDir(Environment
                                    .DIRECTORY_PICTURES).getPath() + "/advertise/");
                        }
                        GlideManager.getGlide(AppContextHolder.getContext()).clearDiskCache();
                        emitter.onNext(true);
                        emitter.onComplete();
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> {
                            if (mView != null && b) {
                                mView.refreshCacheView("");
                                mView.showSuccessView();
                            }
                        },
                        error -> {
                            if (mView != null) {
                                mView.showErrorView(error.getMessage());
                            }
                        });
    }

    @Override
    public String getChooseRegion() {
        // Maps the region code to a localized name; codes other than "id" and "bd" fall through to
        // the India label.
        if ("in".equals(RegionHelper.get().getRegionCode())) {
            return AppContextHolder.getContext().getResources().getString(R.string.india);
        }
        if ("id".equals(RegionHelper.get().getRegionCode())) {
            return AppContextHolder.getContext().getResources().getString(R.string.indonesia);
        }
        if ("bd".equals(RegionHelper.get().getRegionCode())) {
            return AppContextHolder.getContext().getResources().getString(R.string.bangladesh);
        }
        return AppContextHolder.getContext().getResources().getString(R.string.india);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // Both data sources must exist before checkUpdate or logoutWithWithdrawalOfAuthorization
        // runs, because those methods use them without null checks.
        mDataSource = new SettingDataSource();
        mUserDataSource = new UserDataSource();
    }

    @Override
    public void initViewByCacheOrState() {
        if (mView == null) {
            return;
        }
        calculateCache();
        // Passing false keeps the startup update check quiet when no new version exists.
        checkUpdate(false);
    }

    /**
     * 登出并撤销授权
     */
    @Override
    public void logoutWithWithdrawalOfAuthorization() {
        if (mView == null) {
            return;
        }
        // A logged-out user skips the server call and exits straight away.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            mView.exitApp();
            return;
        }
        mView.showLoadingView();
        mUserDataSource.logout(new ResultCallback<ResponseEntity>() {

            @Override
            public void onSuccess(ResponseEntity entity) {
                // Local session data is cleared only after the server confirms the logout.
                UserSessionManager.getInstance().logout2();
                if (mView != null) {
                    mView.showSuccessView();
                    mView.exitApp();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // A failed logout still exits the app through the same success calls, but leaves
                // the local session untouched.
                if (mView != null) {
                    mView.showSuccessView();
                    mView.exitApp();
                }
            }
        });
    }
}
