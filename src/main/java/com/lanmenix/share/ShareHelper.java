/*
 * Routes share requests to one share implementation per network and builds the menu of share
 * targets shown to the user. The constructor creates every launcher with the application context.
 * The Facebook and Twitter SDKs are set up only by initForeign, and each step is skipped when its
 * credentials are empty. A menu click position maps to the same index in getShareList, so the two
 * orders must change together. Activity results are forwarded to the Facebook launcher so that its
 * dialog callback can fire.
 */
package com.lanmenix.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.lanmenix.base.R;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.common.share.IBaseShareHelper;
import com.lanmenix.rule.common.share.ShareItemEntity;
import com.lanmenix.rule.common.share.ShareParameter;
import com.lanmenix.rule.common.share.ShareType;
import com.lanmenix.share.facebook.FacebookShare;
import com.rm.third.share.base.ShareContract;
import com.rm.third.share.telegram.TelegramShare;
import com.rm.third.share.twitter.TwitterShare;
import com.rm.third.share.whatsapp.WhatsAppShare;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import share.ShareLauncher;

import java.util.ArrayList;
import java.util.List;

public class ShareHelper implements IBaseShareHelper {

    /**
     * Clipboard label used when the copy-link menu item copies the share URL.
     */
    public static final String SHARE_URL_COPY_LABEL = "shareUrl";

    /**
     * Application context from AppContextHolder, read only to load the menu labels in
     * getShareList.
     */
    private Context mContext;
    /**
     * Held as a ShareLauncher; share and onActivityResult are the only calls made on it.
     */
    private ShareLauncher mFacebookShare;
    private ShareContract mTwitterShare;


    /**
     * Reachable only through shareLink with TELEGRAM, because the share menu has no Telegram
     * entry.
     */
    private ShareContract mTelegramShare;
    private  ShareContract mWhatsAppShare;

    public ShareHelper() {
        mContext = AppContextHolder.getContext();
        mFacebookShare = new FacebookShare();
        mTwitterShare = new TwitterShare();
        mTelegramShare = new TelegramShare();
        mWhatsAppShare = new WhatsAppShare();
    }


    /**
     * Positions follow the order built in getShareList: 0 is WhatsApp, 1 Facebook, 2 Twitter and 3
     * copy link. For example, tapping the fourth item (position 3) copies shareParameter.url to
     * the clipboard and shows a toast. Any other position does nothing.
     */
    @Override
    public void handleShareItemClick(int position, Activity activity, ShareParameter shareParameter) {
        switch (position) {
            case 0:
                shareLink(ShareType.WHATS_APP, activity, shareParameter);
                break;
            case 1:
                shareLink(ShareType.FACEBOOK, activity, shareParameter);
                break;
            case 2:
                shareLink(ShareType.TWITTER, activity, shareParameter);
                break;
            case 3:
                ClipboardUtil.copy(activity, SHARE_URL_COPY_LABEL, shareParameter.url);
                ToastUtil.show(R.string.share_copied);
                break;
            default:
                break;
        }
    }

    /**
     * The hosting activity must call this from its own onActivityResult, because the callback
     * registered in FacebookShare only receives results passed through here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFacebookShare != null) {
            mFacebookShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Intentionally empty: the networks in this class are set up only through initForeign.
     */
    @Override
    public void initCN(String KeyId, String KeySecret) {

    }

    /**
     * Each init step returns early on empty credentials, so an empty Facebook id still lets
     * Twitter initialise, and the reverse also holds.
     */
    @Override
    public void initForeign(String facebookAppId, String twitterConsumerKey, String twitterConsumerSecret) {
        initFacebook(facebookAppId);
        initTwitter(twitterConsumerKey, twitterConsumerSecret);
    }

    /**
     * Builds four entries by pairing the icon and label arrays index by index. The arrays must
     * stay the same length and in the order that handleShareItemClick expects.
     */
    @Override
    public List<ShareItemEntity> getShareList() {
        List<ShareItemEntity> result = new ArrayList<>();

        int iconArray[] = {R.drawable.share_share_whats_app,
                R.drawable.share_share_facebook,
                R.drawable.share_share_twitter,
                R.drawable.share_share_copy_link};
        String stringArray[] = {mContext.getResources().getString(R.string.share_share_whats_app),
                mContext.getResources().getString(R.string.share_share_facebook),
                mContext.getResources().getString(R.string.share_share_twitter),
                mContext.getResources().getString(R.string.share_share_copy_link)};

        for (int i = 0; i < iconArray.length; i++) {
            ShareItemEntity entity = new ShareItemEntity();
            entity.icon = iconArray[i];
            entity.name = stringArray[i];
            result.add(entity);
        }

        return result;
    }

    /**
     * Each launcher is null-checked, and a ShareType without a case here is silently ignored.
     */
    @Override
    public void shareLink(ShareType shareType, Activity activity, ShareParameter parameter) {
        switch (shareType) {
            case FACEBOOK:
                if (mFacebookShare != null) {
                    mFacebookShare.share(activity, parameter);
                }
                break;
            case TWITTER:
                if (mTwitterShare != null) {
                    mTwitterShare.shareLink(activity, parameter);
                }
                break;
            case TELEGRAM:
                if (mTelegramShare != null) {
                    mTelegramShare.shareLink(activity, parameter);
                }
                break;
            case WHATS_APP:
                if (mWhatsAppShare != null) {
                    mWhatsAppShare.shareLink(activity, parameter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both the key and the secret are required; if either is null or empty, the Twitter SDK stays
     * uninitialised.
     */
    private void initTwitter(String twitterConsumerKey, String twitterConsumerSecret) {
        if (TextUtils.isEmpty(twitterConsumerKey) || TextUtils.isEmpty(twitterConsumerSecret)) {
            //can not init twitter
            return;
        }
        // Logs at debug level, while passing BuildInfo.DEBUG (false here) keeps the SDK's debug
        // mode off.
        DefaultLogger logger = new DefaultLogger(Log.DEBUG);
        TwitterAuthConfig authConfig = new TwitterAuthConfig(twitterConsumerKey, twitterConsumerSecret);
        TwitterConfig config = new TwitterConfig.Builder(AppContextHolder.getContext())
                .logger(logger)
                .twitterAuthConfig(authConfig)
                .debug(BuildInfo.DEBUG)
                .build();
        Twitter.initialize(config);
    }

    /**
     * Skipped when the app id is null or empty.
     */
    private void initFacebook(String foreignFacebookAppId) {
        if (TextUtils.isEmpty(foreignFacebookAppId)) {
            return;
        }
        // The id is set before sdkInitialize so that the SDK starts with it; activateApp then runs
        // once the SDK is initialised.
        FacebookSdk.setApplicationId(foreignFacebookAppId);
        FacebookSdk.sdkInitialize(AppContextHolder.getContext());
        AppEventsLogger.activateApp(AppContextHolder.getContext());
    }
}
