/*
 * Adds no behavior of its own: each constructor passes its arguments unchanged to BridgeWebView,
 * so all behavior is inherited from that parent.
 */
package com.lanmenix.base.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmenix.base.jsbridge.BridgeWebView;

/**
 * The app's web view: a bridge web view whose pages may play video full screen through the
 * chrome client's custom view.
 */
public class VideoEnabledWebView extends BridgeWebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
