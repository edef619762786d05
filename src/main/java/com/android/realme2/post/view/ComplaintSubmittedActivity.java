/*
 * Shows a confirmation page after a report is sent and closes itself automatically after three
 * seconds, or earlier when the user taps confirm or back. A countdown timer started in initViews
 * rewrites the confirm button each second with the seconds left, and onDestroy cancels it.
 */
package com.android.realme2.post.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;

import com.android.realme.annotation.RmPage;
import com.android.realme2.app.base.BaseActivity;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.widget.CommonBackBar;
import com.android.realme2.post.contract.ComplaintSubmittedContract;
import com.android.realme2.post.present.ComplaintSubmittedPresent;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.ActivityComplaintSubmittedBinding;

@RmPage(pid = "Report result page")
public class ComplaintSubmittedActivity extends BaseActivity<ActivityComplaintSubmittedBinding>
        implements ComplaintSubmittedContract.View {
    /**
     * Total countdown in milliseconds before the page closes by itself.
     */
    private static final long AUTO_GO_BACK_TIME = 3000;
    private CountDownTimer mTimer;
    private ComplaintSubmittedPresent mPresent;

    private void initTimer() {
        // Ticks every 1000 ms. Integer division drops the fraction and one is added, so 2400 ms
        // left shows 3 and 400 ms left shows 1, never 0.
        mTimer = new CountDownTimer(AUTO_GO_BACK_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.tvConfirm.setText(
                        getString(R.string.str_complaint_accepted_confirm, (millisUntilFinished / 1000 + 1)));
            }

            @Override
            public void onFinish() {
                // Closes the page when the countdown runs out, without further user action.
                finish();
            }
        };
        mTimer.start();
    }

    private void initTitle() {
        CommonBackBar commonBackBar = mBinding.viewBar;
        commonBackBar.setTitleText(R.string.str_submitted);
        // Back only closes this page; the report page has already finished itself before starting
        // this one.
        commonBackBar.setOnBackListener(view -> finish());
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ComplaintSubmittedActivity.class));
    }

    @Override
    public void init(Bundle bundle) {
        // Registers the presenter as a lifecycle observer; setPresent receives it and keeps the
        // reference.
        getLifecycle().addObserver(new ComplaintSubmittedPresent(this));
    }

    @Override
    public void initViews() {
        initTitle();
        initTimer();
        mBinding.tvConfirm.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the delayed finish from running against a destroyed
        // activity and its views.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void setPresent(BasePresent present) {
        this.mPresent = (ComplaintSubmittedPresent) present;
    }

    @Override
    protected ActivityComplaintSubmittedBinding getViewBinding(LayoutInflater layoutInflater) {
        return ActivityComplaintSubmittedBinding.inflate(layoutInflater);
    }
}
