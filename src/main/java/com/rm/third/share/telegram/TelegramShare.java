/*
 * Sends the share link as plain text straight to the Telegram app. It checks that the app is
 * installed, then uses an ACTION_SEND intent restricted to Telegram's package.
 */
package com.rm.third.share.telegram;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmenix.community.R;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.third.share.base.ShareContract;

import com.lanmenix.rule.common.share.ShareParameter;

public class TelegramShare implements ShareContract {
    private static final String TEXT_TYPE = "text/plain";
    private static final String TELEGRAM_APP_PKG = "org.telegram.messenger";

    /**
     * Left empty because the intent is started with startActivity, so no result comes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Shares the link as text; when a hashtag is set, the text becomes "#hashtag title url".
     */
    @Override
    public void shareLink(Activity activity, ShareParameter shareItem) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(shareItem.url)) {
            return;
        }

        String shareUrl = shareItem.url;
        String tag = shareItem.tag;
        String title = shareItem.title;
        if (!TextUtils.isEmpty(tag)) {
            // A tag already starting with "#" is kept as is. For example, tag "news", title "Hi"
            // and url "abc" give "#news Hi abc". Without a tag the title is dropped and only the
            // url is sent.
            if (!tag.startsWith("#")) {
                tag = "#" + tag;
            }
            shareUrl = tag + " " + title + " " + shareUrl;
        }
        // The install check runs after the text is built. It shows a toast instead of starting an
        // intent whose package has no activity to receive it.
        if (!AppUtil.isAppInstalled(TELEGRAM_APP_PKG)) {
            ToastUtil.show(R.string.rmbase_telegram_not_installed);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(TELEGRAM_APP_PKG);
        intent.setType(TEXT_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        activity.startActivity(intent);

    }
}
