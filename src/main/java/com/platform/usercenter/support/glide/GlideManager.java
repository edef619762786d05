/*
 * Builds one GlideUtil when the class loads and returns that same instance, typed as IGlide, to
 * every caller.
 */
package com.platform.usercenter.support.glide;

/**
 * Hands out the one image loader the account pages use, the Glide-backed {@link GlideUtil}.
 */
public final class GlideManager {

    private static final IGlide INSTANCE = new GlideUtil();

    private GlideManager() {
    }

    public static IGlide getInstance() {
        return INSTANCE;
    }
}
