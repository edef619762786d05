// Stand-in for the phone maker's device-id service (a host service, not served here): the ids it
// would return.
package deviceid;

public class DeviceIdInfo {
    public static final int FLAG_PRIMARY = 1;
    public static final int FLAG_SECONDARY = 2;

    private final String mDuid;
    private final String mOaid;

    public DeviceIdInfo(String duid, String oaid) {
        mDuid = duid;
        mOaid = oaid;
    }

    public String getDuid() {
        return mDuid;
    }

    public String getOaid() {
        return mOaid;
    }
}
