package com.lanmenix.share.twitter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.rule.common.share.ShareParameter;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import share.ShareLauncher;

/**
 * Shares a link through the tweet composer: the text is the tag (with a leading #) and the title,
 * the link goes in the composer's url field.
 */
public class TwitterShare implements ShareLauncher {

    private static final String TAG = "TwitterShare";

    @Override
    public void share(Activity activity, ShareParameter parameter) {
        if (activity == null || parameter == null || TextUtils.isEmpty(parameter.url)) {
            return;
        }
        String content = parameter.title;
        String tag = parameter.tag;
        if (!TextUtils.isEmpty(tag)) {
            if (!tag.startsWith("#")) {
                tag = "#" + tag;
            }
            content = tag + " " + content;
        }
        try {
            new TweetComposer.Builder(activity)
                    .text(content)
                    .url(new URL(parameter.url))
                    .show();
        } catch (MalformedURLException e) {
            LogUtil2.log(TAG, "shareException:" + e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the composer returns no result
    }
}
