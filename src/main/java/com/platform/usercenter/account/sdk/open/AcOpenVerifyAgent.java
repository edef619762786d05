/*
 * Runs identity verification for the open variant. startVerifyForResult checks the operate type
 * and the stored account token first. It then builds a business parameter config from the request,
 * the stored token, the account manager's config and the real region, and hands it with a
 * main-looper handler to VerifyAgent. The handler turns the JSON result in the message bundle into
 * an AcVerifyResultData, mapping the cancel and success codes and treating any other code as
 * failure. Each early exit reports through callBackError with the request's business id.
 */
package com.platform.usercenter.account.sdk.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.platform.usercenter.account.ams.AcOpenAccountConfig;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.sdk.open.constants.AcOpenResponseEnum;
import com.platform.usercenter.account.sdk.open.data.VerifySdkBean;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil;
import com.platform.usercenter.account.sdk.open.web.AcOpenWebViewHelper;
import com.platform.usercenter.common.util.AcJsonUtils;
import com.platform.usercenter.common.util.AcLogUtil;
import com.platform.usercenter.sdk.verifysystembasic.AcIVerifyAgent;
import com.platform.usercenter.sdk.verifysystembasic.callback.VerifySysCallBack;
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.sdk.verifysystembasic.utils.WeakHandler;

@Keep
public class AcOpenVerifyAgent implements AcIVerifyAgent {
    private static final String TAG = AcOpenVerifyAgent.class.getSimpleName();
    /**
     * Bundle key under which the handler reads the JSON verify result from each message.
     */
    private static final String KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT";

    private static class SingletonHolder {
        private static final AcOpenVerifyAgent INSTANCE = new AcOpenVerifyAgent();
    }

    public static AcOpenVerifyAgent getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the only instance comes from getInstance.
     */
    private AcOpenVerifyAgent() {

    }

    @Override
    public int getVersionCode() {
        return 200308;
    }

    @Override
    public String getVersionName() {
        return "2.3.8";
    }

    @Override
    public void startVerifyForResult(@NonNull Activity activity, @NonNull VerifyParam verifyParam, @NonNull VerifySysCallBack verifySysCallBack) {
        // Only the exact "VERIFY_TYPE" string passes; calling equals on the literal means a null
        // operate type is rejected instead of throwing.
        if (!"VERIFY_TYPE".equals(verifyParam.getOperateType())) {
            AcLogUtil.d(TAG, AcOpenResponseEnum.VERIFY_OPERATE_TYPE_ERROR.getRemark());
            callBackError(verifyParam, verifySysCallBack, AcOpenResponseEnum.VERIFY_OPERATE_TYPE_ERROR);
            return;
        }

        // If no account token is stored, NOT_LOGIN_ERROR is reported through the callback.
        AcOpenAccountToken acOpenAccountToken = AcOpenStorageHelper.getInstance(activity).getAcOpenAccountToken();
        if (acOpenAccountToken == null) {
            callBackError(verifyParam, verifySysCallBack, AcOpenResponseEnum.NOT_LOGIN_ERROR);
            return;
        }
        // The ssoid and device id come from the stored token, not from the request; the device id
        // is also put into the extra params below.
        String ssoid = acOpenAccountToken.getSsoid();
        String deviceId = acOpenAccountToken.getDeviceId();

        // getConfig() is null before the account manager's init, and getBrand below would then
        // throw.
        AcOpenAccountConfig iAccountConfig = AcOpenAccountManager.getInstance().getConfig();
        String regionDomain = AcOpenAppUtil.getRealRegion(activity);
        // isExp is derived from the detected region, not from the config.
        boolean realIsExp = AcOpenAppUtil.getRealIsExp(regionDomain);
        //构造请求数据
        VerifyBusinessParamConfig businessParamConfig = new VerifyBusinessParamConfig.Builder()
                .addUserToken(verifyParam.getUserToken())
                .ssoId(ssoid)
                .appId(verifyParam.getAppId())
                .bizk(verifyParam.getMk())
                .bizs(verifyParam.getMs())
                .isOpen(true)
                .curBrand(iAccountConfig.getBrand())
                .curRegion(regionDomain)
                .isExp(realIsExp)
                .businessId(verifyParam.getBusinessId())
                .deviceId(deviceId)
                .operateType(verifyParam.getOperateType())
                .create();

        // The handler is on the main looper, so the result callback runs on the main thread;
        // getHandler() returns the plain Handler that VerifyAgent needs.
        Handler handler = new WeakHandler(Looper.getMainLooper(), msg -> {
            // 处理返回
            AcVerifyResultData verifyResultData = new AcVerifyResultData();
            String verifyInfoString = msg.getData().getString(KEY_VERIFY_RESULT);
            // A missing or empty result string is reported as VERIFY_RESULT_EMPTY, and the message
            // still counts as handled.
            if (TextUtils.isEmpty(verifyInfoString)) {
                callBackError(verifyParam, verifySysCallBack, AcOpenResponseEnum.VERIFY_RESULT_EMPTY);
                return true;
            }
            // 解析data中的verifyInfo， 来进行回调结果上报
            VerifySdkBean.VerifyInfo verifyInfo = AcJsonUtils.stringToClass(verifyInfoString, VerifySdkBean.VerifyInfo.class);
            // Unparseable JSON gives null here and is reported as VERIFY_RESULT_CONVERSION_ERROR.
            if (verifyInfo == null) {
                callBackError(verifyParam, verifySysCallBack, AcOpenResponseEnum.VERIFY_RESULT_CONVERSION_ERROR);
                return true;
            }

            // Codes are matched case-insensitively against the enum remarks; for example, a code
            // equal to the cancel remark in any case maps to the cancel code, and a null code
            // falls through to the failed code because equalsIgnoreCase(null) is false.
            if (ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getRemark().equalsIgnoreCase(verifyInfo.getCode())) {
                verifyResultData.setCode(ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode());
            } else if (AcOpenResponseEnum.VERIFY_RESULT_SUCCESS.getRemark().equalsIgnoreCase(verifyInfo.getCode())) {
                verifyResultData.setCode(AcOpenResponseEnum.VERIFY_RESULT_SUCCESS.getCode());
            } else {
                verifyResultData.setCode(ResponseEnum.VERIFY_RESULT_CODE_FAILED.getCode());
            }
            // The message, ticket, business id and request code come from the result itself,
            // whereas callBackError takes the business id from the request.
            verifyResultData.setMsg(verifyInfo.getMsg());
            verifyResultData.setTicket(verifyInfo.getTicket());
            verifyResultData.setBusinessId(verifyInfo.getBusinessId());
            verifyResultData.setRequestCode(verifyInfo.getRequestCode());
            verifySysCallBack.callBack(verifyResultData);
            return true;
        }).getHandler();

        VerifyBusinessExtraParams paramsExtra = new VerifyBusinessExtraParams();
        paramsExtra.deviceId = deviceId;
        // VerifyAgent is initialised and the web view helper is created for this activity before
        // verification starts.
        VerifyAgent.init(activity, true);
        AcOpenWebViewHelper.getInstance(activity);
        VerifyAgent.startVerifyForResult(activity, businessParamConfig, handler, false, paramsExtra);
    }

    /**
     * Answers the caller at once with the given error and the request's business id.
     */
    private void callBackError(VerifyParam verifyParam, VerifySysCallBack verifySysCallBack, AcOpenResponseEnum error) {
        // Ticket and request code are left unset here; only the code, message and business id are
        // filled.
        AcVerifyResultData verifyResult = new AcVerifyResultData();
        verifyResult.setCode(error.getCode());
        verifyResult.setMsg(error.getRemark());
        verifyResult.setBusinessId(verifyParam.getBusinessId());
        verifySysCallBack.callBack(verifyResult);
    }
}
