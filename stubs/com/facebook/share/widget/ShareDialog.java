// Stand-in for the Facebook share dialog (not served here; social sharing is a host service):
// show() opens the web sharer page for the link (with the quote and hashtag); the web page gives
// no result back, so the registered callback is not called.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // results arrive through CallbackManager only with the real SDK
    }

    public void show(ShareLinkContent content) {
        if (activity == null || content == null || content.getContentUrl() == null) {
            return;
        }
        Uri.Builder page = Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon()
                .appendQueryParameter("u", content.getContentUrl().toString());
        if (content.getQuote() != null) {
            page.appendQueryParameter("quote", content.getQuote());
        }
        if (content.getShareHashtag() != null && content.getShareHashtag().getHashtag() != null) {
            page.appendQueryParameter("hashtag", content.getShareHashtag().getHashtag());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, page.build());
        // With nothing to open the page, nothing happens and the caller gets no error; the real
        // dialog reports failures through the registered callback.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
