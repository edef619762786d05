package bridge.constants;

/**
 * Constants
 */
public interface BridgeActions {

    /**
     * 只用做定义方法名常量，不包含回调
     */
    interface JsMethodNames {
        /**
         * openOapsUrl
         */
        String openOapsUrlMethod = "openOapsUrl";
        /**
         * openWebView
         */
        String openWebViewMethod = "openWebView";
        /**
         *  openNewWebView
         */
        String openNewWebViewMethod ="openNewWebView";
        /**
         * isLogin
         */
        String isLoginMethod = "isLogin";
        /**
         * showLogin
         */
        String showLoginMethod = "showLogin";
        /**
         * onDomLoadFinish
         */
        String onDomLoadFinishMethod = "onDomLoadFinish";
        /**
         * copyCode
         */
        String copyCodeMethod = "copyCode";
        /**
         * getToken
         */
        String getTokenMethod = "getToken";
        /**
         * makeToast
         */
        String makeToastMethod = "makeToast";
        /**
         * printLog
         */
        String printLogMethod = "printLog";
        /**
         * getNetworkInfo
         */
        String getNetworkInfoMethod = "getNetworkInfo";
        /**
         * getStartTime
         */
        String getStartTimeMethod = "getStartTime";
        /**
         * getClientContext
         */
        String getClientContextMethod = "getClientContext";
        /**
         * launchActivity
         */
        String launchActivityMethod = "launchActivity";
        /**
         * goBack
         */
        String goBackMethod = "goBack";
        /**
         * setClientTitle
         */
        String setClientTitleMethod = "setClientTitle";
        /**
         * getVisibleInfo
         */
        String getVisibleInfoMethod = "getVisibleInfo";
        /**
         * getHeaderJson
         */
        String getHeaderJsonMethod = "getHeaderJson";
        /**
         * isPackageInstalled
         */
        String isPackageInstalledMethod = "isPackageInstalled";
        /**
         * operateSp
         */
        String operateSpMethod = "operateSp";
        /**
         * refresh
         */
        String refreshMethod = "refresh";
        /**
         * operateClipboardMethod
         */
        String operateClipboardMethod = "operateClipboard";
        /**
         * getCacheDataMethod
         */
        String getCacheDataMethod = "getCacheData";
        /**
         * managePermissionMethod
         */
        String managePermissionMethod = "managePermission";
        /**
         * onFinish
         */
        String onFinishMethod = "onFinish";
        /**
         * startActivity
         */
        String startActivityMethod = "startActivity";
        /**
         * onStartSmsCode
         */
        String onStartSmsCodeMethod = "onStartSmsCode";
        /**
         * statisticsDCS
         */
        String statisticsDcsMethod = "statisticsDCS";
    }

    /**
     *  get
     */
    String getAction = "get";
    /**
     * setAction
     */
    String setAction = "set";
    /**
     * type
     */
    String typeKey = "type";
    /**
     * vip
     */
    String vipKey = "vip";
    /**
     * result
     */
    String resultKey = "result";


}
