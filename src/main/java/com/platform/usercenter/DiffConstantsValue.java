/*
 * Route path constants in the /diff/ group; each is GROUP plus a name, e.g. /diff/provider.
 */
package com.platform.usercenter;

public class DiffConstantsValue {

    public static final class CoDeepLinkStr {
        private static final String GROUP = "/diff/";
        public static final String PROVIDER = GROUP + "provider";
        /** 刷新token */
        public static final String REFRESH_TOKEN = GROUP + "refresh_token";

    }

}
