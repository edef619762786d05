/*
 * Presenter for a verification-code screen: it requests a code for an order and phone number, runs
 * a 60-second resend countdown, enables the verify button once six characters are typed, and
 * submits the code. getCode starts the countdown only after the server accepts the request, and
 * the remote checkCode stops it after a result. The timer is created once, reused on later starts,
 * and cancelled and dropped in onDestroy. getFormatCode prepares a phone number for display.
 */
package com.rm.store.buy.present;

import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.api.ResultCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.CodeContract;
import com.rm.store.buy.model.data.CodeDaraSource;

/**
 * 输入验证码 present
 *
 */
public class CodePresent extends CodeContract.Present {

    /**
     * Created lazily on the first startCountDown and reused after that.
     */
    private CountDownTimer mCountDownTimer;

    public CodePresent(CodeContract.View view) {
        super(view);

    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new CodeDaraSource();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 校验验证码
     */
    @Override
    public void checkCode(String verifyCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            mView.refreshVerifyTvState(false);
            return;
        }
        // Spaces anywhere are stripped, so "123 456" counts as the 6 characters "123456" and
        // enables the button.
        String verifyCodeStr = verifyCode.trim().replace(" ", "");
        if (TextUtils.isEmpty(verifyCodeStr) || verifyCodeStr.length() != 6) {
            mView.refreshVerifyTvState(false);
        } else {
            mView.refreshVerifyTvState(true);
        }
    }

    /**
     * 开始倒计时
     */
    @Override
    public void startCountDown() {
        if (mCountDownTimer == null) {
            // 60 seconds with one tick per second; the view shows whole seconds left, e.g. 45500
            // ms remaining shows as "45".
            mCountDownTimer = new CountDownTimer(60000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mView.refreshCodeTv(false, String.valueOf(millisUntilFinished / 1000L));
                }

                @Override
                public void onFinish() {
                    // true with an empty label lets the view switch the button back to its resend
                    // state.
                    mView.refreshCodeTv(true, "");
                }
            };
        } else {
            // Cancelling before start makes a second call restart the full 60 seconds, not run two
            // timers.
            mCountDownTimer.cancel();

        }
        mCountDownTimer.start();
    }

    /**
     * 发送获取验证码
     */
    @Override
    public void getCode(String orderNo, String phoneNum) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(phoneNum)) {
            mView.showErrorView("unknown error");
            return;
        }
        mView.showLoadingView();
        mDataSource.getCode(orderNo, phoneNum, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(msg);
                    // A failed request re-enables the send button at once, with no countdown.
                    mView.refreshCodeTv(true, "");
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    mView.showSuccessView();
                    startCountDown();
                }
            }
        });
    }

    /**
     * 校验验证码
     */
    @Override
    public void checkCode(String orderNo, String verifyCode) {
        if (mView == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(verifyCode)) {
            mView.showErrorView("unknown error");
            return;
        }
        // The code is normalised the same way as in the one-argument checkCode, and the stripped
        // form is what is sent.
        String verifyCodeStr = verifyCode.trim().replace(" ", "");
        if (TextUtils.isEmpty(verifyCodeStr) || verifyCodeStr.length() != 6) {
            mView.showErrorView("unknown error");
            return;
        }
        mDataSource.checkCode(orderNo, verifyCodeStr, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String msg) {
                if (mView != null) {
                    mView.showErrorView(msg);
                }
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView != null) {
                    // An empty response data still opens the result screen, with an empty message.
                    String result = "";
                    if (!TextUtils.isEmpty(data.getStringData())) {
                        JSONObject jsonObject = JSON.parseObject(data.getStringData());
                        result = jsonObject.getString("codPayResultMsg");
                    }
                    mView.toCodPayResultActivity(result);
                    // mCountDownTimer is null if getCode never succeeded, so it is checked first.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                }
            }
        });
    }

    @Override
    public String getFormatCode(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        }
        String targetNum = phoneNum;
        // A "+" is added when missing, so "8613800138000" becomes "+8613800138000".
        if (!targetNum.startsWith("+")) {
            targetNum = "+" + targetNum;
        }
        int length = targetNum.length();
        if (length <= 3) {
            return targetNum;
        } else {
            StringBuilder formatPhone = new StringBuilder();
            // The first three characters are kept as a prefix and followed by a space.
            formatPhone.append(targetNum, 0, 3);
            formatPhone.append(" ");
            // The rest is copied in 4-character chunks with nothing between them, so
            // "+8613800138000" ends up as "+86 13800138000".
            for (int i = 3; i < targetNum.length(); i += 4) {
                if (i + 4 > targetNum.length()) {
                    formatPhone.append(targetNum.substring(i));
                } else {
                    formatPhone.append(targetNum.substring(i, i + 4));
                }
            }
            return formatPhone.toString();
        }
    }

}
