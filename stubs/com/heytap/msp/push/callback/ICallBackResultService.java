// Stand-in for the push SDK's result callback (the device push service is a host): the
// results the push manager hands back for register, unregister, status and errors.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int code, String message);

    void onSetPushTime(int responseCode, String pushTime);
}
