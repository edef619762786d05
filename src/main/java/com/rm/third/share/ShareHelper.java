/*
 * Offers a fixed share menu and routes each choice to a per-platform ShareContract. getShareList
 * builds four icon-and-title items in the order WhatsApp, Facebook, Twitter, copy link.
 * handleShareItemClick switches on that same position order. shareLink then dispatches by
 * ShareType to the Facebook, Twitter, Telegram or WhatsApp helper. initForeign sets up the
 * Facebook and Twitter SDKs from credentials. onActivityResult passes the host activity's results
 * on so that Facebook share callbacks can be delivered.
 */
package com.rm.third.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.rm.base.share.ShareType;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;
import com.rm.third.share.base.ShareContract;
import com.rm.third.share.facebook.FacebookShare;
import com.rm.third.share.telegram.TelegramShare;
import com.rm.third.share.twitter.TwitterShare;
import com.rm.third.share.whatsapp.WhatsAppShare;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.util.ArrayList;
import java.util.List;

import shareapi.ShareInfo;
import shareapi.ShareItem;
import shareapi.ShareProvider;

public class ShareHelper implements ShareProvider {
    /**
     * Clipboard label used when position 3 copies the share url.
     */
    public static final String SHARE_URL_COPY_LABEL = "shareUrl";

    /**
     * Read once, when the helper is constructed; getShareList uses it to resolve the localized
     * titles.
     */
    private Context mContext = AppContextHolder.getContext();
    private ShareContract mFacebookShare = new FacebookShare();
    private ShareContract mTwitterShare = new TwitterShare();
    private ShareContract mTelegramShare = new TelegramShare();
    private ShareContract mWhatsAppShare = new WhatsAppShare();

    /**
     * Does nothing for a null or empty id. Otherwise it sets the application id before
     * sdkInitialize and app event activation, which run after it.
     */
    private void initFacebook(String facebookAppId) {
        if (TextUtils.isEmpty(facebookAppId)) {
            return;
        }
        FacebookSdk.setApplicationId(facebookAppId);
        FacebookSdk.sdkInitialize(AppContextHolder.getContext());
        AppEventsLogger.activateApp(AppContextHolder.getContext());
    }

    private void initTwitter(String twitterConsumerKey, String twitterConsumerSecret) {
        // Both key and secret are required; if either is empty, Twitter stays uninitialized.
        if (TextUtils.isEmpty(twitterConsumerKey) || TextUtils.isEmpty(twitterConsumerSecret)) {
            return;
        }
        // SDK debug mode is turned off, while a debug-level logger is still attached.
        TwitterConfig config = new TwitterConfig.Builder(AppContextHolder.getContext())
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(twitterConsumerKey, twitterConsumerSecret))
                .debug(false)
                .build();
        Twitter.initialize(config);
    }


    @Override
    public List<ShareItem> getShareList() {
        List<ShareItem> shareList = new ArrayList<>();
        // resIds and titles are paired by index, so both arrays must keep the same length and
        // order. The loop runs over resIds and would throw if titles were shorter.
        int[] resIds = {
                R.drawable.rmbase_share_whats_app,
                R.drawable.rmbase_share_facebook,
                R.drawable.rmbase_share_twitter,
                R.drawable.rmbase_share_copylink
        };
        String[] titles = {
                mContext.getResources().getString(R.string.rmbase_share_whats_app),
                mContext.getResources().getString(R.string.rmbase_share_facebook),
                mContext.getResources().getString(R.string.rmbase_share_twitter),
                mContext.getResources().getString(R.string.rmbase_share_copylink),

        };
        for (int i = 0; i < resIds.length; i++) {
            ShareItem shareItem = new ShareItem();
            shareItem.iconRes = resIds[i];
            shareItem.title = titles[i];
            shareList.add(shareItem);
        }
        return shareList;
    }

    @Override
    public void shareLink(ShareType type, Activity activity, ShareInfo shareInfo) {
        // A type with no case here does nothing; a null type makes the switch throw a
        // NullPointerException.
        switch (type) {
            case FACEBOOK:
                if (mFacebookShare != null) {
                    mFacebookShare.shareLink(activity, shareInfo);
                }
                break;
            case TWITTER:
                if (mTwitterShare != null) {
                    mTwitterShare.shareLink(activity, shareInfo);
                }
                break;
            case TELEGRAM:
                if (mTelegramShare != null) {
                    mTelegramShare.shareLink(activity, shareInfo);
                }
                break;
            case WHATS_APP:
                if (mWhatsAppShare != null) {
                    mWhatsAppShare.shareLink(activity, shareInfo);
                }
                break;
        }
    }


    @Override
    public void handleShareItemClick(int position, Activity activity, ShareInfo shareInfo) {
        // Positions mirror getShareList: 0 is WhatsApp, 1 Facebook, 2 Twitter and 3 copy link. Any
        // other position does nothing.
        switch (position) {
            case 0:
                shareLink(ShareType.WHATS_APP, activity, shareInfo);
                break;
            case 1:
                shareLink(ShareType.FACEBOOK, activity, shareInfo);
                break;
            case 2:
                shareLink(ShareType.TWITTER, activity, shareInfo);
                break;
            case 3:
                // Copies only the url, not the title or tag, then confirms with a toast.
                ClipboardUtil.copyText(activity, SHARE_URL_COPY_LABEL, shareInfo.url);
                ToastUtil.showToast(com.lanmenix.community.R.string.rmbase_copyed);
                break;
        }
    }

    @Override
    public void initForeign(String facebookAppId, String twitterConsumerKey, String twitterConsumerSecret) {
        initFacebook(facebookAppId);
        initTwitter(twitterConsumerKey, twitterConsumerSecret);
    }

    @Override
    public void initCN(String weChatAppId, String weChatAppSecret) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Facebook helper keeps callbacks that depend on activity results, so only it
        // receives them here.
        if (mFacebookShare != null) {
            mFacebookShare.onActivityResult(requestCode, resultCode, data);
        }
    }
}
