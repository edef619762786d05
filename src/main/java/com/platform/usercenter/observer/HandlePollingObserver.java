/*
 * Runs a one-key verification check and publishes its outcome through this LiveData. start checks
 * the network, stores the rand code, country code and type, and asks SendSmsObserver to send the
 * SMS. When the SMS result arrives through the parent fragment manager, the first check request is
 * issued and a 60-second timeout message is queued. An error reply with code 1110604 queues
 * another check one second later; any other final reply cancels both pending messages and is
 * published. onCreate must run before start, because start uses the SendSmsObserver that onCreate
 * creates.
 */
package com.platform.usercenter.observer;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.platform.usercenter.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

public class HandlePollingObserver extends LiveData<Resource<OneKeyCheckRandCodeBean.Result>> implements DefaultLifecycleObserver, Handler.Callback {
    private static final String TAG = "HandlePollingObserver";

    private static final long CHECK_TIME = 1000; //1s后再次轮询
    private static final long MONITOR_TIME = 60000; //轮询超时时间
    private static final int CHECK_POLL = 841;
    /**
     * Also used as the error code of the Resource published when the timeout fires.
     */
    private static final int POLL_TIMEOUT = 840; //轮询超时
    /**
     * Also used as the error code of the Resource published when the SMS step reports failure.
     */
    private static final int SMS_FAIL_OR_CANCEL = 881; //发送短信失败
    private static final int ERROR_CODE_1110604 = 1110604;
    /**
     * Error code of the Resource published when start finds no network connection.
     */
    private static final int NONE_NET = 624;
    private static final String SMS_RESULT = "sms_result";
    private static final String STATUS = "status";

    private String mRandCode;
    private String mCountryCode;
    /**
     * The timeout and the retry messages both go through this handler to handleMessage.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private final OneKeyViewModel mOneKeyViewModel;
    private final Fragment mTargetFragment;
    private String mType;
    private SendSmsObserver mSendSmsObserver;

    public HandlePollingObserver(Fragment fragment, OneKeyViewModel viewModel) {
        mTargetFragment = fragment;
        mOneKeyViewModel = viewModel;
    }

    /**
     * Attached by every pollTask call. A success with null data, or a loading status, matches
     * neither branch and is ignored, so the timeout stays armed.
     */
    private final Observer<Resource<OneKeyCheckRandCodeBean.Result>> mResult = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            UCLogUtil.i(TAG, "polling success");
            removeTask();
            handleResult(resource);
        } else if (Resource.isError(resource.status)) {
            // Returning here leaves the POLL_TIMEOUT message queued. A server that keeps replying
            // 1110604 is polled about once a second until the 60000 ms timeout ends it.
            if (resource.code == ERROR_CODE_1110604) {
                UCLogUtil.e("loop query start---------------");
                //错误码为1110604时 延迟1s继续轮询
                Message message = Message.obtain();
                message.what = CHECK_POLL;
                mHandler.sendMessageDelayed(message, CHECK_TIME);
                return;
            }
            removeTask();
            handleResult(resource);
        }
    };


    /**
     * Every outcome ends here: a server success or error, timeout 840, SMS failure 881, or no
     * network 624.
     */
    private void handleResult(Resource<OneKeyCheckRandCodeBean.Result> resource) {
        setValue(resource);
    }

    /**
     * Each call observes a freshly requested check LiveData with the fragment as owner, so replies
     * are delivered only while the fragment is active.
     */
    private void pollTask() {
        mOneKeyViewModel.oneKeyCheckRandCode(mRandCode, mCountryCode, mType).observe(mTargetFragment, mResult);
    }

    /**
     * Clears both the timeout and any queued retry, so no further check or timeout result follows
     * a final result.
     */
    private void removeTask() {
        mHandler.removeMessages(POLL_TIMEOUT);
        mHandler.removeMessages(CHECK_POLL);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            //轮询超时
            case POLL_TIMEOUT:
                UCLogUtil.i(TAG, "monitorTask execute");
                removeTask();
                handleResult(Resource.error(POLL_TIMEOUT, mTargetFragment.getString(R.string.ac_ui_login_fail), null));
                break;

            case CHECK_POLL:
                // Drops any other queued retry, so this message leads to exactly one new check
                // request.
                mHandler.removeMessages(CHECK_POLL);
                pollTask();
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

        // start calls sendSms on this instance, so start depends on onCreate having run.
        mSendSmsObserver = new SendSmsObserver(mTargetFragment);
        owner.getLifecycle().addObserver(mSendSmsObserver);
        mTargetFragment.getParentFragmentManager().setFragmentResultListener(SMS_RESULT, owner, (s, bundle) -> {

            // A bundle without the status key counts as failure, so the published error is 881.
            if (!bundle.getBoolean(STATUS, false)) {
                handleResult(Resource.error(SMS_FAIL_OR_CANCEL, mTargetFragment.getString(R.string.ac_ui_login_fail), null));
                return;
            }

            // The timeout is armed only after the SMS succeeds and the first check is sent. The
            // 60-second window therefore covers polling only.
            pollTask();

            //成功启动轮询任务
            Message message = Message.obtain();
            message.what = POLL_TIMEOUT;
            mHandler.sendMessageDelayed(message, MONITOR_TIME);
        });

    }


    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Cancels pending messages before removing observers bound to the owner, so no retry or
        // timeout fires after destruction.
        removeTask();
        removeObservers(owner);


    }

    /**
     * Polling does not begin here. It starts only when SendSmsObserver posts a successful
     * SMS_RESULT, which onCreate listens for.
     */
    public void start(SimCardInfoBean info, String type, boolean isVoiceMode) {
        if (!NetInfoHelper.isConnectNet(mTargetFragment.requireContext())) {
            handleResult(Resource.error(NONE_NET, mTargetFragment.getString(R.string.ac_ui_network_status_tips_no_connect), null));
            return;
        }
        mRandCode = info.mRandCode;
        mCountryCode = info.mCountryCallingCode;
        mType = type;
        mSendSmsObserver.sendSms(info, isVoiceMode);

    }
}
