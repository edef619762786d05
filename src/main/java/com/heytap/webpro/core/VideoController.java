package com.heytap.webpro.core;

import android.view.View;
import android.webkit.WebChromeClient;

public interface VideoController {

    /**
     * 显示webview自定义view,全屏
     *
     * @param view 要显示的view
     * @param callback 用于控制view的隐藏
     */
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    /**
     * 隐藏webview自定义view
     */
    void hideCustomView();
}
