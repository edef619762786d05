/*
 * Answers the vip managePermission bridge call, which either checks whether a list of permissions
 * is held or asks the host to request them. intercept validates the type and permission list.
 * isPermissionGranted then combines per-permission checks from hasPermission, while
 * requestPermission returns LiveData whose result notifyResult turns into a success or failure
 * callback. hasPermission fills its cache of platform permission names on first use and is
 * synchronized, so that cache is built by one caller at a time.
 */
package com.heytap.webpro.jsbridge.interceptor.impl;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import com.heytap.basic.utils.log.LogUtils;
import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiContext;
import com.heytap.webpro.jsapi.JsParams;
import com.heytap.webpro.jsbridge.interceptor.BaseInterceptor;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>名称: Jsapi拦截器</p>
 * <p>描述: 兼容权限管理
 */
public class PermissionInterceptor extends BaseInterceptor {
    public static final String TAG = "PermissionInterceptor";

    /**
     * Holds the constant values of Manifest.permission and stays null until the first
     * hasPermission call fills it.
     */
    private Set<String> mPermissions;

    public PermissionInterceptor() {
        super("vip", "managePermission");
    }

    private void notifyResult(JsApiCallback callback, v3.Result<JSONObject> result) {
        if (result.success) {
            onSuccess(callback, result.data);
        } else {
            JSONObject jsonObject = result.data;
            // The failure code comes from the result data and defaults to 5000 when there is no
            // data or no code field; for example, data {"code":1001} yields 1001.
            int code = jsonObject != null ? jsonObject.optInt("code", 5000) : 5000;
            String msg = result.message;
            onFailed(callback, code, msg);
        }
    }

    /**
     * 判断单个权限是否已授权，不在 Manifest.permission 中的权限视为已授权
     *
     * @param permission 系统权限,具体anroid.permission.**
     * @return true - 已经授权或非系统权限 false - 未授权或 context 为空
     */
    public synchronized boolean hasPermission(@Nullable Context context, @NonNull String permission) {
        // 初始化已经存在的权限
        if (mPermissions == null) {
            mPermissions = new HashSet<>();
            try {
                for (Field field : Manifest.permission.class.getFields()) {
                    if (field instanceof Field) {
                        String rawPermission = (String) field.get("");
                        mPermissions.add(rawPermission);
                    }
                }
            } catch (Exception e) {
                // If reflection stops partway, the set keeps only the names read so far, so any
                // later name is treated as granted by the check below.
                LogUtils.error(TAG, "Could not access field!", e);
            }
        }
        if (context != null) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
                    || !mPermissions.contains(permission);
        }
        return false;
    }

    /**
     * 处理 isGranted（查询）和 requestPermission（申请）两种权限操作
     *
     * @param jsParams
     * @param jsApiCallback
     * @return true，参数错误或类型不支持时抛出 ParamException
     */
    @Override
    public boolean intercept(@NonNull JsApiContext jsApiContext, @NonNull JsParams jsParams, @NonNull JsApiCallback jsApiCallback) throws Throwable {
        JSONObject jsonObject = jsParams.getJsonObject();
        // getString and getJSONArray throw a JSONException when the key is missing, so only an
        // empty type or an empty array reaches the ParamException below.
        String type = jsonObject.getString("type");
        JSONArray jsonArray = jsonObject.getJSONArray("permissions");
        if (TextUtils.isEmpty(type) || jsonArray.length() == 0) {
            throw new ParamException("param error");
        }

        String[] permissions = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            permissions[i] = jsonArray.getString(i);
        }
        JSONObject result = new JSONObject();
        if (type.equals("isGranted")) {
            result.put("hasPermission", isPermissionGranted(jsApiContext.getActivity(), permissions));
            onSuccess(jsApiCallback, result);
        } else if (type.equals("requestPermission")) {
            // The reply is asynchronous. The observer is tied to the activity's lifecycle, so the
            // callback runs only when the LiveData emits while the activity is active.
            requestPermission(jsApiContext, permissions, jsonObject).observe(jsApiContext.getActivity(),
                    permissionResult -> notifyResult(jsApiCallback, permissionResult));
        } else {
            throw new ParamException("type is not implemented");
        }
        return true;
    }

    public boolean isPermissionGranted(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        boolean isGranted = true;
        for (String p : permissions) {
            // The non-short-circuit AND still calls hasPermission for every entry, and a single
            // denied permission makes the whole answer false.
            isGranted &= hasPermission(context, p);
        }
        return isGranted;
    }

    /**
     * Delegates the actual request to the JsApiContext, whose LiveData carries the outcome that
     * intercept observes.
     */
    public LiveData<v3.Result<JSONObject>> requestPermission(JsApiContext jsApiContext, String[] permissions, JSONObject jsonObject) {
        return jsApiContext.requestPermission(permissions);
    }
}
