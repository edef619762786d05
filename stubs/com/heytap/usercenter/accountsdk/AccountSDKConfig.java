// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk;

import android.content.Context;

/** The SDK's settings, built with Builder; newBuilder() copies every field. */
public class AccountSDKConfig {
    public enum ENV {ENV_RELEASE, ENV_TEST_1, ENV_TEST_3, ENV_DEV, ENV_PRE}

    public final Context mContext;
    public final ENV env;
    public final boolean isShowGuest;
    public final String guid;
    public final String ouid;
    public final String duid;
    public final String auid;
    public final String apid;
    public final String currentArea;
    public final String brand;
    public final boolean showOpLogin;
    public final boolean isOverseaOp;
    public final AcExtension mExtension;

    AccountSDKConfig(Builder b) {
        mContext = b.context;
        env = b.env;
        isShowGuest = b.showGuest;
        guid = b.guid;
        ouid = b.ouid;
        duid = b.duid;
        auid = b.auid;
        apid = b.apid;
        currentArea = b.area;
        brand = b.brand;
        showOpLogin = b.showOpLogin;
        isOverseaOp = b.overseaOp;
        mExtension = b.extension;
    }

    public Builder newBuilder() {
        return new Builder().context(mContext).env(env).setShowGuest(isShowGuest).guid(guid).ouid(ouid)
                .duid(duid).auid(auid).apid(apid).area(currentArea).brand(brand).showOpLogin(showOpLogin)
                .setOverseaOp(isOverseaOp).extension(mExtension);
    }

    public static class Builder {
        private Context context;
        private ENV env = ENV.ENV_RELEASE;
        private boolean showGuest;
        private String guid;
        private String ouid;
        private String duid;
        private String auid;
        private String apid;
        private String area;
        private String brand;
        private boolean showOpLogin;
        private boolean overseaOp;
        private AcExtension extension;

        public Builder context(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder env(ENV env) {
            this.env = env;
            return this;
        }

        public Builder setShowGuest(boolean showGuest) {
            this.showGuest = showGuest;
            return this;
        }

        public Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public Builder ouid(String ouid) {
            this.ouid = ouid;
            return this;
        }

        public Builder duid(String duid) {
            this.duid = duid;
            return this;
        }

        public Builder auid(String auid) {
            this.auid = auid;
            return this;
        }

        public Builder apid(String apid) {
            this.apid = apid;
            return this;
        }

        public Builder area(String area) {
            this.area = area;
            return this;
        }

        public Builder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder showOpLogin(boolean showOpLogin) {
            this.showOpLogin = showOpLogin;
            return this;
        }

        /** A null flag leaves the setting as it was. */
        public Builder setOverseaOp(Boolean overseaOp) {
            if (overseaOp != null) {
                this.overseaOp = overseaOp;
            }
            return this;
        }

        public Builder extension(AcExtension extension) {
            this.extension = extension;
            return this;
        }

        public AccountSDKConfig create() {
            return new AccountSDKConfig(this);
        }
    }
}
