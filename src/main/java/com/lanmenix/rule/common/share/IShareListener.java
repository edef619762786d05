/*
 * Contract for share dialogs and for sharing to one target. Callers get a share Dialog from link
 * data, optionally with a tag and a result listener. They can also get a picture dialog from a
 * SharePictureEntity, or share straight to a named target using an Activity plus text and an image
 * or thumbnail. onActivityResult passes activity results on, so implementations that depend on
 * them can finish a share.
 */
package com.lanmenix.rule.common.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public interface IShareListener {
    /**
     * Overload with a share title and a listener callback after the tag.
     */
    Dialog getShareDialog (Context context, String imgUrl, String title, String desc, String
                                   shareLink, String tag, IShareResultListener listener);

    /**
     * Same link fields as the fuller overload, but with no result listener.
     */
    Dialog getShareDialog (Context context, String imgUrl, String title, String desc, String
                                   shareLink, String tag);
    /**
     * Shortest overload, with no tag and no listener.
     */
    Dialog getShareDialog (Context context, String imgUrl, String title, String desc, String
            shareLink);


    Dialog getSharePictureDialog (final Activity context, SharePictureEntity shareBitmap);


    /**
     * The session and timeline variants share one signature and take a Bitmap thumbnail, not an
     * image path or URL.
     */
    void shareByWechatSession (Activity activity, String title, String desc, String url, Bitmap
            thumb);

    void shareByWechatTimeLine (Activity activity, String title, String desc, String url, Bitmap
            thumb);

    void shareBySinaWeibo (Activity activity, String title, String desc, String url, Bitmap thumb);
    void shareByTelegram (final Activity activity, final String imagePath, String url);


    void shareByWhatsApp (final Activity activity, final String shareText, final String urlOfImg);


    void shareByWhatsAppWithTag (final Activity activity, final String shareText, final String
            urlOfImg, String tag);


    void shareByFacebook (final Activity activity, final String shareText, final String urlOfImg);


    void shareByFacebookWithTag (final Activity activity, final String shareText, final String
            urlOfImg, String tag);


    void shareByTelegramWithTag (final Activity activity, final String shareText, final String
            urlOfImg, String tag);


    /**
     * Takes the image path before the share text, the reverse of the WhatsApp and Facebook
     * variants.
     */
    void shareByTwitter (final Activity activity, final String imgPath, final String shareText);


    void shareByTwitterWithTag (final Activity activity, final String imgPath, final String
            shareText, String tag);


    void onActivityResult (int requestCode, int resultCode, Intent data);

}
