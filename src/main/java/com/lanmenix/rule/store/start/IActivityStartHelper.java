/*
 * Contract for launching screens by countryCode, senseType and pageType, optionally with an appId.
 * It also builds log tags, app store and push intents, and provides openOppoAppStore.
 */
package com.lanmenix.rule.store.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IActivityStartHelper {

    void start(Activity activity, String countryCode, String senseType, String pageType);

    void start(Activity activity, String countryCode, String senseType, String pageType, String appId);

    String getLogTag(String countryCode, String content);

    Intent getAppStoreIntent(Context context);

    Intent getPushIntent(String pushType);

    void openOppoAppStore(Context context);
}
