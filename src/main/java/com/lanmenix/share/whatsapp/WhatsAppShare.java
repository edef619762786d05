package com.lanmenix.share.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmenix.base.R;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.rule.common.share.ShareParameter;

import share.ShareLauncher;

/**
 * Sends "title url" (with a tag, "#tag title url") as text to WhatsApp.
 */
public class WhatsAppShare implements ShareLauncher {

    private static final String WHATS_APP_PKG = "com.whatsapp";
    private static final String TEXT_TYPE = "text/plain";

    @Override
    public void share(Activity activity, ShareParameter parameter) {
        if (activity == null || parameter == null || TextUtils.isEmpty(parameter.url)) {
            return;
        }
        if (!AppUtil.isAppInstalled(WHATS_APP_PKG)) {
            ToastUtil.show(R.string.rmbase_whatsapp_not_installed);
            return;
        }
        String content = parameter.title + " " + parameter.url;
        String tag = parameter.tag;
        if (!TextUtils.isEmpty(tag)) {
            if (!tag.startsWith("#")) {
                tag = "#" + tag;
            }
            content = tag + " " + content;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(WHATS_APP_PKG);
        intent.setType(TEXT_TYPE);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(intent,
                activity.getString(R.string.rmbase_share_to_whatsapp)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // a text send returns no result
    }
}
