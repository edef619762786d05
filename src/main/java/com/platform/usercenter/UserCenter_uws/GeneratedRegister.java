/*
 * Maps the string names that web page JavaScript calls through the bridge to the executor classes
 * that handle them, by registering each name and class pair on the shared JsApiRegister singleton.
 * The executors come from several packages and cover account login, device features, page jumps,
 * dialogs, logging and statistics. Only Class objects are passed, so no executor instance is
 * created here. The class keeps no state of its own, and the names become known to the register
 * only once init has run.
 */
package com.platform.usercenter.UserCenter_uws;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.usercenter.uws.executor.account.GetTokenExecutor;
import com.platform.usercenter.uws.executor.account.IsLoginExecutor;
import com.platform.usercenter.uws.executor.account.ShowLoginExecutor;
import com.platform.usercenter.uws.executor.android_basic.AppInstalledExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.CopyCodeExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.GetNetworkInfoExecutor;
import com.platform.account.webview.executor.MakeToastExecutor;
import com.platform.usercenter.uws.executor.android_basic.ManagePermissionExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.OperateClipboardExecutor;
import com.heytap.webpro.jsbridge.executor.android_basic.ReadSmsExecutor;
import com.platform.usercenter.uws.executor.android_basic.UwsOperateSpExecutor;
import com.platform.usercenter.uws.executor.basic_info.GetClientContextExecutor;
import com.platform.usercenter.uws.executor.basic_info.GetHeaderJsonExecutor;
import com.platform.usercenter.bizuws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.uws.executor.jump.GoBackExecutor;
import com.platform.usercenter.uws.executor.jump.LaunchActivityExecutor;
import com.heytap.webpro.jsbridge.executor.jump.OpenActivityExecutor;
import com.heytap.webpro.jsbridge.executor.jump.OpenAppExecutor;
import com.platform.usercenter.bizuws.executor.jump.OpenOapsUrlExecutor;
import com.platform.usercenter.uws.executor.other.GetPreloadInfoExecutor;
import com.platform.usercenter.uws.executor.other.GetStartTimeExecutor;
import com.platform.usercenter.uws.executor.other.GetVisibleInfoExecutor;
import com.platform.usercenter.bizuws.executor.other.RecoveryExecutor;
import com.platform.account.webview.executor.PrintLogExecutor;
import com.platform.usercenter.uws.executor.statistic.StatisticsExecutor;

/**
 * Final holder for the static init method; it has no fields and no instance methods.
 */
public final class GeneratedRegister {

    /**
     * Registers every bridge name in a fixed order, with one registerJsApiExecutor call per name,
     * and returns nothing.
     */
    public static final void init() {
        // Every registration below goes through this one reference, so all names land in the same
        // shared register.
        JsApiRegister jsApiRegister = JsApiRegister.INSTANCE;
        // Account group: the login prompt, token lookup and login state query.
        jsApiRegister.registerJsApiExecutor("vip.showLogin", ShowLoginExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.getToken", GetTokenExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.isLogin", IsLoginExecutor.class) ;
        // The bridge name getCacheData is served by GetPreloadInfoExecutor, so the JavaScript name
        // and the class name do not match.
        jsApiRegister.registerJsApiExecutor("vip.getCacheData", GetPreloadInfoExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.recover", RecoveryExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.getStartTime", GetStartTimeExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.getVisibleInfo", GetVisibleInfoExecutor.class) ;
        // Navigation group. startActivity is served by OpenActivityExecutor, while launchActivity
        // is served by a different executor from the uws jump package.
        jsApiRegister.registerJsApiExecutor("vip.goBack", GoBackExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.openOapsUrl", OpenOapsUrlExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.openApp", OpenAppExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.startActivity", OpenActivityExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.launchActivity", LaunchActivityExecutor.class) ;
        // Client context and header JSON, followed by dialog, log, statistics and toast handlers.
        jsApiRegister.registerJsApiExecutor("vip.getClientContext", GetClientContextExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.getHeaderJson", GetHeaderJsonExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.showDialog", ShowDialogExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.printLog", PrintLogExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.statisticsDCS", StatisticsExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.makeToast", MakeToastExecutor.class) ;
        // Device feature group. onStartSmsCode is served by ReadSmsExecutor, and
        // isPackageInstalled by AppInstalledExecutor.
        jsApiRegister.registerJsApiExecutor("vip.managePermission", ManagePermissionExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.operateSp", UwsOperateSpExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.onStartSmsCode", ReadSmsExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.isPackageInstalled", AppInstalledExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.operateClipboard", OperateClipboardExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.getNetworkInfo", GetNetworkInfoExecutor.class) ;
        jsApiRegister.registerJsApiExecutor("vip.copyCode", CopyCodeExecutor.class) ;
        // Registers vip.operateSp again with the UwsOperateSpExecutor from the data package. That
        // class shares its simple name with the imported android_basic one, so it has to be
        // written fully qualified.
        jsApiRegister.registerJsApiExecutor("vip.operateSp", com.platform.usercenter.uws.executor.data.UwsOperateSpExecutor.class) ;
    }
}
