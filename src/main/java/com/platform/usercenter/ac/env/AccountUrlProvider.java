/*
 * Resolves the account server's host and the web-page host from system properties when an instance
 * is built, and falls back from the web host to the server host. Debug state comes from
 * EnvConstantManager instead. Callers chain Builder options and then call create(). The hosts are
 * read at construction, so a property changed later only affects instances created after that.
 */
package com.platform.usercenter.ac.env;

import com.platform.usercenter.tools.env.EnvConstantManager;

/**
 * The account server's host and the host of its web pages for an environment. The product's own
 * hosts are not in these sources, so the hosts are settings: the system properties
 * "account.server" and "account.h5" (each ending in "/"), which a run or test points at a server on
 * this machine. Unset, a host is empty and no request is made.
 */
public class AccountUrlProvider {
    public static final String PROPERTY_SERVER = "account.server";
    public static final String PROPERTY_H5 = "account.h5";

    public final String serverUrl;
    public final String h5StaticUrl;

    private AccountUrlProvider(Builder builder) {
        this.serverUrl = System.getProperty(PROPERTY_SERVER, "");
        // Example: with account.server set to host A/ and account.h5 unset, both fields hold A/;
        // with both unset, both are empty.
        String h5 = System.getProperty(PROPERTY_H5, "");
        // The web pages are served by the account server unless a separate host is given.
        this.h5StaticUrl = h5.isEmpty() ? serverUrl : h5;
    }

    /** Debug logs and web debugging follow the installed environment. */
    public static boolean isDebug() {
        // Not cached here: each call asks EnvConstantManager again.
        return EnvConstantManager.getInstance().DEBUG();
    }

    public static class Builder {
        private boolean opUrl;
        private int serverEnv;
        private int webEnv;
        private boolean exp;

        public Builder opUrl(boolean opUrl) {
            this.opUrl = opUrl;
            return this;
        }

        public Builder serverUrl(int env) {
            this.serverEnv = env;
            return this;
        }

        public Builder webUrl(int env) {
            this.webEnv = env;
            return this;
        }

        public Builder exp(boolean exp) {
            this.exp = exp;
            return this;
        }

        public AccountUrlProvider create() {
            return new AccountUrlProvider(this);
        }
    }
}
