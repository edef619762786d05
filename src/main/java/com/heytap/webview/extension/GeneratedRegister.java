/*
 * Fills the JS API and style registries: init maps eleven "common.*" API names to executor classes
 * through the JsApiRegister singleton, then maps the style names "default" and "debug" to fragment
 * classes. It hands over classes rather than instances, and the string given with each class is
 * the key it is registered under.
 */
package com.heytap.webview.extension;

import com.heytap.webview.extension.activity.DebugStyleFragment;
import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.heytap.webview.extension.jsapi.common.executor.CommonAppInfoExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonCallExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonCloseExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonDeviceInfoExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonNetworkStateExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonOpenExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonReportExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonSDKVersionExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonStatusBarExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonSystemSettingExecutor;
import com.heytap.webpro.jsbridge.executor.common.CommonToastExecutor;

public final class GeneratedRegister {
    /**
     * This method has no guard of its own, so each call repeats all thirteen registrations, and
     * the two registries decide what a repeated name does. It has to run before any lookup of
     * these names can find them.
     */
    public static final void init() {
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.app_info", CommonAppInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.report", CommonReportExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.sdk_version", CommonSDKVersionExecutor.class);
        // The call, close, system_setting and toast executors come from the webpro jsbridge
        // package, while the other seven come from the extension package. All eleven are
        // registered the same way.
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.call", CommonCallExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.close", CommonCloseExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.network_state", CommonNetworkStateExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.open", CommonOpenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.device_info", CommonDeviceInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.status_bar", CommonStatusBarExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.system_setting", CommonSystemSettingExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.toast", CommonToastExecutor.class);
        // Style fragments go through a static method on StyleRegister, not through a singleton
        // instance as the JS APIs do.
        StyleRegister.registerFragment("default", DefaultStyleFragment.class);
        StyleRegister.registerFragment("debug", DebugStyleFragment.class);
    }
}
