/*
 * A clickable text span that opens the privacy or user terms page when built with the matching
 * key. Otherwise it runs a caller-supplied callback, and it draws its text without an underline.
 */
package com.platform.usercenter.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;

public class MyClickableSpan extends ClickableSpan {
    /**
     * Stays null when the string constructor is used.
     */
    private SpanCallback callback;

    public interface SpanCallback {
        void onClick();
    }
    /**
     * Starts empty, so spans built with a callback fall through both string checks to the
     * callback.
     */
    private String content = "";

    public MyClickableSpan(SpanCallback callback) {
        this.callback = callback;
    }

    public MyClickableSpan(String s) {
        this.content = s;
    }

    @Override
    public void onClick(View widget) {
        // The string keys are checked before the callback; pages open with the application
        // context.
        if (content.equals("private")) {
            ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
        }else if (content.equals("account")) {
            ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
        }else if(callback != null) {
            callback.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        //去掉下划线
        ds.setUnderlineText(false);
    }
}
