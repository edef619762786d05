/*
 * Screen for answering a question about a product. startActivity opens it only for a logged-in
 * user and passes the product and question as extras, which init reads and initViews displays. A
 * text watcher keeps the trimmed answer and its length up to date; publishing checks that the
 * length is 1 to 500 characters, shows a loading overlay and calls QAAnswerPresent.submitAnswer.
 * The presenter then calls showErrorView, showSuccessView or showSuccessDialog, and the dialog's
 * buttons move on to the user's Q&A list or the question's detail screen.
 */
package com.rm.store.qa.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.qa.contract.QAAnswerContract;
import com.rm.store.qa.present.QAAnswerPresent;

import java.util.List;

/**
 * 回答
 */
public class QAAnswerActivity extends StoreBaseActivity implements QAAnswerContract.View {
    private QAAnswerPresent mQAAnswerPresent;
    private String mSpuId = "";
    private String mQuestionId = "";
    private String mProductName = "";
    private String mProductImageUrl = "";
    /**
     * Format string filled with the current answer length for the counter label.
     */
    private String mEnteredFormat = "";
    private String mQuestionContent = "";
    /**
     * Trimmed answer text, written by the text watcher and sent on publish.
     */
    private String mInputContent = "";
    /**
     * Length of the trimmed text; drives both the publish button's look and the publish checks.
     */
    private int mInPutEtLength = 0;

    private LoadBaseView mBaseView;
    private CommonBackBar mViewBar;
    private TextView mQuestionTv;
    private ImageFilterView mIconIv;
    private ImageView mQuestionTagIv;
    private ImageView mAnswerTagIv;
    private TextView mProductNameTv;
    private TextView mEnteredTipTv;
    private EditText mInputEt;
    private TextView mPublishTv;
    private RmTitleDialog mSuccessTipDialog;

    public static void startActivity(Activity activity, String spuId, String questionId,
                                     String productName, String productImageUrl, String questionContent) {
        if (activity == null) {
            return;
        }
        // A logged-out user is sent to login instead, and this screen is not opened.
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, QAAnswerActivity.class);
        intent.putExtra("spu_id", spuId);
        intent.putExtra("question_id", questionId);
        intent.putExtra("product_name", productName);
        intent.putExtra("product_image_url", productImageUrl);
        intent.putExtra("question_content", questionContent);
        activity.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Only the lifecycle owner keeps this local; the field mQAAnswerPresent is filled only by
        // setPresenter, which publishing depends on.
        QAAnswerPresent present = new QAAnswerPresent(this);
        getLifecycle().addObserver(present);
        mSpuId = getIntent().getStringExtra("spu_id");
        mQuestionId = getIntent().getStringExtra("question_id");
        mProductName = getIntent().getStringExtra("product_name");
        mProductImageUrl = getIntent().getStringExtra("product_image_url");
        mQuestionContent = getIntent().getStringExtra("question_content");
        mEnteredFormat = getString(R.string.store_qa_enter_answer_number);
    }

    @Override
    public void initViews() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.store_color_f9f9f9));
        }
        mBaseView = findViewById(R.id.view_base);
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(v -> finish());
        mQuestionTv = findViewById(R.id.tv_question);
        // The question text is set only when non-empty; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(mQuestionContent)) {
            mQuestionTv.setText(mQuestionContent);
        }
        initQATag();
        initProductInfo();
        initInputEt();
        mPublishTv = findViewById(R.id.tv_publish);
        mPublishTv.setOnClickListener(v -> {
            hideSoftInputFromWindow();
            // The limits count trimmed characters, so "  hi  " counts as 2 and whitespace-only
            // input counts as 0.
            if (mInPutEtLength == 0) {
                ToastUtil.show(getString(R.string.store_qa_answer_limit_min_tip));
                return;
            }
            if (mInPutEtLength > 500) {
                ToastUtil.show(getString(R.string.store_qa_answer_limit_max_tip));
                return;
            }
            // After the checks above the text is non-empty; the transparent loading overlay covers
            // the screen while the request runs.
            if (!TextUtils.isEmpty(mInputContent)) {
                mBaseView.setLoadingViewBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
                showLoadingView();
                mQAAnswerPresent.submitAnswer(mSpuId, mQuestionId, mInputContent);
            }
        });
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_qa_answer);
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard before any toast or loading overlay appears.
        imm.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);
    }

    private void initInputEt() {
        mEnteredTipTv = findViewById(R.id.tv_entered_tip);
        mEnteredTipTv.setText(String.format(mEnteredFormat, mInPutEtLength));
        mInputEt = findViewById(R.id.et_input);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming on every change keeps mInputContent and mInPutEtLength in step with
                // what publish will send.
                mInputContent = s.toString().trim();
                mInPutEtLength = mInputContent.length();
                mEnteredTipTv.setText(String.format(mEnteredFormat, mInPutEtLength));
                // Only the look changes: 500 characters leaves the button black, 501 turns it
                // grey, but a click is still handled and answered with a toast.
                if (mInPutEtLength < 1 || mInPutEtLength > 500) {
                    mPublishTv.setTextColor(getResources().getColor(R.color.store_color_888888));
                    mPublishTv.setBackgroundResource(R.drawable.store_common_radius100_eeeeee);
                } else {
                    mPublishTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
                    mPublishTv.setBackgroundResource(R.drawable.store_common_radius100_black);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化问答标签
     */
    private void initQATag() {
        mQuestionTagIv = findViewById(R.id.iv_question_tag);
        mAnswerTagIv = findViewById(R.id.iv_answer_tag);
        // China and India get their own tag images; every other region gets the "_id" pair.
        if (RegionHelper.get().isChina()) {
            mQuestionTagIv.setImageResource(R.drawable.store_qa_q_cn);
            mAnswerTagIv.setImageResource(R.drawable.store_qa_a_cn);
        } else if (RegionHelper.get().isIndia()) {
            mQuestionTagIv.setImageResource(R.drawable.store_qa_q_in);
            mAnswerTagIv.setImageResource(R.drawable.store_qa_a_in);
        } else {
            mQuestionTagIv.setImageResource(R.drawable.store_qa_q_id);
            mAnswerTagIv.setImageResource(R.drawable.store_qa_a_id);
        }
    }

    /**
     * 初始化商品信息
     */
    private void initProductInfo() {
        mIconIv = findViewById(R.id.iv_icon);
        mProductNameTv = findViewById(R.id.tv_product_name);
        if (!TextUtils.isEmpty(mProductName)) {
            mProductNameTv.setText(mProductName);
        }
        // No image is loaded when the URL is null or empty.
        if (!TextUtils.isEmpty(mProductImageUrl)) {
            ImageLoader2.getInstance().loadUrl(this, mProductImageUrl, mIconIv);
        }
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // Any other presenter type makes this cast throw ClassCastException.
        mQAAnswerPresent = (QAAnswerPresent) present;
    }


    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(String message) {
        // On error the overlay is hidden entirely and the message is shown as a toast.
        mBaseView.setVisibility(View.GONE);
        ToastUtil.show(message);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessDialog(String questionId, String answerNum) {
        // The dialog is built only once, so later calls show it with the text and questionId
        // captured on the first call.
        if (mSuccessTipDialog == null) {
            mSuccessTipDialog = new RmTitleDialog(this);
            mSuccessTipDialog.setOnCancelClickListener(v -> {
                mSuccessTipDialog.cancel();
                // The cancel button opens QAMyActivity with 2 and closes this screen.
                QAMyActivity.startActivity(QAAnswerActivity.this, 2);
                finish();
            });
            mSuccessTipDialog.setOnConfirmClickListener(v -> {
                mSuccessTipDialog.cancel();
                List<Activity> activityStack = AppContextHolder.activityStack;
                // With a stack of Main, Detail, Answer (size 3), index 1 is a QADetailActivity and
                // is finished, so the new detail screen is not left above the old one; a stack of
                // size 2 or less skips this.
                if (activityStack != null && activityStack.size() > 2 &&
                        activityStack.get(activityStack.size() - 2) != null && activityStack.get(activityStack.size() - 2) instanceof QADetailActivity) {
                    Activity activity = activityStack.get(activityStack.size() - 2);
                    activity.finish();
                }
                QADetailActivity.startActivity(QAAnswerActivity.this, mSpuId, questionId);
                finish();
            });
            // The answer count is formatted into the message, and its first occurrence is then
            // bolded.
            String message = String.format(getString(R.string.store_qa_success_answer_tip), answerNum);
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            int start = message.indexOf(answerNum);
            // A match in the last position is not bolded: in a 20-character message with "3" at
            // index 19, 19 < 19 fails.
            if (start >= 0 && start < message.length() - 1) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, start + answerNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            String myQaTip = getString(R.string.store_qa_me_my_qa);
            int myQaStart = message.indexOf(myQaTip);
            // The "my Q&A" phrase is bolded wherever it is found, including at the last index,
            // because this check uses <=.
            if (myQaStart >= 0 && myQaStart <= message.length() - 1) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), myQaStart, myQaStart + myQaTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSuccessTipDialog.setMsgTvGravity(Gravity.CENTER);
            mSuccessTipDialog.getMsgTv().setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            mSuccessTipDialog.refreshView(getString(R.string.store_qa_success_publish_title), builder,
                    getString(R.string.store_qa_success_answer_look), getString(R.string.store_qa_success_answer_know));
        }
        // Each call shows the dialog, whether it was just built or cached.
        mSuccessTipDialog.show();
    }
}
