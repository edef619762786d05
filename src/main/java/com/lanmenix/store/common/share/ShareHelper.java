package com.lanmenix.store.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.share.IBaseShareHelper;
import com.lanmenix.rule.common.share.IShareListener;
import com.lanmenix.rule.common.share.IShareResultListener;
import com.lanmenix.rule.common.share.ShareItemClickListener;
import com.lanmenix.rule.common.share.ShareParameter;
import com.lanmenix.rule.common.share.SharePictureEntity;
import com.lanmenix.rule.common.share.ShareType;
import com.lanmenix.store.common.other.AppConfig2;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreCommonHelper;

/**
 * Process-wide share entry point that delegates to an IBaseShareHelper chosen by region in init.
 * Once a delegate exists, init registers this object as the share listener of RmStoreCommonHelper.
 * With no delegate, every dialog method returns null and every share method does nothing. Dialog
 * methods build a ShareParameter that the item click listener captures and later passes with the
 * clicked position. The shareBy methods build the parameter and call shareLink with a fixed
 * ShareType.
 */
public class ShareHelper implements IShareListener {
    private static final String TAG = ShareHelper.class.getName();
    private static ShareHelper mHelper;
    /**
     * Stays null until init creates it, and stays null if creation throws; every public method
     * checks it first.
     */
    private IBaseShareHelper mShareHelper;

    private ShareHelper() {
    }

    /**
     * Lazily creates the single instance; the lock is taken only while the instance is still null,
     * and the second check stops two racing threads from both creating one.
     */
    public static ShareHelper get() {
        if (mHelper == null) {
            synchronized (ShareHelper.class) {
                if (mHelper == null) {
                    mHelper = new ShareHelper();
                }
            }
        }
        return mHelper;
    }


    /**
     * Must run before the dialog or share methods can do anything, since it is the only place
     * mShareHelper is assigned.
     */
    @SuppressWarnings("rawtypes")
    public void init() {
        try {
            Class shareHelper;
            // The China helper is looked up by name at runtime, so an absent class ends as a
            // caught exception and a null delegate rather than a link failure.
            if (RegionHelper.get().isChina()) {
                shareHelper = Class.forName("com.lanmenix.share.CnShareHelper");
                mShareHelper = (IBaseShareHelper) shareHelper.newInstance();
                mShareHelper.initCN(AppConfig2.get().getCnShareAppId(), AppConfig2.get().getCnShareAppKey());
            } else {
                // Outside China, the helper class is named directly and created with its
                // no-argument constructor.
                mShareHelper = (IBaseShareHelper) com.lanmenix.share.ShareHelper.class.newInstance();
                mShareHelper.initForeign(AppConfig2.get().getForeignShareAppId(), AppConfig2.get().getForeignShareClientId(), AppConfig2.get().getForeignShareClientSecret());
            }
        } catch (Exception e) {
            // Any exception is only logged. If creation succeeded but the init call then threw,
            // mShareHelper is already set, so the listener below is still registered.
            LogUtil2.info(TAG, "IBaseShareHelper class instance not found!!! Region is China:" + RegionHelper.get().isChina());
        }
        if (mShareHelper != null) {
            RmStoreCommonHelper.get().setOnShareListener(this);
        }
    }

    /**
     * Returns null without a delegate; otherwise the dialog lists the delegate's targets and
     * shares url, title, summary and tag.
     */
    @Override
    public Dialog getShareDialog(Context context, String title, String summary, String url, String tag) {
        if (mShareHelper == null) {
            return null;
        }
        // The dialog is built from the same list that handleShareItemClick later indexes by the
        // clicked position.
        ShareDialog2 dialog = new ShareDialog2(context, mShareHelper.getShareList());
        ShareParameter parameter = new ShareParameter.Builder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(summary)
                .setTag(tag)
                .create();
        // The parameter is built once and shared by every click on this dialog.
        dialog.setItemClickListener(new ShareItemClickListener() {
            @Override
            public void onClick(int position, Activity activity) {
                mShareHelper.handleShareItemClick(position, activity, parameter);
            }
        });
        return dialog;
    }


    /**
     * Shares an image only; the bitmap is not known until the user picks a target, so the
     * parameter starts without one.
     */
    @Override
    public Dialog getSharePictureDialog(Activity activity, SharePictureEntity shareEntity) {
        if (mShareHelper == null) {
            return null;
        }
        ShareDialog3 dialog = new ShareDialog3(activity, mShareHelper.getShareList(), shareEntity);
        ShareParameter parameter = new ShareParameter.Builder()
                .setShareImgOnly(true)
                .create();
        // The click supplies the bitmap produced by the dialog together with the chosen position.
        dialog.setClickListener(new ShareItemClickListener() {
            @Override
            public void onClickWithBitmap(int position, Activity activity, Bitmap bitmap) {
                // Overwrites the bitmap on the single shared parameter, so each click sends the
                // latest bitmap.
                parameter.bitmap = bitmap;
                mShareHelper.handleShareItemClick(position, activity, parameter);
            }
        });
        return dialog;
    }

    /**
     * Forwards activity results to the delegate; without one, the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareHelper != null) {
            mShareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Facebook share with url and summary only; the WithTag variant below differs only by also
     * setting a tag.
     */
    @Override
    public void shareByFacebook(Activity activity, String summary, String url) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setUrl(url)
                    .setDescription(summary)
                    .create();
            mShareHelper.shareLink(ShareType.FACEBOOK, activity, parameter);
        }
    }

    @Override
    public void shareByFacebookWithTag(Activity activity, String summary, String url, String tag) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setUrl(url)
                    .setDescription(summary)
                    .setTag(tag)
                    .create();
            mShareHelper.shareLink(ShareType.FACEBOOK, activity, parameter);
        }
    }

    /**
     * Weibo and both WeChat methods also send a title and a bitmap, which the link-only methods
     * omit.
     */
    @Override
    public void shareBySinaWeibo(Activity activity, String title, String summary, String url, Bitmap bitmap) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setTitle(title)
                    .setDescription(summary)
                    .setUrl(url)
                    .setBitmap(bitmap)
                    .create();
            mShareHelper.shareLink(ShareType.SINA_WEIBO, activity, parameter);
        }
    }

    /**
     * Telegram share with url and summary; the tagged variant adds only the tag.
     */
    @Override
    public void shareByTelegram(Activity activity, String summary, String url) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setUrl(url)
                    .setDescription(summary)
                    .create();
            mShareHelper.shareLink(ShareType.TELEGRAM, activity, parameter);
        }
    }

    @Override
    public void shareByTelegramWithTag(Activity activity, String summary, String url, String tag) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setUrl(url)
                    .setDescription(summary)
                    .setTag(tag)
                    .create();
            mShareHelper.shareLink(ShareType.TELEGRAM, activity, parameter);
        }
    }

    /**
     * Twitter share with url and summary; the tagged variant adds only the tag.
     */
    @Override
    public void shareByTwitter(Activity activity, String summary, String url) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setUrl(url)
                    .setDescription(summary)
                    .create();
            mShareHelper.shareLink(ShareType.TWITTER, activity, parameter);
        }
    }

    @Override
    public void shareByTwitterWithTag(Activity activity, String summary, String url, String tag) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setUrl(url)
                    .setDescription(summary)
                    .setTag(tag)
                    .create();
            mShareHelper.shareLink(ShareType.TWITTER, activity, parameter);
        }
    }

    /**
     * WeChat session and timeline differ only in the ShareType passed to shareLink.
     */
    @Override
    public void shareByWechatSession(Activity activity, String title, String summary, String url, Bitmap bitmap) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setTitle(title)
                    .setDescription(summary)
                    .setUrl(url)
                    .setBitmap(bitmap)
                    .create();
            mShareHelper.shareLink(ShareType.WECHAT_SESSION, activity, parameter);
        }
    }

    @Override
    public void shareByWechatTimeLine(Activity activity, String title, String summary, String url, Bitmap bitmap) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setTitle(title)
                    .setDescription(summary)
                    .setUrl(url)
                    .setBitmap(bitmap)
                    .create();
            mShareHelper.shareLink(ShareType.WECHAT_TIMELINE, activity, parameter);
        }
    }

    /**
     * WhatsApp share with url and summary; the tagged variant adds only the tag.
     */
    @Override
    public void shareByWhatsApp(Activity activity, String summary, String url) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setUrl(url)
                    .setDescription(summary)
                    .create();
            mShareHelper.shareLink(ShareType.WHATS_APP, activity, parameter);
        }
    }

    @Override
    public void shareByWhatsAppWithTag(Activity activity, String summary, String url, String tag) {
        if (mShareHelper != null) {
            ShareParameter parameter = new ShareParameter.Builder()
                    .setUrl(url)
                    .setDescription(summary)
                    .setTag(tag)
                    .create();
            mShareHelper.shareLink(ShareType.WHATS_APP, activity, parameter);
        }
    }

    /**
     * Same as the five-argument dialog, but also sets the heading; an empty shareTitle hides it.
     */
    @Override
    public Dialog getShareDialog(Context context, String title, String summary, String url, String tag, String shareTitle) {
        if (mShareHelper == null) {
            return null;
        }
        ShareDialog2 dialog = new ShareDialog2(context, mShareHelper.getShareList());
        ShareParameter parameter = new ShareParameter.Builder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(summary)
                .setTag(tag)
                .create();
        dialog.setItemClickListener(new ShareItemClickListener() {
            @Override
            public void onClick(int position, Activity activity) {
                mShareHelper.handleShareItemClick(position, activity, parameter);
            }
        });
        // Called after the dialog is built, because the title view exists only once the
        // constructor has inflated the layout.
        dialog.setShareTitle(shareTitle);
        return dialog;
    }

    /**
     * Same as the six-argument dialog, plus an optional listener told about each item click.
     */
    @Override
    public Dialog getShareDialog(Context context, String title, String summary, String url, String tag, String shareTitle, IShareResultListener resultListener) {
        if (mShareHelper == null) {
            return null;
        }
        ShareDialog2 dialog = new ShareDialog2(context, mShareHelper.getShareList());
        ShareParameter parameter = new ShareParameter.Builder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(summary)
                .setTag(tag)
                .create();
        dialog.setItemClickListener(new ShareItemClickListener() {
            @Override
            public void onClick(int position, Activity activity) {
                // The result listener is notified before the delegate handles the share, and it is
                // skipped when null.
                if (resultListener != null) {
                    resultListener.onClick();
                }
                mShareHelper.handleShareItemClick(position, activity, parameter);
            }
        });
        dialog.setShareTitle(shareTitle);
        return dialog;
    }
}
