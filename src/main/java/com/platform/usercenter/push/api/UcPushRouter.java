/*
 * ARouter path strings for the push helper and push extension providers.
 */
package com.platform.usercenter.push.api;

public interface UcPushRouter {

    String PUSH_HELPER_PATH = "/export/pushHelper";
    String PUSH_EXT_PROVIDER_PATH = "/PushExt/pushExt_provider";
}
