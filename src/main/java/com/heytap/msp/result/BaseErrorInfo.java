/*
 * Holds fixed English message strings that describe outcomes of service binding, remote calls,
 * intents, app and module upgrades, installs, downloads, SDK initialization and request
 * validation. Nothing here maps a string to a number in BaseErrorCode, so any pairing of code and
 * message is chosen where the two are used. Editing a literal changes the text that users of that
 * constant show or log, because the constant carries no other data.
 */
package com.heytap.msp.result;

public class BaseErrorInfo {

    public static final String SUCCESS = "success";

    public static final String BIND_SERVICE_ERROR = "Unable to bind service";

    public static final String AIDL_REMOTE_ERROR = "AIDL remote exception";

    /**
     * A narrower variant of AIDL_REMOTE_ERROR for the case where the remote binder has died.
     */
    public static final String REMOTE_ERROR_BINDER_DEAD = "Remote exception because of binder's death";

    public static final String INTENT_EXECUTE_ERROR = "Intent execute error";

    public static final String APP_ACTIVITY_MODULE_REQUEST_MISMATCH = "App StartActivityModule Request instance mismatch";

    public static final String APP_GET_COMPATIBLE_ERROR = "get server compatible strategy failure";

    public static final String NO_SUCH_MODULE_BIZ_AGENT = "APP has no Agent class for this biz module";

    public static final String APP_NEED_UPGRADE = "App need upgrade";

    public static final String APP_MODULE_NEED_UPGRADE = "App module need upgrade";

    public static final String METHOD_NOT_MATCH = "method not match";

    public static final String VERSION_INVALID_FORMAT = "Version format error for the request parameter";

    public static final String HAS_NO_FOREGROUND_ACTIVITY = "has no foreground activity";


    public static final String INIT_ERROR = "SdkAgent not initialized";

    public static final String NOT_USE_APP = "not use App";

    public static final String APP_INSTALL_FAIL = "App install fail";

    public static final String APP_INSTALL_SUCCESS = "App install success";

    /**
     * Like APP_INSTALL_SUCCESS this describes a success, so a message taken from this class does
     * not by itself imply an error.
     */
    public static final String APP_PARSE_GET_INFO_SUC = "Parse download info success";

    public static final String INIT_INTERCEPT = "SdkAgent has intercept";

    public static final String NO_SUCH_SDK_BIZ_AGENT = "APP has no Agent class for this biz SDK";

    public static final String APP_DOWNLOADING = "App downloading";

    public static final String MSG_APP_DISABLED = "application disabled";

    public static final String APP_NOT_EXIST = "App Not Exist";
    public static final String NO_APP_MIN_VERSION_CODE = "There is no appMinVersion for the request parameter";
    public static final String NO_NETWORK = "no network";
    public static final String NO_MODULE_MIN_VERSION_CODE = "There is no moduleMinVersion for the request parameter";
    /**
     * Despite the METHOD_ prefix, the text is a general unknown-error message and says nothing
     * about methods.
     */
    public static final String METHOD_UNKNOWN = "unknown error";

    public static final String ERROR_START_APP_CORE_ACT_FAIL = "start app core activity fail";
}
