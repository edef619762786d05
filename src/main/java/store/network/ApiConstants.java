/*
 * Constants for the store's network layer: relative endpoint paths, parameter key names, paging
 * and default values, and one absolute URL.
 */
package store.network;

public class ApiConstants {
    /**
     * Private constructor, so the class cannot be instantiated from outside and serves only as a
     * holder for static constants.
     */
    private ApiConstants() {
    }

    /**
     * Endpoint paths are relative with no leading slash, unlike ACCEPT_COOKIES_URL, which is a
     * complete address.
     */
    public static final String FEEDBACK_PATH = "v2/feedback";

    public static final String LOGIN_GUIDELINE_DETAIL_PATH = "v2/show/login/guidline/detail";

    public static final String ADVERTISE_PATH = "v2/advertise";

    public static final String INTEGRAL_POP_MSG_PATH = "v2/pop-msg/integral";

    public static final String MEMBER_POP_DETAIL_PATH = "v2/get/member/pop/detail";

    public static final String AUTH_POPUP_CONFIG_PATH = "v2/get/auth/popup/config";

    public static final String ADD_AUTH_POPUP_RECORD_PATH = "v2/add/auth/popup/record";

    /**
     * The page size is stored twice, as an int here and as the string in PAGE_SIZE_VALUE; both
     * hold 20 and must be changed together to stay consistent.
     */
    public static final int PAGE_SIZE = 20;

    public static final String PAGE_SIZE_VALUE = "20";

    /**
     * Default type and source are both the string 1, kept as text rather than as ints.
     */
    public static final String DEFAULT_TYPE = "1";

    public static final String DEFAULT_SOURCE = "1";

    public static final String ME_TAB_CODE = "me_tab";

    /**
     * Key names follow; each constant's value is the exact key string, so renaming a constant
     * changes nothing at run time but changing its value changes the key.
     */
    public static final String CHECK_PERMISSION_TIME_KEY = "checkPermissionTime";
    public static final String FIREBASE_TOKEN_KEY = "firebaseToken";
    public static final String OPUSH_TOKEN_KEY = "opushToken";

    public static final String VERSION_KEY = "version";
    public static final String APP_TYPE_KEY = "appType";
    public static final String DATA_VERSION_KEY = "dataVersion";
    public static final String CONTACT_KEY = "contact";
    public static final String TITLE_KEY = "title";
    public static final String CONTENT_KEY = "content";
    public static final String PARENT_TAB_CODE_KEY = "parentTabCode";
    public static final String MODEL_CODE_KEY = "modelCode";
    public static final String DUID_KEY = "duid";

    public static final String ACCEPT_COOKIES_URL = "https://api.vendor.example/privacy/accept-cookies";

    public static final String LOGIN_PATH = "v2/auth/login";

    public static final String BIND_PATH = "v2/bind";

    public static final String ANONYMOUS_BIND_PATH = "v2/bind/anonymous";

    public static final String USER_INFO_PATH = "v2/user/me/info";

    public static final String MEMBER_INFO_PATH = "v2/user/me/member/info";

    public static final String LOGOUT_PATH = "v2/auth/logout";

    public static final String ME_PAGE_LIST_PATH = "v2/me/page/list";

    public static final String LATEST_VERSION_PATH = "v2/latest-version";
}
