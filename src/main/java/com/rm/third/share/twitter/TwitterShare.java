/*
 * Shares a link to Twitter by building the tweet text from the parameter's title and optional
 * hashtag and passing it, with the URL, to the Twitter SDK's tweet composer. No result comes back
 * through onActivityResult. Outcomes arrive instead as broadcasts, which the nested receiver only
 * logs, sorted by action into success with the tweet id, cancel, failure with the retry intent, or
 * unknown.
 */
package com.rm.third.share.twitter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanmenix.base.util.LogUtil2;
import com.rm.third.share.base.ShareContract;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

import com.lanmenix.rule.common.share.ShareParameter;

/**
 * @desc 推特分享封装
 */
public class TwitterShare implements ShareContract {

    private static final String TAG = TwitterShare.class.getName();

    @Override
    public void shareLink(Activity activity, ShareParameter shareContent) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(shareContent.url)) {
            return;
        }
        String content = shareContent.title;
        String tag = shareContent.tag;
        // A non-empty tag gets a leading # if it lacks one and is put before the title with a
        // space, so tag "news" and title "Hi" give "#news Hi"; without a tag the title is used
        // alone.
        if (!TextUtils.isEmpty(tag)) {
            if (!tag.startsWith("#")) {
                tag = "#" + tag;
            }
            content = tag + " " + content;
        }
        // new URL throws MalformedURLException for a string with no recognizable protocol, such as
        // "example.com"; the composer is then not shown and only a log line is written.
        try {
            new TweetComposer.Builder(activity)
                    .text(content)
                    .url(new URL(shareContent.url))
                    .show();
        } catch (MalformedURLException e) {
            LogUtil2.log(TAG, "shareException:" + e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // tweet分享这里没有返回结果
    }

    /**
     * @desc 分享结果监听
     */
    public static class TwitterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil2.log(TAG, "shareResult:" + intent);
            // Returning here on a missing intent or missing extras lets the branches below read
            // extras without another null check.
            if (intent == null || intent.getExtras() == null) {
                LogUtil2.log(TAG, "shareUnKnow");
                return;
            }
            if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
                // Bundle.getLong returns 0 when the key is absent, so a success broadcast without
                // an id logs 0.
                Long tweetId = intent.getExtras().getLong("EXTRA_TWEET_ID");
                LogUtil2.log(TAG, "shareSuccess:" + tweetId);
            } else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
                LogUtil2.log(TAG, "shareCancel");
            } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
                Intent retryIntent = intent.getExtras().getParcelable("EXTRA_RETRY_INTENT");
                LogUtil2.log(TAG, "shareFail:" + retryIntent);
            } else {
                LogUtil2.log(TAG, "shareUnKnow:" + intent);
            }
        }
    }
}
