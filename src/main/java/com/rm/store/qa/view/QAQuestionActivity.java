/*
 * Shows the ask-a-question page for one product: it reads the product id, name and image from the
 * launching Intent, lets the user type a question, and sends it through the presenter. After
 * `init` registers the presenter as a lifecycle observer, `initViews` wires the views and either
 * shows the product at once or asks the presenter for it, which answers through `refreshSpuInfo`.
 * The text watcher keeps `mInputContent` and `mInPutEtLength` current, and the publish click
 * checks that length before submitting. The loading, error and success-dialog callbacks are the
 * presenter's way back into the page.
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

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.qa.contract.QAQuestionContract;
import com.rm.store.qa.model.entity.QASpuInfoEntity;
import com.rm.store.qa.present.QAQuestionPresent;

import java.util.List;

/**
 * 提问页面
 */
@PageTrack(pid = "qa_ask_question")
public class QAQuestionActivity extends StoreBaseActivity implements QAQuestionContract.View {

    /**
     * Assigned only in `setPresenter`. `initProductInfo` and the publish click both call it, so
     * `setPresenter` must have run before `initViews`.
     */
    private QAQuestionPresent mQAQuestionPresent;

    private LoadBaseView mBaseView;
    private CommonBackBar mViewBar;
    private ImageFilterView mIconIv;
    private TextView mProductNameTv;
    private TextView mPublishTv;
    private ImageView mAnswerTagIv;

    /**
     * 输入的内容
     */
    private String mInputContent = "";

    private String mSpuId;

    private String mProductName;

    private String mProductImageUrl;

    /**
     * Format string with one number slot, filled with the current trimmed length for the counter
     * label.
     */
    private String mEnteredFormat;

    private TextView mEnteredTipTv;

    private EditText mInputEt;

    /**
     * Length of the trimmed input, not the raw text. For example "  abc  " gives 3. Both the
     * publish check and the button styling use the range 5 to 250.
     */
    private int mInPutEtLength = 0;

    /**
     * Built on the first `showSuccessDialog` call and reused after that, so its listeners and text
     * are set only once.
     */
    private RmTitleDialog mSuccessTipDialog;

    /**
     * 该页面自行处理输入法事件
     */
    @Override
    public boolean isDealIme() {
        return true;
    }

    /**
     * When no user is logged in, this opens the login screen and does not open this page. A null
     * activity does nothing.
     */
    public static void startActivity(Activity activity, String spuId, String productName, String productImageUrl) {
        if (activity == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
        } else {
            Intent intent = new Intent(activity, QAQuestionActivity.class);
            intent.putExtra("spu_id", spuId);
            intent.putExtra("product_name", productName);
            intent.putExtra("product_image_url", productImageUrl);
            activity.startActivity(intent);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Reads the product extras, which may be null. `initProductInfo` later treats a null or
        // empty name or image as missing and fetches them.
        getLifecycle().addObserver(new QAQuestionPresent(this));
        mSpuId = getIntent().getStringExtra("spu_id");
        mProductName = getIntent().getStringExtra("product_name");
        mProductImageUrl = getIntent().getStringExtra("product_image_url");
        mEnteredFormat = getString(R.string.store_qa_enter_number);
    }

    @Override
    public void initViews() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.store_color_f9f9f9));
        }
        mBaseView = findViewById(R.id.view_base);
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(v -> finish());
        mPublishTv = findViewById(R.id.tv_publish);
        mIconIv = findViewById(R.id.iv_icon);
        mProductNameTv = findViewById(R.id.tv_product_name);

        initAnswerTag();
        initProductInfo();
        initInputEt();

        // Hides the keyboard first, then rejects lengths below 5 or above 250 with a toast.
        // Otherwise it shows a loading layer with a transparent background and submits the trimmed
        // text for `mSpuId`. For example, 4 characters gives the minimum-length toast and no
        // request.
        mPublishTv.setOnClickListener(v -> {
            hideSoftInputFromWindow();
            if (mInPutEtLength < 5) {
                ToastUtil.showToast(getString(R.string.store_qa_question_limit_min_tip));
                return;
            }
            if (mInPutEtLength > 250) {
                ToastUtil.showToast(getString(R.string.store_qa_question_limit_max_tip));
                return;
            }
            if (!TextUtils.isEmpty(mInputContent)) {
                mBaseView.setLoadingViewBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
                showLoadingView();
                mQAQuestionPresent.submitQuestion(mSpuId, mInputContent);
            }
        });
    }

    private void hideSoftInputFromWindow() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of `mInputEt`, so `initInputEt` must have run before this is
        // called. `initViews` ensures that by setting up the input before the click listener can
        // fire.
        inputMethodManager.hideSoftInputFromWindow(mInputEt.getWindowToken(), 0);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_qa_question);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        this.mQAQuestionPresent = (QAQuestionPresent) present;
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        // 加载中状态
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        // 成功状态
        mBaseView.setState(LoadBaseView.SUCCESS);
        // Sets the state before hiding, so the view holds the success state while it is gone.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String error) {
        // Only hides the loading layer and shows the message. The input and the product info stay
        // as they were, so the user can try again.
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(error);
    }

    @Override
    public void refreshSpuInfo(QASpuInfoEntity spuInfoEntity) {
        // Overwrites both product fields with the fetched values. This is how the fallback request
        // in `initProductInfo` fills the header.
        mProductName = spuInfoEntity.productName;
        mProductImageUrl = spuInfoEntity.firstOverviewUrl;
        mProductNameTv.setText(mProductName);
        ImageLoader2.getInstance().loadUrl(this, mProductImageUrl, mIconIv);
    }

    @Override
    public void showSuccessDialog() {
        if (mSuccessTipDialog == null) {
            mSuccessTipDialog = new RmTitleDialog(this);
            // The cancel button leads to the user's own Q&A page (`QAMyActivity` with argument 1)
            // and closes this page.
            mSuccessTipDialog.setOnCancelClickListener(v -> {
                mSuccessTipDialog.cancel();
                QAMyActivity.startActivity(this, 1);
                finish();
            });
            // The confirm button opens a new `QAListActivity` for this product. Before that, when
            // more than two activities are tracked and the one just below the last is a
            // `QAListActivity`, that one is finished. For example, with [Main, QAList, QAQuestion]
            // the old list is closed, so the user does not get two lists. With only two entries
            // nothing is finished.
            mSuccessTipDialog.setOnConfirmClickListener(v -> {
                mSuccessTipDialog.cancel();
                List<Activity> activities = AppContextHolder.activities;
                if (activities != null && activities.size() > 2) {
                    if (activities.get(activities.size() - 2) != null && activities.get(activities.size() - 2)
                            instanceof QAListActivity) {
                        activities.get(activities.size() - 2).finish();
                    }
                }
                QAListActivity.startActivity(this, mSpuId);
                finish();
            });
            String successTip = this.getString(R.string.store_qa_success_publish_tip);
            String myQaTip = getString(R.string.store_qa_me_my_qa);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(successTip);
            // Bolds the "my Q&A" phrase wherever it appears inside the success message. For
            // example, if it starts at index 10 and is 5 characters long, the bold span covers 10
            // to 15. If the phrase is not found, `indexOf` returns -1 and the message stays plain.
            int start = successTip.indexOf(myQaTip);
            if (start >= 0 && start <= successTip.length() - 1) {
                StyleSpan myQaSpannable = new StyleSpan(Typeface.BOLD);
                spannableStringBuilder.setSpan(myQaSpannable, start, start + myQaTip.length(), Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mSuccessTipDialog.setMsgTvGravity(Gravity.CENTER);
            mSuccessTipDialog.getMsgTv().setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            mSuccessTipDialog.refreshView(getString(R.string.store_qa_success_publish_title),
                    spannableStringBuilder, getString(R.string.store_qa_success_publish_look), getString(R.string
                            .store_qa_success_publish_know));
        }
        mSuccessTipDialog.show();
    }

    /**
     * 初始化问题标志
     */
    private void initAnswerTag() {
        mAnswerTagIv = findViewById(R.id.iv_answer_tag);
        // Picks the question badge by region. Any region that is neither China nor India gets the
        // third drawable.
        if (RegionHelper.get().isChina()) {
            mAnswerTagIv.setImageResource(R.drawable.store_qa_q_cn);
        } else if (RegionHelper.get().isIndia()) {
            mAnswerTagIv.setImageResource(R.drawable.store_qa_q_in);
        } else {
            mAnswerTagIv.setImageResource(R.drawable.store_qa_q_id);
        }
    }

    /**
     * 初始化产品信息
     */
    private void initProductInfo() {
        // 产品信息不存在时再去请求spu兜底
        if (TextUtils.isEmpty(mProductName) || TextUtils.isEmpty(mProductImageUrl)) {
            // If either the name or the image is missing, neither is shown from the extras. The
            // page shows loading and fetches both, and `refreshSpuInfo` fills them in.
            showLoadingView();
            mQAQuestionPresent.getSpuInfo(mSpuId);
            return;
        }
        if (!TextUtils.isEmpty(mProductName)) {
            mProductNameTv.setText(mProductName);
        }
        if (!TextUtils.isEmpty(mProductImageUrl)) {
            ImageLoader2.getInstance().loadUrl(this, mProductImageUrl, mIconIv);
        }
    }

    /**
     * 初始化输入框
     */
    private void initInputEt() {
        mEnteredTipTv = findViewById(R.id.tv_entered_tip);
        // Starts the counter at 0, because the length field is 0 before any typing.
        mEnteredTipTv.setText(String.format(mEnteredFormat, mInPutEtLength));
        mInputEt = findViewById(R.id.et_input);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. It trims the text, recounts it, updates the counter, and
                // styles the publish button as active only for lengths 5 to 250, matching the
                // publish click check.
                mInputContent = s.toString().trim();
                mInPutEtLength = mInputContent.length();
                mEnteredTipTv.setText(String.format(mEnteredFormat, mInPutEtLength));
                if (mInPutEtLength >= 5 && mInPutEtLength <= 250) {
                    mPublishTv.setTextColor(getResources().getColor(com.lanmenix.base.R.color.white));
                    mPublishTv.setBackgroundResource(R.drawable.store_common_radius100_black);
                } else {
                    mPublishTv.setTextColor(getResources().getColor(R.color.store_color_888888));
                    mPublishTv.setBackgroundResource(R.drawable.store_common_radius100_eeeeee);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
