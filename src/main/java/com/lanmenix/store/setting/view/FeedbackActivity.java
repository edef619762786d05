/*
 * Collects a contact, a title and a content text and submits them through a presenter. The
 * presenter is attached as a lifecycle observer in init and arrives in setPresenter, which also
 * builds the text watcher. Each edit asks the presenter whether sending is allowed, and the answer
 * comes back through refreshSendView as the send icon's selected state. Tapping the icon while it
 * is selected posts the three texts, and the presenter reports back through the loading, success
 * and error views. The static start method shows an agreement dialog or the login screen instead
 * when needed.
 */
package com.lanmenix.store.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.setting.contract.FeedbackContract;
import com.lanmenix.store.setting.present.FeedbackPresent;
import com.lanmenix.store.user.view.LoginActivity;

@PageTrack(pid = "feedback")
public class FeedbackActivity extends AppBaseActivity implements FeedbackContract.View {

    private LoadBaseView mViewBase;
    private EditText mTitleEdit;
    private EditText mContactEdit;
    private EditText mContentEdit;
    private ImageView mSendIv;

    private TextWatcher mTextWatcher;

    private FeedbackPresent mPresent;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is not stored here; the field is set only when setPresenter receives it.
        getLifecycle().addObserver(new FeedbackPresent(this));
    }

    @Override
    public void initViews() {
        ((CommonBackBar) findViewById(R.id.view_bar)).setDividerVisible(true);
        findViewById(com.rm.store.R.id.iv_back).setOnClickListener(view -> finish());

        mSendIv = findViewById(R.id.iv_send);
        mSendIv.setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The selected state set by refreshSendView is the gate, so taps while the
                        // fields are invalid do nothing.
                        if (mSendIv.isSelected()) {
                            // Clicks are turned off to prevent repeat posts while a request runs;
                            // showErrorView turns them back on, and success finishes the screen
                            // instead.
                            mSendIv.setClickable(false);
                            // The texts are passed as contact, title, content, the same order
                            // checkCanSend uses.
                            mPresent.postFeedback(
                                    mContactEdit.getText().toString(),
                                    mTitleEdit.getText().toString(),
                                    mContentEdit.getText().toString());
                        }
                    }
                });
        mContactEdit = findViewById(R.id.edit_contact);
        // mTextWatcher is created in setPresenter, so setPresenter must run before initViews for
        // these fields to be watched.
        mContactEdit.addTextChangedListener(mTextWatcher);
        mTitleEdit = findViewById(R.id.edit_title);
        mTitleEdit.addTextChangedListener(mTextWatcher);
        mContentEdit = findViewById(R.id.edit_content);
        mContentEdit.addTextChangedListener(mTextWatcher);
        mViewBase = findViewById(R.id.view_base);
        mViewBase.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (FeedbackPresent) present;
        // One watcher instance is shared by all three fields, so editing any of them re-checks all
        // three texts together.
        mTextWatcher =
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        mPresent.checkCanSend(
                                mContactEdit.getText().toString(),
                                mTitleEdit.getText().toString(),
                                mContentEdit.getText().toString());
                    }
                };
    }

    @Override
    public void refreshSendView(boolean isCanSend) {
        mSendIv.setSelected(isCanSend);
    }

    @Override
    public void showLoadingView() {
        // The loading view is hidden from initViews until a post starts, and it is made visible
        // before its state is set.
        mViewBase.setVisibility(View.VISIBLE);
        mViewBase.setState(1);
    }

    @Override
    public void showSuccessView(String message) {
        // The toast uses a fixed string resource rather than the message argument.
        mViewBase.setState(4);
        mViewBase.setVisibility(View.GONE);
        ToastUtil.showToast(R.string.send_successfully);
        finish();
    }

    @Override
    public void showErrorView(String message) {
        mSendIv.setClickable(true);
        mViewBase.setState(4);
        mViewBase.setVisibility(View.GONE);
        // Unlike success, the error path shows the message passed in and keeps the screen open so
        // the user can retry.
        ToastUtil.showToast(message);
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        // When the helper shows the user-agreement dialog it returns true and the launch stops
        // here.
        if (RmActivityStartHelper.get()
                .showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        // A user who is not logged in is sent to the login screen, and this method does not open
        // feedback afterwards.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            activity.startActivity(intent);
        } else {
            LoginActivity.start(activity);
        }
    }
}
