// Stand-in for the Twitter Kit tweet composer (not served here; social sharing is a host service):
// show() opens the web "post a tweet" page with the text and link filled in.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context mContext;
        private String mText = "";
        private URL mUrl;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder text(String text) {
            mText = text == null ? "" : text;
            return this;
        }

        public Builder url(URL url) {
            mUrl = url;
            return this;
        }

        /**
         * Always opens the web page, unlike Twitter Kit's show(), which tries the installed
         * Twitter app first and uses the web page only when that app is absent.
         */
        public void show() {
            Uri.Builder uri = Uri.parse("https://twitter.com/intent/tweet").buildUpon()
                    .appendQueryParameter("text", mText);
            if (mUrl != null) {
                uri.appendQueryParameter("url", mUrl.toString());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }
}
