/*
 * Shares a link through the Facebook share dialog and logs the outcome. The CallbackManager
 * created in the constructor is registered with each dialog. Results reach it only when the host
 * forwards onActivityResult to this object. Success, cancel and error are only logged.
 */
package com.rm.third.share.facebook;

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
import com.rm.third.share.base.ShareContract;

import com.lanmenix.rule.common.share.ShareParameter;

public class FacebookShare implements ShareContract {
    private static final String TAG = FacebookShare.class.getName();
    private CallbackManager mCallbackManager;

    public FacebookShare() {
        // Created up front so onActivityResult can forward results even before any share has
        // started.
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void shareLink(Activity activity, ShareParameter shareInfo) {
        if (activity == null) {
            return;
        }
        // A null activity or an empty url ends the call without a dialog; shareInfo itself must
        // not be null.
        if (TextUtils.isEmpty(shareInfo.url)) {
            return;
        }
        // The title becomes the quoted text, and a hashtag is added only when tag is non-empty.
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setQuote(shareInfo.title)
                .setContentUrl(Uri.parse(shareInfo.url));
        if (!TextUtils.isEmpty(shareInfo.tag)) {
            builder.setShareHashtag(new ShareHashtag.Builder()
                    .setHashtag(shareInfo.tag)
                    .build());
        }
        ShareLinkContent content = builder.build();
        ShareDialog dialog = new ShareDialog(activity);
        // Guarantees that registerCallback always receives a non-null manager.
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create();
        }
        dialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                LogUtil2.info(TAG, "onSuccess:"+result.getPostId());
            }

            @Override
            public void onCancel() {
                LogUtil2.info(TAG, "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtil2.info(TAG, "onError:"+error.toString());
            }
        });
        dialog.show(content);
    }
}
