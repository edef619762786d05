/*
 * ARouter provider for feedback: init with a Context, then open the feedback page from an
 * Activity, passing a JSON string.
 */
package com.platform.usercenter.feedback.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IFeedbackProvider extends IProvider {
    @Override
    void init(Context context);

    /**
     * 打开反馈页面
     */
    void openFeedback(Activity activity, String json);
}
