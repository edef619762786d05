// Stand-in for the phone maker's device-id service (a host service, not served here): the service
// is not on this device, so no id is read and callers fall back to the Android id.
package deviceid;

import android.content.Context;

public final class ConnectivityHelper {
    private ConnectivityHelper() {
    }

    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    // The shop's callers ask the same question under these names.
    public static boolean isAvailable() {
        return isSupported();
    }

    public static boolean isNetworkAvailable() {
        return isSupported();
    }

    public static boolean isAsyncDeviceIdEnabled() {
        return isSupported();
    }

    /** No id service: null. */
    public static DeviceIdInfo getDeviceId(Context context, int flags) {
        return getDeviceIdInfo(context, flags);
    }

    /** No id service: null. */
    public static DeviceIdInfo getDeviceIdInfo(Context context, int flags) {
        return null;
    }
}
