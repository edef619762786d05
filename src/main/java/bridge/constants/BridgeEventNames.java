package bridge.constants;

/**
 * 事件名称
 */
public interface BridgeEventNames {
    /**
     * call
     */
    String callEvent = "call";
    /**
     * close
     */
    String closeEvent = "close";
    /**
     * app Info
     */
    String appInfoEvent = "app_info";
    /**
     * device Info
     */
    String deviceInfoEvent = "device_info";
    /**
     * location
     */
    String locationEvent = "location";
    /**
     * network
     */
    String networkStateEvent = "network_state";
    /**
     * openEvent
     */
    String openEvent = "open";
    /**
     * pay
     */
    String payEvent = "pay";
    /**
     * report
     */
    String reportEvent = "report";
    /**
     * status bar
     */
    String statusBarEvent = "status_bar";
    /**
     * system setting
     */
    String systemSettingEvent = "system_setting";
    /**
     * sdk version
     */
    String sdkVersionKey = "sdk_version";
    /**
     * title
     */
    String titleEvent = "title";
    /**
     * toast
     */
    String toastEvent = "toast";

}
