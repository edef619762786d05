// Stand-in test environment of the community's server (it can't be had here): CommunityCoreManager
// and CommunityEnvHelper load this class by name. It points the community's hosts at the shop's
// server stand-in (ShopServer) when that server runs; otherwise it cannot be created, and the
// community keeps its own hosts as when no environment class is present.
package com.lanmenix.env;

import com.rm.store.env.ShopServer;

public class CommunityBaseEnvTestConstants extends CommunityBaseEnvConstants {

    private final String url = System.getProperty(ShopServer.PROPERTY);

    public CommunityBaseEnvTestConstants() {
        if (url == null) {
            throw new IllegalStateException("the shop's server stand-in is not running");
        }
    }

    @Override
    public String getCommunityHost() {
        return url;
    }

    @Override
    public String getImageHost() {
        return url;
    }

    @Override
    public String getStoreRealmeHost() {
        return url;
    }

    @Override
    public String getStoreBuyHost() {
        return url;
    }

    @Override
    public String getStoreEventHost() {
        return url;
    }
}
