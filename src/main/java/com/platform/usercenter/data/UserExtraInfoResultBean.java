/*
 * Read-only holder of two lists: identity badges, each with a type, icon, size and link, and
 * property entries, each a name with an amount. The getters return the stored lists directly, so
 * the lists are shared with callers and may be null.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.proxy.entity.LinkDataAccount;

import java.util.List;

/** The account's identity badges and property amounts shown on the settings page. */
@Keep
public class UserExtraInfoResultBean {
    private List<IdentityInfo> identityInfo;
    private List<PropertyInfo> propertyInfo;

    public List<IdentityInfo> getIdentityInfo() {
        return identityInfo;
    }

    public List<PropertyInfo> getPropertyInfo() {
        return propertyInfo;
    }

    @Keep
    public static class IdentityInfo {
        private String identityType;
        private String identityIcon;
        /** Icon size in dp; 0 or less uses the default. */
        private int iconWidth;
        private int iconHeight;
        private LinkDataAccount identityLinkInfo;

        public String getIdentityType() {
            return identityType;
        }

        public String getIdentityIcon() {
            return identityIcon;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public int getIconHeight() {
            return iconHeight;
        }

        public LinkDataAccount getIdentityLinkInfo() {
            return identityLinkInfo;
        }
    }

    @Keep
    public static class PropertyInfo {
        private String propertyName;
        /**
         * A long, so large counts fit; it is 0 when the answer leaves it out.
         */
        private long amount;

        public String getPropertyName() {
            return propertyName;
        }

        public long getAmount() {
            return amount;
        }
    }
}
