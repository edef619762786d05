/*
 * Callback contract through which shared code asks the host app to act. It starts location lookups
 * and opens the main, login, account, settings and coins screens, or returns intents for them. It
 * also returns a payment helper by type and handles the user agreement dialog, app store access
 * and HeyTap payment support and page opening.
 */
package com.lanmenix.rule.store.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.rule.store.location.CommonLocationListener;
import com.lanmenix.rule.store.pay.CommonPayHelper;

public interface OnActivityStartListener {

    void startLocation(Activity activity, CommonLocationListener commonLocationListener);

    void onMainActivityStartWithStoreTab(Activity activity, int tabIndex, int subTabIndex, boolean isFromStoreSplash);

    void onMainActivityStart(Activity activity, boolean isFromStoreSplash);

    Intent getMainIntentWithContent(String typeContent);

    Intent getSetIntentWithContent();

    Intent getAccountInfoIntentWithContent();

    void onAccountInfoActivityStart(Activity activity);

    void onLoginActivityStart(Activity activity);

    void onSetActivityStart(Activity activity);

    void onCoinsCnDetailActivityStart(Activity activity);

    Intent getLoginIntent(Activity activity);

    Intent getAppStoreIntent(Context context);

    /**
     * Returns the CommonPayHelper registered for the given payType string.
     */
    CommonPayHelper getPayHelper(String payType);

    boolean showUserAgreementAdditionalFunctionDialog(Activity activity, CommonSingleListener<Boolean> listener);

    String getWC_AI();

    boolean isNeedShowUserAgreementAdditionalFunctionDialog();

    void openOppoAppStore(Context context);

    boolean isSupportHeyTapPay(Context context);

    void openHeytapPayPage(Context context, String orderNo);
}
