/*
 * Opens the feedback screen through the component's provider, doing nothing when the provider or
 * its feedback entry is absent.
 */
package com.platform.usercenter.utils;

import android.app.Activity;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.ui.api.IHeytapProvider;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * @Description 跳转到意见反馈界面
 */
public class FeedbackManagerNew {
    private static final String TAG = "FeedbackManagerNew";

    // 不让实例化
    private FeedbackManagerNew() {
    }

    /**
     * 打开意见反馈
     *
     * @param activity
     */
    public static void openFeedback(Activity activity) {
        try {
            IHeytapProvider heytapProvider = HtClient.get().getComponentService().getProvider(IHeytapProvider.class);
            if (heytapProvider == null || heytapProvider.getFeedback() == null) {
                return;
            }

            heytapProvider.getFeedback().openFeedback(activity);
            // Called right after openFeedback, since overridePendingTransition applies to the
            // activity transition just started or finished.
            activity.overridePendingTransition(R.anim.act_right_in, R.anim.act_right_out);
        } catch (Exception e) {
            // Only the exception message is logged, and the caller is not told that the screen
            // failed to open.
            UCLogUtil.e(TAG, e.getMessage());
        }
    }
}
