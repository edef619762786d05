// Stand-in for the captcha SDK (com.platform.usercenter.sdk.captcha), which can't be had: only the
// members the account code calls.
package com.platform.usercenter.sdk.captcha;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Shows a captcha page in a dialog activity (UCCaptchaDialogActivity) and hands its result to the
 * caller's handler as message 111 whose obj is a UCCaptchaVerifyResult.
 */
public final class UCVerifyCaptcha {
    public static final int MSG_CAPTCHA_RESULT = 111;
    public static final String FAIL_REASON_CANCEL = "CAPTCHA_VERIFY_FAIL_REASON_CANCLE";

    private static final UCVerifyCaptcha INSTANCE = new UCVerifyCaptcha();

    private Handler pendingHandler;

    private UCVerifyCaptcha() {
    }

    public static UCVerifyCaptcha getVerifyCaptcha() {
        return INSTANCE;
    }

    /** The result of one captcha page: success with its result, or the reason it failed. */
    public static class UCCaptchaVerifyResult {
        public boolean success;
        public String result;
        public String failReson;

        public UCCaptchaVerifyResult(boolean success, String result, String failReson) {
            this.success = success;
            this.result = result;
            this.failReson = failReson;
        }

        @Override
        public String toString() {
            return "UCCaptchaVerifyResult{success=" + success + ", failReson=" + failReson + "}";
        }
    }

    public void startCaptchaDialogActivity(Context context, Handler handler, String dialogSize, String html,
                                           boolean cancelable) {
        startCaptchaDialogActivity(context, handler, dialogSize, html, cancelable, false);
    }

    public void startCaptchaDialogActivity(Context context, Handler handler, String dialogSize, String html,
                                           boolean cancelable, int dialogType) {
        startCaptchaDialogActivity(context, handler, dialogSize, html, cancelable, false);
    }

    public void startCaptchaDialogActivity(Context context, Handler handler, String dialogSize, String html,
                                           boolean cancelable, boolean canceledOnTouchOutside) {
        pendingHandler = handler;
        Intent intent = new Intent(context, UCCaptchaDialogActivity.class)
                .putExtra(UCCaptchaDialogActivity.EXTRA_HTML, html)
                .putExtra(UCCaptchaDialogActivity.EXTRA_CANCELABLE, cancelable)
                .putExtra(UCCaptchaDialogActivity.EXTRA_OUTSIDE_CANCEL, canceledOnTouchOutside);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hands the page's result to the handler of the last start, once. */
    void deliver(UCCaptchaVerifyResult result) {
        Handler handler = pendingHandler;
        pendingHandler = null;
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, MSG_CAPTCHA_RESULT, result));
        }
    }
}
