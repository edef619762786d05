/*
 * Clickable text span whose action depends on which constructor built it. A span built with
 * "private" or "account" opens the privacy or user terms page; any other span runs its callback if
 * it has one, so a content-built span with another string does nothing.
 */
package com.platform.usercenter.third.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;

public class MyClickableSpan extends ClickableSpan {
    public MyClickableSpan(SpanCallback callback) {
        this.callback = callback;
    }

    public MyClickableSpan(String content) {
        this.content = content;
    }

    private String content;
    private SpanCallback callback;

    @Override
    public void onClick(View widget) {
        // Content is checked before the callback; a callback-built span has null content and goes
        // straight to the callback.
        if("private".equals(content)){
            ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
            return ;
        }
        if("account".equals(content)){
            ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
            return ;
        }
        if (callback != null) {
            callback.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent implementation is not called, so the link color and underline ClickableSpan
        // would normally apply are both dropped; only the underline is explicitly turned off.
        ds.setUnderlineText(false);    //不显示下划线
    }

    public interface SpanCallback {
        void onClick();
    }
}
