/*
 * Asks the server for a business URL for a path and task id, then opens that URL in a web activity
 * and waits for a result. SecurityJumpCallback reports the start of the request, network failure,
 * server errors and the end of the request.
 */
package com.platform.usercenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.ac.support.network.INetResult;
import com.platform.usercenter.ac.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;

public class SafeSecurityJumpHelper {

    /**
     * onStartReq fires before the request is sent. onFinishReq fires after any server response,
     * and after a network failure unless the activity is finishing.
     */
    public interface SecurityJumpCallback {

        void onStartReq();

        void onNetFail(int errCode);

        void onDealOthers(String errorCode, String msg);

        void onFinishReq();
    }

    private static final String KEY_FINDPD_2_LOGOUT = "FINDPWD_2_LOGOUT";

    /**
     * This is the default request code of the four-argument overload; the page's result returns to
     * the calling activity's onActivityResult with this code.
     */
    public static final int REQUEST_CODE_FIND_PWD_2_LOGOUT = 652;

    /**
     * Short form with the flags for common check, find-password-to-logout and cloud all set to
     * false, and the default request code.
     */
    public static void requestSecurityUrl(final Activity activity
            , final SecurityJumpCallback callback, final String path, final String taskId) {
        requestSecurityUrl(activity, false, callback, path, taskId, false,
                REQUEST_CODE_FIND_PWD_2_LOGOUT, false);
    }

    public static void requestSecurityUrl(final Activity activity, final boolean isFromCommonCheck
            , final SecurityJumpCallback callback, String path, String taskId
            , final boolean isFindPwd2Logout, final int requestCode
            , final boolean flagIsFromCloud) {
        // The callback is notified synchronously, before the request goes out.
        if (null != callback) {
            callback.onStartReq();
        }
        GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(path,
                taskId, isFromCommonCheck);
        new GetBusinessUrlProtocol().sendRequestByJson(activity.hashCode(), param,
                new INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                    @Override
                    public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> baseResponse) {
                        // There are three outcomes: success with a URL starts the activity, an
                        // error object goes to onDealOthers with its code turned into a string,
                        // and any other case reports onNetFail(3). onFinishReq follows each of
                        // them.
                        if (baseResponse.isSuccess()) {
                            // Null data or an empty URL starts nothing, yet onFinishReq still runs
                            // below. The activity also starts only if a callback was given.
                            if (null != baseResponse.data
                                    && !TextUtils.isEmpty(baseResponse.data.requestUrl)
                                    && null != callback) {
                                startSecurityActivity(activity, isFromCommonCheck,
                                        baseResponse.data.requestUrl,
                                        isFindPwd2Logout, requestCode, flagIsFromCloud);
                            }
                        } else if (null != baseResponse.error) {
                            if (null != callback) {
                                callback.onDealOthers(baseResponse.error.code + "",
                                        baseResponse.error.message);
                            }
                        } else if (null != callback) {
                            callback.onNetFail(3);
                        }
                        if (null != callback) {
                            callback.onFinishReq();
                        }
                    }

                    @Override
                    public void onFail(int errCode) {
                        // A finishing activity gets no callbacks at all, not even onFinishReq.
                        // Here onFinishReq comes before onNetFail, the reverse of the success
                        // path, where finish comes last.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (null != callback) {
                            callback.onFinishReq();
                            callback.onNetFail(errCode);
                        }
                    }
                });
    }

    /**
     * When isFromCommonCheck is true only a toast is shown and no activity is started.
     */
    public static void startSecurityActivity(final Activity activity, final boolean isFromCommonCheck
            , final String requestUrl, final boolean isFindPwd2Logout, final int requestCode,
                                              final boolean flagIsFromCloud) {
        // The extras are set before the branch, so in the common-check case the intent is built
        // and then dropped.
        Intent intent = new Intent();
        intent.putExtra(KEY_FINDPD_2_LOGOUT, isFindPwd2Logout);
        intent.putExtra("activity_extra_key_flag_clean_data",
                flagIsFromCloud);
        if (isFromCommonCheck) {
            Toast.makeText(BaseApp.mContext, "UserSecurityWebActivity不存在", Toast.LENGTH_SHORT).show();
            return;
        } else {
            ComponentName componentName = new ComponentName(activity, UcLoadingWebActivity.class);
            intent.setComponent(componentName);//如果不显式指名该 Intent 将启动哪个组件，则 Android 系统将分析此 Intent；
            // The full class names are joined by "&", giving
            // "com.platform.usercenter.support.js.Data2JSMethod&com.platform.usercenter.support.js.JSCommondMethod".
            String js = Data2JSMethod.class.getName() + "&" + JSCommondMethod.class.getName();
            intent.putExtra("method_class_names", js);
            intent.putExtra("extra_url", requestUrl);
        }
        // Only the web branch reaches this line, because the common-check branch returns earlier.
        activity.startActivityForResult(intent, requestCode);
    }

}
