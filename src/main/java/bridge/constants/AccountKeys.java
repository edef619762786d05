package bridge.constants;

/**
 * account keys
 */
public class AccountKeys {
    /**
     * accountName
     */
    public static final String accountNameKey = "accountName";
    /**
     * authToken
     */
    public static final String authTokenKey = "authToken";
    /**
     * classifyByAge
     */
    public static final String classifyByAgeKey = "classifyByAge";
    /**
     * country
     */
    public static final String countryKey = "country";
    /**
     * secondaryToken
     */
    public static final String secondaryTokenKey = "secondaryToken";
    /**
     * ssoid
     */
    public static final String ssoIdKey = "ssoid";
}
