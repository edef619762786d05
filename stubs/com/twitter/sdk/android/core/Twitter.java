// Stand-in for Twitter Kit start-up (not served here; social sharing is a host service): keeps the
// configuration; sharing goes through the TweetComposer stand-in's web page.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig sConfig;

    /**
     * Only keeps the config, unlike Twitter Kit's initialize, which also builds the shared
     * instance that Twitter.getInstance() returns.
     */
    public static void initialize(TwitterConfig config) {
        sConfig = config;
    }
}
