package com.lanmenix.share.telegram;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmenix.base.R;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.rule.common.share.ShareParameter;

import share.ShareLauncher;

/**
 * Sends the link as text to the Telegram app; with a tag the text is "#tag title url".
 */
public class TelegramShare implements ShareLauncher {

    private static final String TEXT_TYPE = "text/plain";
    private static final String TELEGRAM_APP_PKG = "org.telegram.messenger";

    @Override
    public void share(Activity activity, ShareParameter parameter) {
        if (activity == null || parameter == null || TextUtils.isEmpty(parameter.url)) {
            return;
        }
        String text = parameter.url;
        String tag = parameter.tag;
        if (!TextUtils.isEmpty(tag)) {
            if (!tag.startsWith("#")) {
                tag = "#" + tag;
            }
            text = tag + " " + parameter.title + " " + parameter.url;
        }
        if (!AppUtil.isAppInstalled(TELEGRAM_APP_PKG)) {
            ToastUtil.show(R.string.rmbase_telegram_not_installed);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(TELEGRAM_APP_PKG);
        intent.setType(TEXT_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a text send returns no result
    }
}
