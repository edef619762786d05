/*
 * Registers web bridge handlers and a web fragment: init maps five JavaScript method names, all
 * prefixed verify_sys., to executor classes in the shared JsApiRegister, then binds the verify_sys
 * style to VerifySysBasicWebExtFragment.
 */
package com.platform.usercenter.verifysystembasic.UserCenterVerifySystemBasic;

import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysBasicWebExtFragment;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.AliMetaInfoExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.BiometricExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.FaceSDKExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetSupportCountryExecutor;

public final class GeneratedRegister {
  public static final void init() {
    // Classes are passed rather than instances, so none of the executors is created here.
    JsApiRegister jsApiRegister = JsApiRegister.INSTANCE;
    jsApiRegister.registerJsApiExecutor("verify_sys.getCaptcha", GetCaptchaExecutor.class);
    jsApiRegister.registerJsApiExecutor("verify_sys.call_meta_task", AliMetaInfoExecutor.class);
    jsApiRegister.registerJsApiExecutor("verify_sys.call_face_task", FaceSDKExecutor.class);
    jsApiRegister.registerJsApiExecutor("verify_sys.getCountryCallingCode", GetSupportCountryExecutor.class);
    jsApiRegister.registerJsApiExecutor("verify_sys.call_biometric_task", BiometricExecutor.class);
    // Registered after the JS calls; the fragment is keyed by the bare prefix verify_sys.
    StyleRegister.registerFragment("verify_sys", VerifySysBasicWebExtFragment.class);
  }
}
