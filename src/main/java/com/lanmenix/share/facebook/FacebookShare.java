/*
 * Shares a link through the Facebook share dialog and logs the outcome. A single CallbackManager
 * is created with the object and reused for every dialog. The hosting activity's results must
 * reach onActivityResult so that this manager can deliver success, cancel or error to the
 * callback, which only logs them. A call with a null activity or an empty URL returns without
 * showing anything.
 */
package com.lanmenix.share.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.share.ShareParameter;
import share.ShareLauncher;

public class FacebookShare implements ShareLauncher {
    private final static String TAG = "com.lanmenix.share.facebook.a";
    /**
     * Shared by share and onActivityResult; share recreates it if it is null.
     */
    private CallbackManager callbackManager;

    public FacebookShare() {
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void share(Activity activity, ShareParameter parameter) {
        // A null activity or a null or empty URL aborts silently, but parameter itself must not be
        // null because its url is read directly.
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(parameter.url)) {
            return;
        }
        // The description becomes the quote, and the URL is parsed into the content link.
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setQuote(parameter.description)
                .setContentUrl(Uri.parse(parameter.url));
        // A hashtag is attached only when tag is non-empty.
        if (!TextUtils.isEmpty(parameter.tag)) {
            builder.setShareHashtag(new ShareHashtag.Builder()
                    .setHashtag(parameter.tag).build());
        }
        ShareLinkContent content = builder.build();
        ShareDialog shareDialog = new ShareDialog(activity);
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // Each new dialog registers its own callback on the shared manager, and results reach it
        // only through onActivityResult below.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtil2.I(getTag(), "onSuccess:" + result.getPostId());
            }

            @Override
            public void onCancel() {
                LogUtil2.I(getTag(), "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil2.I(getTag(), "onError:" + error.toString());
            }
        });
        shareDialog.show(content);
    }

    /**
     * Static accessor that the anonymous callback uses for its log tag.
     */
    static String getTag() {
        return TAG;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
