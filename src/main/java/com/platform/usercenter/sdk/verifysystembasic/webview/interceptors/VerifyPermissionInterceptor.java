/*
 * Works as a JS API interceptor. intercept returns false for other methods or when no activity is
 * at hand, and true once it has answered or started a request. Permission names come from the JSON
 * "permissions" array. isGranted checks them against a lazily built set of platform permission
 * names, and answer sends {hasPermission} back. A request registers a one-time launcher whose
 * callback checks again and answers.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.interceptors;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.account.webview.api.IJsApiInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Answers the verify pages' "managePermission" call: type "isGranted" tells whether the listed
 * permissions are granted, "requestPermission" asks the user for them first. A permission that is
 * no system permission counts as granted.
 */
public class VerifyPermissionInterceptor implements IJsApiInterceptor {
    static final String METHOD = "managePermission";
    /**
     * Built on the first isGranted call and kept for the process; isGranted's class lock guards
     * it.
     */
    private static Set<String> sSystemPermissions;
    /**
     * Makes each registry key unique (verify_permission_0, then _1), so overlapping requests never
     * share a launcher.
     */
    private static int sRequestCount;

    @Override
    public boolean intercept(String method, JsApiHost jsApi, JsApiParam param, JsApiCallback callback) {
        if (!METHOD.equals(method) || jsApi == null || jsApi.getActivity() == null) {
            return false;
        }
        JSONObject json = param == null ? null : param.getJsonObject();
        JSONArray array = json == null ? null : json.optJSONArray("permissions");
        String type = json == null ? "" : json.optString("type");
        // A missing or empty array gets the illegal-param answer, whatever the type.
        if (array == null || array.length() == 0) {
            JsApiResponse.invokeIllegal(callback, "param error");
            return true;
        }
        String[] permissions = new String[array.length()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = array.optString(i);
        }
        FragmentActivity activity = jsApi.getActivity();
        // A request whose permissions are already granted answers true at once, without asking the
        // user.
        if ("isGranted".equals(type) || ("requestPermission".equals(type) && isGranted(activity, permissions))) {
            answer(callback, isGranted(activity, permissions));
        } else if ("requestPermission".equals(type)) {
            // Registered on the activity's registry without a lifecycle, so it works after onCreate;
            // dropped again once the user answered.
            @SuppressWarnings("unchecked")
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("verify_permission_" + (sRequestCount++),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        // The result map is ignored; a fresh check decides, so a system permission
                        // the user denied answers false.
                        answer(callback, isGranted(activity, permissions));
                    });
            launcher[0].launch(permissions);
        } else {
            // Any other type, including a missing one (read as an empty string), is unsupported.
            JsApiResponse.invokeUnsupported(callback);
        }
        return true;
    }

    private static void answer(JsApiCallback callback, boolean granted) {
        JSONObject result = new JSONObject();
        try {
            result.put("hasPermission", granted);
        } catch (JSONException e) {
            // the key is constant; put cannot fail here
        }
        JsApiResponse.invokeSuccess(callback, result);
    }

    /**
     * Synchronized so that the set is built only once, even when two threads call at the same
     * time.
     */
    static synchronized boolean isGranted(Context context, String[] permissions) {
        if (sSystemPermissions == null) {
            sSystemPermissions = new HashSet<>();
            // getFields lists the public constants of Manifest.permission, whose values are the
            // permission strings.
            for (Field field : Manifest.permission.class.getFields()) {
                try {
                    sSystemPermissions.add((String) field.get(null));
                } catch (Exception ignored) {
                    // not a permission constant
                }
            }
        }
        for (String permission : permissions) {
            // A name outside the set is skipped, so the result is false only for a known
            // permission that is not granted; e.g. [CAMERA, "x"] with CAMERA denied gives false.
            if (sSystemPermissions.contains(permission)
                    && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
