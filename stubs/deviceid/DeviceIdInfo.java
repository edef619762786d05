// Stand-in for the phone maker's device-id service (a host service, not served here): the ids it
// would return.
package deviceid;

public class DeviceIdInfo {
    public static final int FLAG_PRIMARY = 1;
    public static final int FLAG_SECONDARY = 2;
    /** The DUID (the primary id) under the names the shop's callers use. */
    public static final int DUID = FLAG_PRIMARY;
    public static final int DUID_FLAG = FLAG_PRIMARY;
    public static final int TYPE_DUID = FLAG_PRIMARY;
    public static final int ID_TYPE = FLAG_PRIMARY;
    /** The GUID, which this stand-in never holds. */
    public static final int GUID_FLAG = 4;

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

    /** The requested id: the DUID. */
    public String getId() {
        return mDuid;
    }

    public String getValue() {
        return mDuid;
    }

    public String getGuid() {
        return null;
    }
}
