/*
 * A process-wide singleton that forwards every IJSMethod call to an implementation set through
 * setInstall. Until one is installed, or after null is set, the void calls do nothing. In that
 * state buildHtml5Header returns a new empty map and getPayApkVersionCode returns 0, so callers
 * never get an exception from a missing delegate.
 */
package com.platform.usercenter.support.js;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.jsbridge.JsCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * JS方法代理，转发给已设置的实现
 */

public class JSMethodManager implements IJSMethod {

    /**
     * Null by default, and each setInstall replaces it, so the last call wins.
     */
    private IJSMethod install;

    public static JSMethodManager getInstance() {
        return JSMethodManager.SingletonHolder.INSTANCE;
    }

    private JSMethodManager() {
    }

    /**
     * INSTANCE is built when getInstance first touches this holder class, and class initialization
     * runs only once.
     */
    private static class SingletonHolder {
        private static JSMethodManager INSTANCE = new JSMethodManager();
    }

    @Override
    public Map<String, String> buildHtml5Header() {
        if (install != null) {
            return install.buildHtml5Header();
        }
        // A fresh map is returned on each call, so a caller may change it without affecting later
        // calls.
        return new HashMap<>();
    }

    @Override
    public void getClientLocation(JsCommData.JsDataBack jsDataBack) {
        if (install != null) {
            install.getClientLocation(jsDataBack);
        }
    }

    @Override
    public void getDeviceLocation(JsCallback callback, JSONObject args) {
        if (install != null) {
            install.getDeviceLocation(callback, args);
        }
    }

    @Override
    public void getClientSelectCity(JsCommData.JsDataBack jsDataBack) {
        if (install != null) {
            install.getClientSelectCity(jsDataBack);
        }
    }

    @Override
    public void getFromInfoAndRemoveOtherAppStack(AppCompatActivity activity) {
        if (install != null) {
            install.getFromInfoAndRemoveOtherAppStack(activity);
        }
    }

    @Override
    public void startOaps(String pageAlias) {
        if (install != null) {
            install.startOaps(pageAlias);
        }
    }

    @Override
    public void launchActivity(Context context, JSONObject args) {
        if (install != null) {
            install.launchActivity(context, args);
        }
    }

    @Override
    public int getPayApkVersionCode(Context context) {
        if (install != null) {
            return install.getPayApkVersionCode(context);
        }
        return 0;
    }

    @Override
    public void nativePay(Context context, JSONObject args, JsCallback callback) {
        if (install != null) {
            install.nativePay(context, args, callback);
        }
    }

    @Override
    public void updateRemoteData() {
        if (install != null) {
            install.updateRemoteData();
        }
    }

    @Override
    public void refreshWhiteList() {
        if (install != null) {
            install.refreshWhiteList();
        }
    }

    /**
     * Calls made before this is set are dropped, not queued, so it must be set before the bridge
     * methods are used.
     */
    public void setInstall(IJSMethod install) {
        this.install = install;
    }
}
