/*
 * Tracks which app's identity requests should carry, keyed by Android task id. Setters store an
 * AppInfo under the task of the last created activity. Getters look up the resumed activity's
 * task, then the last created one, then fall back to USER_CENTER_APPINFO. Each getter also records
 * its answer in mReqAppInfo, which isOwnOpen reads, so isOwnOpen reflects the latest getter or
 * setReqAppInfo call.
 */
package com.platform.usercenter.common.business;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.util.ActivityManager;

public class GlobalReqPackageManager {

    /**
     * Static map from task id to calling app; entries stay until removeAppInfoByTaskId or
     * clearReqPackage removes them.
     */
    private static final SparseArray<AppInfo> mAppInfoMap = new SparseArray<>();
    private AppInfo mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
    private static final String PACKAGE_SYMBOL = ".";

    private static class LazyHolder {
        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    /**
     * A task with no stored entry gets the default. For example, task 42 with only task 17 mapped
     * returns USER_CENTER_APPINFO.
     */
    private AppInfo getAppInfoInner() {
        Activity resumeActivity = ActivityManager.getResumeActivity();
        if (resumeActivity == null) {
            resumeActivity = ActivityManager.getLastCreateActivity();
        }
        if (resumeActivity == null) {
            mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
            return mReqAppInfo;
        } else {
            AppInfo appInfo = mAppInfoMap.get(resumeActivity.getTaskId());
            if (null == appInfo) {
                appInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
            }
            mReqAppInfo = appInfo;
            return appInfo;
        }
    }

    public static GlobalReqPackageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void clearReqPackage() {
        mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        mAppInfoMap.clear();
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller affect later lookups.
     */
    public SparseArray<AppInfo> getAllAppInfo() {
        return mAppInfoMap;
    }

    public String getAppCode() {
        return getAppInfoInner().getAppCode();
    }

    public int getAppVersion() {
        return getAppInfoInner().getAppVersion();
    }

    public String getPackageName() {
        return getAppInfoInner().getPackageName();
    }

    public AppInfo getReqAppInfo() {
        return getAppInfoInner();
    }

    public String getSecreKey() {
        return getAppInfoInner().getSecreKey();
    }

    public boolean isOwnOpen() {
        // A null mReqAppInfo also counts as this app's own open, and the package comparison
        // ignores case.
        if (mReqAppInfo == null || CommonBusinessConstants.USERCENTRT_PKG_NAGE.equalsIgnoreCase(mReqAppInfo.getPackageName())) {
            return true;
        }
        return false;
    }

    public void removeAppInfoByTaskId(int key) {
        mAppInfoMap.remove(key);
    }

    /**
     * Parsed input with an empty secreKey, version 0 and a dotless package name falls back to the
     * default; {"appCode":"x","packageName":"demo"} is one such case. A null package name skips
     * this test.
     */
    public void setReqAppInfo(String json) {
        if (TextUtils.isEmpty(json)) {
            // Nothing to do
        } else {
            AppInfo appInfo = AppInfo.fromJson(json);
            if (null != appInfo) {
                int appVersion = appInfo.getAppVersion();
                String secreKey = appInfo.getSecreKey();
                String pkgName = appInfo.getPackageName();
                if (TextUtils.equals(secreKey, "") && (0 == appVersion) && (null != pkgName && !pkgName.contains(PACKAGE_SYMBOL))) {
                    UCLogUtil.e("GlobalReqPackageManager is appCode = 0 and key empty");
                    mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
                } else {
                    mReqAppInfo = appInfo;
                }
            }
            // Runs even when parsing returned null, storing the previous mReqAppInfo under the
            // last created activity's task.
            if(null != ActivityManager.getLastCreateActivity()){
                mAppInfoMap.put(ActivityManager.getLastCreateActivity().getTaskId(), mReqAppInfo);
            }
        }

        // Runs on every call, empty json included; a version of zero or less is then read from the
        // installed package's version code.
        if (null == mReqAppInfo) {
            mReqAppInfo = CommonBusinessConstants.USER_CENTER_APPINFO;
        }
        String packageName = mReqAppInfo.getPackageName();
        if ("com.oppo.settings".equals(packageName)) {
            mReqAppInfo.setPackageName(CommonBusinessConstants.HT_SYSTEM_SETTINGS);
        }
        if (mReqAppInfo.getAppVersion() <= 0) {
            mReqAppInfo.setAppVersion(ApkInfoHelper.getVersionCode(BaseApp.mContext, packageName));
        }
    }

    /**
     * Only records the app for the last created activity's task and ignores null; unlike
     * setReqAppInfo, it leaves mReqAppInfo unchanged.
     */
    public void setReqAppinfo(AppInfo appInfo) {
        if(null == appInfo){
            // Nothing to do
        }else if(null != ActivityManager.getLastCreateActivity()){
            mAppInfoMap.put(ActivityManager.getLastCreateActivity().getTaskId(), appInfo);
        }

    }
}
