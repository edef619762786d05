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

    /** No id service: null. */
    public static DeviceIdInfo getDeviceIdInfo(Context context, int flags) {
        return null;
    }
}
