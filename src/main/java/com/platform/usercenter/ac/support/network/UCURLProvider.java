package com.platform.usercenter.ac.support.network;

import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * The account screens' hosts, from the installed environment through AccountUrlProvider (the
 * hosts are settings there). The credits and member services are served by the account server's
 * host here.
 */
public final class UCURLProvider {
    /** Whether the old protocol's requests are encrypted; no key is set here, so they are not. */
    public static final boolean ENCRYPTION_STATUS = false;

    private UCURLProvider() {
    }

    private static AccountUrlProvider urls() {
        int env = EnvConstantManager.getInstance().ENV();
        return new AccountUrlProvider.Builder().serverUrl(env).webUrl(env).exp(UCRuntimeEnvironment.sIsExp).create();
    }

    public static String getUCHTTPSURL() {
        return urls().serverUrl;
    }

    public static String getUCVerifyStaticURL() {
        return urls().h5StaticUrl;
    }

    public static String getCreditsHost() {
        return getUCHTTPSURL();
    }

    public static String getVipHeytapHost() {
        return getUCHTTPSURL();
    }

    /** The old protocol's address of operation opId on the account server. */
    public static String getServerUrl(int opId) {
        return getUCHTTPSURL() + opId;
    }
}
