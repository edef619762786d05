/*
 * Shares a link to WhatsApp by sending the optional hashtag, title and URL as one plain-text
 * ACTION_SEND intent, limited to the WhatsApp package and wrapped in a system chooser. When
 * WhatsApp is not installed, a toast is shown instead and nothing is sent. No result is reported
 * back.
 */
package com.rm.third.share.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmenix.community.R;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.third.share.base.ShareContract;

import com.lanmenix.rule.common.share.ShareParameter;

/**
 * @desc whatsapp分享
 */
public class WhatsAppShare implements ShareContract {

    private static final String WHATS_APP_PKG = "com.whatsapp";

    private static final String TEXT_TYPE = "text/plain";

    @Override
    public void shareLink(Activity activity, ShareParameter shareContent) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(shareContent.url)) {
            return;
        }
        // This check comes before the intent is built because setPackage below restricts the send
        // to this one package.
        if (!AppUtil.isAppInstalled(WHATS_APP_PKG)) {
            ToastUtil.show(R.string.rmbase_whatsapp_not_installed);
            return;
        }
        String url = shareContent.url;
        String content = shareContent.title;
        String tag = shareContent.tag;
        // The URL goes into the text itself, so tag "sale", title "New" and url "u" give "#sale
        // New u"; without a tag the text is "New u".
        if (!TextUtils.isEmpty(tag)) {
            if (!tag.startsWith("#")) {
                tag = "#" + tag;
            }
            content = tag + " " + content + " " + url;
        } else {
            content = content + " " + url;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(WHATS_APP_PKG);
        intent.setType(TEXT_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The chooser title is read from the application context held by AppContextHolder, not
        // from the activity.
        activity.startActivity(Intent.createChooser(intent,
                AppContextHolder.getContext().getResources().getString(R.string.rmbase_share_to_whatsapp)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // whatsapp分享这里没有返回结果
    }
}
