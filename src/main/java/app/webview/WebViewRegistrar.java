/*
 * Registers JavaScript API executor classes under string names with JsApiRegister, then binds a
 * fragment class to a style name with StyleRegister. init reaches registerExecutors through
 * registerExecutorsDefault with mask 1, which first replaces the string argument with an empty
 * string. The JvmOverloads and JvmStatic annotations expose these methods to Java callers as plain
 * static methods. The singleton INSTANCE comes from the private constructor, though every method
 * shown is static.
 */
package app.webview;

import com.heytap.webpro.core.StyleRegister;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.account.webview.executor.CloseChainExecutor;
import com.platform.account.webview.executor.CommonOpenExecutor;
import com.platform.account.webview.executor.MakeToastExecutor;
import com.platform.account.webview.executor.PrintLogExecutor;
import com.platform.account.webview.executor.ReportLogExecutor;
import com.platform.account.webview.executor.ReportWebLogExecutor;
import com.platform.account.webview.executor.ScreenSecureExecutor;
import com.platform.account.webview.executor.StartChainExecutor;
import com.platform.account.webview.fragment.AccountWebViewFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

public final class WebViewRegistrar {
    @NonNull
    public static final WebViewRegistrar INSTANCE = new WebViewRegistrar();

    private WebViewRegistrar() {
    }

    @JvmOverloads
    @JvmStatic
    public static final void init() {
        registerExecutorsDefault(null, 1, null);
    }

    @JvmOverloads
    @JvmStatic
    public static final void registerExecutors(@Nullable String str) {
        JsApiRegister register = JsApiRegister.INSTANCE;
        // Each call binds a JavaScript API name to an executor class; classes are registered, not
        // instances.
        register.registerJsApiExecutor("vip.reportLog", ReportLogExecutor.class);
        register.registerJsApiExecutor("vip.closeChain", CloseChainExecutor.class);
        register.registerJsApiExecutor("vip.startChain", StartChainExecutor.class);
        register.registerJsApiExecutor("vip.printLog", PrintLogExecutor.class);
        register.registerJsApiExecutor("common.openCandidate", CommonOpenExecutor.class);
        register.registerJsApiExecutor("vip.forbidScreenShot", ScreenSecureExecutor.class);
        register.registerJsApiExecutor("vip.makeToast", MakeToastExecutor.class);
        register.registerJsApiExecutor("vip.reportWebLog", ReportWebLogExecutor.class);
        // Binds the style name "verify_sys" to the account webview fragment class.
        StyleRegister.registerFragment("verify_sys", AccountWebViewFragment.class);
    }

    // Uses "" for the argument when bit 0 of the mask is set.
    public static void registerExecutorsDefault(String str, int mask, Object obj) {
        // Example: init passes mask 1, bit 0 is set, so str becomes "" whatever was passed; with
        // mask 0 the caller's str reaches registerExecutors unchanged.
        if ((mask & 1) != 0) {
            str = "";
        }
        registerExecutors(str);
    }
}
