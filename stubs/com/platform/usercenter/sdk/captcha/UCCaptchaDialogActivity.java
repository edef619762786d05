// Stand-in for the captcha SDK (com.platform.usercenter.sdk.captcha), which can't be had: the
// dialog that shows the server's captcha page.
package com.platform.usercenter.sdk.captcha;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Shows the captcha html in a web view. The page answers through window.UCCaptcha:
 * onSuccess(result) or onFail(reason); leaving the dialog counts as the user's cancel.
 */
public class UCCaptchaDialogActivity extends Activity {
    static final String EXTRA_HTML = "captcha_html";
    static final String EXTRA_CANCELABLE = "captcha_cancelable";
    static final String EXTRA_OUTSIDE_CANCEL = "captcha_outside_cancel";

    private boolean answered;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(getIntent().getBooleanExtra(EXTRA_OUTSIDE_CANCEL, false));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), "UCCaptcha");
        String html = getIntent().getStringExtra(EXTRA_HTML);
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        setContentView(webView);
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra(EXTRA_CANCELABLE, true)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        answer(new UCVerifyCaptcha.UCCaptchaVerifyResult(false, null, UCVerifyCaptcha.FAIL_REASON_CANCEL));
        super.onDestroy();
    }

    void answer(UCVerifyCaptcha.UCCaptchaVerifyResult result) {
        if (!answered) {
            answered = true;
            UCVerifyCaptcha.getVerifyCaptcha().deliver(result);
        }
    }

    private final class Bridge {
        @JavascriptInterface
        public void onSuccess(String result) {
            runOnUiThread(() -> {
                answer(new UCVerifyCaptcha.UCCaptchaVerifyResult(true, result, null));
                finish();
            });
        }

        @JavascriptInterface
        public void onFail(String reason) {
            runOnUiThread(() -> {
                answer(new UCVerifyCaptcha.UCCaptchaVerifyResult(false, null, reason));
                finish();
            });
        }
    }
}
