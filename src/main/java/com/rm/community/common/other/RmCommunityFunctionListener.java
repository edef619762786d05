/*
 * Answers the community module's questions about the store app and carries out its requests with
 * the store's own screens and helpers. The channel flags name the store as host; login, the main
 * screen, web pages, pictures, products and statistics each go to the store's classes, and
 * language and host come from the store's settings. It keeps no state, so every call reads the
 * store's current values.
 */
package com.rm.community.common.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.realme2.post.view.PreviewPhotoActivity;
import com.lanmenix.player.WindowPlayerView;
import com.lanmenix.rule.common.other.LanguageHelper;
import com.lanmenix.rule.common.player.WindowPlayerParentView;
import com.lanmenix.rule.store.community.IRmCommunityFunctionListener;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.common.statistics.helper.RmStatisticsHelper;
import com.lanmenix.store.home.view.MainActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ProductDetailDialogActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * What the store app gives the community module (RmCommunityManager.init): its login state and
 * login screen, its web, product and main screens, its statistics and the community server's
 * host. The Application hands an instance to RmCommunityManager.get().init at start-up.
 */
public class RmCommunityFunctionListener implements IRmCommunityFunctionListener {

    @Override
    public boolean isLinkChannel() {
        return false;
    }

    @Override
    public boolean isStoreChannel() {
        // Of the three channel flags, only this one is true.
        return true;
    }

    @Override
    public boolean isCommunityChannel() {
        return false;
    }

    @Override
    public WindowPlayerParentView getWindowPlayerView(Context context) {
        return new WindowPlayerView(context);
    }

    @Override
    public boolean isLogin() {
        // Read from the store's session on every call, so a login or logout shows on the next
        // call.
        return UserSessionManager.getInstance().isLoggedIn();
    }

    @Override
    public Intent getMainIntent() {
        // Built on the application context with no flags set; how it is started is left to the
        // caller.
        return new Intent(com.lanmenix.base.util.AppContextHolder.getContext(), MainActivity.class);
    }

    @Override
    public void startToLoginActivity(Activity context) {
        RmStoreActivityStartHelper.get().startLogin(context);
    }

    @Override
    public void startToH5Activity(Activity context, String url) {
        H5Activity.start(context, url);
    }

    @Override
    public void startToTopicH5Activity(Activity context, String topicUrl) {
        // Topic pages open in the same H5Activity as any other url; nothing marks them as topics.
        H5Activity.start(context, topicUrl);
    }

    /** The callers hand the post's page address first. */
    @Override
    public void startToPostDetailH5Activity(Activity context, String postUrl, String origin) {
        H5Activity.start(context, postUrl);
    }

    @Override
    public void startToPictureViewActivity(Activity activity, String[] imageUrls, int position) {
        // A missing array or an out-of-range position opens nothing; for example, three urls
        // accept positions 0 to 2.
        if (activity == null || imageUrls == null || position < 0 || position >= imageUrls.length) {
            return;
        }
        // The chosen url is passed first, and the whole array is copied into an ArrayList, so the
        // viewer's list is separate from the caller's array.
        PreviewPhotoActivity.start(activity, imageUrls[position], new ArrayList<>(Arrays.asList(imageUrls)));
    }

    /** The store runs no floating player service. */
    @Override
    public void stopFloatingWindowService(Activity activity) {
    }

    @Override
    public void startToProductDetailActivityFromVideoStream(Activity context, String productId, String channel) {
        // The two empty strings fill the product screen's middle arguments; channel is passed
        // last, unchanged.
        ProductDetailActivity.startFromCommunityVideStream(context, productId, "", "", channel);
    }

    @Override
    public void startToProductDetailDialogFromVideoStream(Activity context, String productId, String channel) {
        // Takes the same arguments as the full screen, but opens the product as a dialog activity.
        ProductDetailDialogActivity.startFromCommunityVideStream(context, productId, "", "", channel);
    }

    @Override
    public void onEvent(String eventId, String eventLabel) {
        RmStatisticsHelper.getInstance().onEvent(eventId, eventLabel);
    }

    @Override
    public void onEvent(String eventId, String eventLabel, Map<String, String> values) {
        RmStatisticsHelper.getInstance().onEvent(eventId, eventLabel, values);
    }

    @Override
    public LanguageHelper getLanguageHelper() {
        // A new helper on each call; the codes come from the app's LanguageHelper, and
        // switchLanguage leaves the app's language as it is.
        return new LanguageHelper() {
            @Override
            public void switchLanguage(String language, String country) {
            }

            @Override
            public String getLanguageCode() {
                return com.android.realme.utils.helper.LanguageHelper.get().getLanguageCode();
            }

            @Override
            public String getRegionCode() {
                return com.android.realme.utils.helper.LanguageHelper.get().getRegionFromCountryCode();
            }

            @Override
            public Context updateLanguageWithSetting(Context context) {
                return com.android.realme.utils.helper.LanguageHelper.get().attachBaseContext(context);
            }
        };
    }

    /** The community server's address of path, on the store's community host. */
    @Override
    public String getCommunityUrl(String path) {
        // Host and path are joined by plain concatenation with no slash added, so the two must
        // agree on one; an empty or null path returns the host alone.
        String host = StoreUrlConfig.getInstance().getCommunityHost();
        if (TextUtils.isEmpty(path)) {
            return host;
        }
        return host + path;
    }

    @Override
    public boolean showUserAgreementAdditionalFunctionDialog(Activity context) {
        return RmActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(context);
    }

    @Override
    public boolean isNeedShowUserAgreementAdditionalFunctionDialog() {
        return RmActivityStartHelper.get().isNeedShowUserAgreementAdditionalFunctionDialog();
    }

    @Override
    public String getDateFormat3(long dt) {
        // A new SimpleDateFormat on each call, so no formatter is shared between calls; the day is
        // taken in the device's time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(dt));
    }
}
