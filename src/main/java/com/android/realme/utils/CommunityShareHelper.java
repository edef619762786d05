/*
 * Keeps one lazily created instance that forwards each sharing request to the single
 * IShareListener registered through setShareListener. These requests are dialog creation,
 * per-platform shares and activity results. It holds no sharing logic of its own: each method
 * first checks the listener and does nothing when none is set, and the dialog getters return null
 * in that case. The listener is shared state for every caller of get(), so setShareListener must
 * run before any share call has an effect, and a later call replaces the earlier listener.
 */
package com.android.realme.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lanmenix.rule.common.share.IShareListener;
import com.lanmenix.rule.common.share.IShareResultListener;
import com.lanmenix.rule.common.share.SharePictureEntity;

public class CommunityShareHelper {
    /**
     * Created on the first get() call and reused after that.
     */
    private static CommunityShareHelper mHelper;

    private CommunityShareHelper() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static CommunityShareHelper get() {
        if (null == mHelper) {
            synchronized (CommunityShareHelper.class) {
                if (null == mHelper) {
                    mHelper = new CommunityShareHelper();
                }
            }
        }
        return mHelper;
    }

    /**
     * Null until setShareListener is called. While it is null, every forwarding method below is a
     * no-op.
     */
    private IShareListener mShareListener;


    /**
     * Returns null when no listener is registered, so callers must handle a missing dialog.
     */
    public Dialog getShareDialog(Context context, String title, String intro, String link, String imageUrl) {
        if (null != mShareListener) {
            return mShareListener.getShareDialog(context, title, intro, link, imageUrl);
        }
        return null;
    }

    public Dialog getSharePictureDialog(Activity activity, SharePictureEntity shareEntity) {
        if (null != mShareListener) {
            return mShareListener.getSharePictureDialog(activity, shareEntity);
        }
        return null;
    }

    /**
     * Passes the activity result through unchanged. It is dropped without notice if no listener is
     * set.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShareListener != null) {
            mShareListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passing null turns every share method back into a no-op.
     */
    public void setShareListener(IShareListener mShareListener) {
        this.mShareListener = mShareListener;
    }

    public void shareByFacebook(Activity activity, String path, String userId) {
        if (null != mShareListener) {
            mShareListener.shareByFacebook(activity, path, userId);
        }
    }


    /**
     * Same as shareByFacebook but also hands the tag to the listener unchanged. The other WithTag
     * variants follow this pattern.
     */
    public void shareByFacebookWithTag(Activity activity, String path, String userId, String tag) {
        if (null != mShareListener) {
            mShareListener.shareByFacebookWithTag(activity, path, userId, tag);
        }
    }

    /**
     * Share to Sina weibo
     */
    public void shareBySinaWeibo(Activity activity, String title, String contentIntroduce, String contentUrl, Bitmap openInfo) {
        if (null != mShareListener) {
            mShareListener.shareBySinaWeibo(activity, title, contentIntroduce, contentUrl, openInfo);
        }
    }

    /**
     * Share to telegram
     */
    public void shareByTelegram(Activity activity, String path, String videoId) {
        if (null != mShareListener) {
            mShareListener.shareByTelegram(activity, path, videoId);
        }
    }


    /**
     * Returns nothing and does nothing when no listener is set, like the other share methods.
     */
    public void shareByTelegramWithTag(Activity activity, String path, String videoId, String tag) {
        if (null != mShareListener) {
            mShareListener.shareByTelegramWithTag(activity, path, videoId, tag);
        }
    }

    /**
     * Share to twitter
     */
    public void shareByTwitter(Activity activity, String path, String userId) {
        if (null != mShareListener) {
            mShareListener.shareByTwitter(activity, path, userId);
        }
    }


    public void shareByTwitterWithTag(Activity activity, String path, String userId, String tag) {
        if (null != mShareListener) {
            mShareListener.shareByTwitterWithTag(activity, path, userId, tag);
        }
    }

    /**
     * Share to Wechat friend
     */
    public void shareByWechatSession(Activity activity, String title, String contentDescription, String contentUrl, Bitmap openImage) {
        if (null != mShareListener) {
            mShareListener.shareByWechatSession(activity, title, contentDescription, contentUrl, openImage);
        }
    }


    /**
     * Share to wechat friend's timeline
     */
    public void shareByWechatTimeLine(Activity activity, String title, String contentDescription, String contentUrl, Bitmap openImage) {
        if (null != mShareListener) {
            mShareListener.shareByWechatTimeLine(activity, title, contentDescription, contentUrl, openImage);
        }
    }

    /**
     * Share to whatsApp
     */
    public void shareByWhatsApp(Activity activity, String path, String videoId) {
        if (null != mShareListener) {
            mShareListener.shareByWhatsApp(activity, path, videoId);
        }
    }


    public void shareByWhatsAppWithTag(Activity activity, String path, String videoId, String tag) {
        if (null != mShareListener) {
            mShareListener.shareByWhatsAppWithTag(activity, path, videoId, tag);
        }
    }

    /**
     * Overload that adds a videoId. Like the other dialog getters, it returns null without a
     * listener.
     */
    public Dialog getShareDialog(Context context, String title, String intro, String link, String imageUrl, String videoId) {
        if (null != mShareListener) {
            return mShareListener.getShareDialog(context, title, intro, link, imageUrl, videoId);
        }
        return null;
    }


    /**
     * Widest overload: it also passes a result listener through, which the delegate receives as
     * given.
     */
    public Dialog getShareDialog(Context context, String title, String intro, String link, String imageUrl, String videoId, IShareResultListener shareResultListener) {
        if (null != mShareListener) {
            return mShareListener.getShareDialog(context, title, intro, link, imageUrl, videoId, shareResultListener);
        }
        return null;
    }
}
