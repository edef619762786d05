/*
 * Holds integer result codes grouped by numeric range: zero for success, 105xx for service
 * binding, remote and intent failures, 200xx for app capability, permission and upgrade problems,
 * 205xx for install, download, app state and initialization outcomes, and 300xx and 305xx for
 * request and validation errors. The values are plain constants with no lookup or message mapping,
 * so a new code only needs a value that is not already in use.
 */
package com.heytap.msp.result;

public class BaseErrorCode {


  public static final int ERROR_SUCCESS = 0;

  public static final int ERROR_CAN_NOT_BIND_SERVICE = 10501;

  public static final int ERROR_REMOTE_EXCEPTION = 10502;

  public static final int INTENT_REMOTE_EXCEPTION = 10503;

  public static final int ERROR_REQUEST_INSTANCE_MISMATCH = 30001;
  public static final int ERROR_APP_CAPACITY_AUTH = 20001;
  public static final int ERROR_APP_NO_PERMISSION = 20002;

  /**
   * The app has no agent class for this biz module
   */
  public static final int ERROR_NO_SUCH_MODULE_BIZ_AGENT = 20003;
  /**
   * The app needs to be upgraded
   */
  public static final int ERROR_APP_NEED_UPGRADE = 20004;
  /**
   * The module needs to be upgraded
   */
  public static final int ERROR_MODULE_NEED_UPGRADE = 20005;
  /**
   * The module needs to be upgraded to support silent mode
   */
  public static final int ERROR_MODULE_SILENT_MODE_NEED_UPGRADE = 20006;

  public static final int ERROR_NOT_USE_APP = 20501;

  public static final int ERROR_NO_SUCH_SDK_BIZ_AGENT = 20502;

  /**
   * ERROR_INIT (20506) and ERROR_INTERCEPT (20508) are declared out of numeric order, so sort by
   * value, not by position in the file, when you look for a gap.
   */
  public static final int ERROR_INIT = 20506;

  /**
   * Despite the ERROR_ prefix this reports a success, as CODE_INSTALL_PARSE_INFO_SUC does, so a
   * non-zero code does not by itself mean failure.
   */
  public static final int ERROR_INSTALL_SUCCESS = 20503;

  public static final int ERROR_INSTALL_FAIL = 20504;

  public static final int ERROR_INSTALL_CANCEL = 20505;

  public static final int ERROR_INTERCEPT = 20508;

  public static final int ERROR_START_CORE_ACT_FAIL = 20507;

  public static final int CODE_DWONLOADING = 20509;

  public static final int CODE_APP_DISABLED = 20510;

  public static final int CODE_APP_NOT_EXIST = 20511;

  public static final int CODE_INSTALL_PARSE_INFO_SUC = 20512;

  /**
   * These codes reject a request for a missing minimum app or module version, a bad version
   * format, no network, a method mismatch or invalid parameters, with ERROR_UNKNOWN as the
   * catch-all.
   */
  public static final int ERROR_NO_APP_MIN_CODE = 30501;

  public static final int ERROR_NO_MODULE_MIN_CODE = 30502;

  public static final int ERROR_NO_NETWORK = 30504;

  public static final int ERROR_VERSION_FORMAT = 30503;

  public static final int ERROR_METHOD_NOT_MATCH = 30505;

  public static final int ERROR_METHOD_INVALID_PARAMS = 30506;

  public static final int ERROR_UNKNOWN = 30507;
}
