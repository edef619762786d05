/*
 * Collects a verification code for a cash-on-delivery order. The user requests a code for the
 * given phone number, types it and submits it. Each edit passes the text to the presenter's
 * checkCode(String), and refreshVerifyTvState sets the verify button's selected state, which gates
 * submission. The get-code button is guarded by mIsCountDowning, which refreshCodeTv updates.
 * Submitting calls checkCode with the order id, and toCodPayResultActivity opens the pay result
 * page and closes this one.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.CodeContract;
import com.rm.store.buy.present.CodePresent;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.user.view.OrderDetailActivity;

import java.util.HashMap;

/**
 * @Description: COD code
 */
@Deprecated
@PageTrack(pid = "cod")
public class CodActivity extends StoreBaseActivity implements CodeContract.View {

    private CodePresent mPresent;

    private LoadBaseView mBaseView;

    private TextView mPhoneNumTv;

    private EditText mCodeEdit;

    private TextView mCodeGetTv;

    private TextView mVerifyTv;

    private String mOrderId;

    private String mPhoneNum;

    /**
     * True only when started from OrderDetailActivity; it decides whether back opens the order
     * list.
     */
    private boolean mIsFromOrderDetail;

    /**
     * Defaults to "other" in init when missing; it is sent with the cancel event and to the pay
     * result page.
     */
    private String mOrigin = "";

    /**
     * Blocks repeat code requests. The click handler sets it and refreshCodeTv updates it.
     */
    private boolean mIsCountDowning;

    @Override
    public boolean isDealIme() {
        return true;
    }

    /**
     * Returns silently on a null activity or an empty order id or phone number. from_order_detail
     * is added only when the caller is an OrderDetailActivity.
     */
    public static void start(Activity activity, String orderId, String phoneNum, String origin) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(phoneNum)) {
            return;
        }

        Intent intent = new Intent(activity, CodActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("origin", origin);
        if (activity instanceof OrderDetailActivity) {
            intent.putExtra("from_order_detail", true);
        }
        activity.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new CodePresent(this));

        mOrderId = getIntent().getStringExtra("order_id");
        mPhoneNum = getIntent().getStringExtra("phone_num");
        mIsFromOrderDetail = getIntent().getBooleanExtra("from_order_detail", false);
        mOrigin = getIntent().getStringExtra("origin");
        // Returns right after finish, so a missing order id or phone number skips the origin
        // default.
        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mPhoneNum)) {
            finish();
            return;
        }

        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
    }


    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        mPhoneNumTv = findViewById(R.id.tv_phone_num);
        // Uses mPresent, so setPresenter must have run before initViews. The number is shown
        // through the presenter's getFormatCode.
        mPhoneNumTv.setText(mPresent.getFormatCode(mPhoneNum));

        mCodeEdit = findViewById(R.id.edit_code);
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change passes the whole current text to checkCode(String).
                mPresent.checkCode(editable.toString());
            }
        });

        mCodeGetTv = findViewById(R.id.tv_code_get);
        mCodeGetTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mIsCountDowning) {
                    return;
                }
                // The flag is set before the request, so a tap while a request or countdown is
                // running does nothing until refreshCodeTv ends the countdown.
                mIsCountDowning = true;
                mPresent.getCode(mOrderId, mPhoneNum);
            }
        });

        mVerifyTv = findViewById(R.id.tv_verify);
        // The selected state serves as the enabled flag: the trimmed code is submitted only while
        // it is set.
        mVerifyTv.setSelected(false);
        mVerifyTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (mVerifyTv.isSelected()) {
                    mPresent.checkCode(mOrderId, mCodeEdit.getText().toString().trim());
                }
            }
        });

        mBaseView = findViewById(R.id.view_base);
        // The loading view is made transparent so the form stays visible under the spinner.
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The page is finished first. The cancel event is still logged for every back press,
        // including the toolbar's back icon.
        super.onBackPressed();
        HashMap<String, String> attMap = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .put("result", "cancel")
                .put("origin", mOrigin)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("codPayResultV2", "cod", attMap);
        if (!mIsFromOrderDetail) {
            MyOrderActivity.start(CodActivity.this);
        }
    }

    @Override
    public void refreshCodeTv(boolean isEndCountDown, String time) {
        // When the countdown ends, the label resets and requests are allowed again. Otherwise the
        // time is formatted, for example "59" into the seconds string, and requests stay blocked.
        if (isEndCountDown) {
            mIsCountDowning = false;
            mCodeGetTv.setText(getResources().getString(R.string.store_verification_code_get));
        } else {
            mIsCountDowning = true;
            mCodeGetTv.setText(String.format(getResources().getString(R.string.store_second_format), time));
        }
    }

    @Override
    public void refreshVerifyTvState(boolean isSelect) {
        mVerifyTv.setSelected(isSelect);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_cod);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (CodePresent) present;
    }

    @Override
    public void showErrorView(String msg) {
        // Hides the overlay and shows the message as a toast; the form stays as it was.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void toCodPayResultActivity(String errorMsg) {
        // An empty error message becomes the success hint; otherwise the error message is shown on
        // the result page.
        String msgTip = TextUtils.isEmpty(errorMsg) ? getResources().getString(R.string.store_pay_result_cod_success_hint) : errorMsg;
        PayResultActivity.start(CodActivity.this, mOrderId, "", 200, 1, msgTip, 0.0, mOrigin);
        finish();
    }

}
