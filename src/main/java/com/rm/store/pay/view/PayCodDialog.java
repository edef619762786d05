/*
 * Pays an order with an SMS verification code inside a dialog that slides in from the bottom, and
 * logs its cancel events under "cod". The presenter is registered on the owner activity's
 * lifecycle and reaches this view through setPresenter. The get-code button asks the presenter to
 * send an SMS, and refreshCodeTv then drives the countdown label. Every edit of the code field is
 * checked by the presenter, which toggles the pay button's selected state, and only a selected pay
 * button submits the trimmed code. Backing out logs a cancel and opens the order list; a
 * successful payment opens the result screen, and both finish the owner activity.
 */
package com.rm.store.pay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.view.PayResultActivity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.pay.contract.PayCodeContract;
import com.rm.store.pay.present.PayCodPresent;
import com.rm.store.user.view.MyOrderActivity;

import java.util.HashMap;

public class PayCodDialog extends InsetsDialog implements PayCodeContract.View {
    private PayCodPresent mPresent;
    private String mOrderId = "";
    private String mPhoneCallingCode;
    private String mPhoneNum = "";
    private String mOrigin = "";
    private LoadBaseView mBaseView;
    private EditText mCodeEdit;
    private TextView mPhoneNumTv;
    private TextView mCodeGetTv;
    private TextView mPayNowTv;
    private String mPhoneFormat = "%1$s %2$s";
    private boolean mIsCountDowning;

    /**
     * The owner activity is cast to ComponentActivity and used at once, so the dialog needs an
     * owner activity of that type. Because the view is inflated here, show can set the phone text
     * before the dialog appears.
     */
    public PayCodDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }

        ComponentActivity activity = (ComponentActivity) getOwnerActivity();
        activity.getLifecycle().addObserver(new PayCodPresent(this));
        setCancelable(true);
        setContentView(initView());
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_payment_cod, null, false);
        view.findViewById(R.id.iv_close).setOnClickListener(view1 -> onBackPressed());
        mPhoneNumTv = view.findViewById(R.id.tv_phone_num);
        mCodeEdit = view.findViewById(R.id.edit_code);
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit goes to the presenter, whose answer arrives through
                // refreshVerifyTvState and decides whether the pay button becomes selected.
                mPresent.checkVerifyCode(s.toString());
            }
        });
        mCodeGetTv = view.findViewById(R.id.tv_code_get);
        mCodeGetTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The flag is set before the SMS request and cleared only when refreshCodeTv
                // reports the end of the countdown, so taps made in between send nothing.
                if (mIsCountDowning) {
                    return;
                }
                mIsCountDowning = true;
                mPresent.sendSms(mOrderId);
            }
        });
        mPayNowTv = view.findViewById(R.id.tv_pay_now);
        mPayNowTv.setSelected(false);
        mPayNowTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button starts unselected, and only refreshVerifyTvState can change that, so
                // no code is submitted until the presenter has accepted one.
                if (mPayNowTv.isSelected()) {
                    mPresent.payWithVerifyCode(mOrderId, mCodeEdit.getText().toString().trim());
                }
            }
        });

        mBaseView = view.findViewById(R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onBackPressed() {
        // The close icon also ends here. After the super call, a "cancel" result is logged with
        // the origin, and the order list replaces the owner activity.
        super.onBackPressed();
        HashMap<String, String> parameterMap = StatisticsParamsBuilder.getInstance().buildClickEvent("empty", StoreUserSession.getInstance().isLoggedIn())
                .addParam("result", "cancel")
                .addParam("origin", mOrigin)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("codPayResultV2", "cod",
                parameterMap);
        MyOrderActivity.start(getOwnerActivity());
        getOwnerActivity().finish();
    }

    @Override
    public void refreshCodeTv(boolean isEndCountDown, String time) {
        // True re-enables the button with the blue get-code label. False shows the remaining time
        // through store_second_format in grey and keeps further requests blocked.
        if (isEndCountDown) {
            mIsCountDowning = false;
            mCodeGetTv.setTextColor(getOwnerActivity().getResources().getColor(R.color.store_color_347cff));
            mCodeGetTv.setText(getOwnerActivity().getResources().getString(R.string.store_verification_code_get));
        } else {
            mIsCountDowning = true;
            mCodeGetTv.setTextColor(getOwnerActivity().getResources().getColor(R.color.store_color_bbbbbb));
            mCodeGetTv.setText(String.format(getOwnerActivity().getResources().getString(R.string.store_second_format), time));

        }
    }

    @Override
    public void refreshVerifyTvState(boolean isSelect) {
        mPayNowTv.setSelected(isSelect);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (PayCodPresent) present;
    }

    public void show(String orderId, String phoneCallingCode, String phoneNum, String origin) {
        mOrderId = orderId;
        mPhoneCallingCode = phoneCallingCode;
        mPhoneNum = phoneNum;
        mOrigin = origin;
        // The phone text is set even when the method returns early; with an empty order id or
        // phone number the dialog is never shown. Origin defaults to "other" only on the path that
        // shows the dialog.
        mPhoneNumTv.setText(String.format(mPhoneFormat, phoneCallingCode, phoneNum));
        if (TextUtils.isEmpty(mOrderId) || TextUtils.isEmpty(mPhoneNum)) {
            return;
        }
        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
        show();
    }

    @Override
    public void showErrorView(String errorMsg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        // The loader is hidden and the message is shown as a toast, while the dialog stays open.
        ToastUtil.showToast(errorMsg);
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
    public void toCodPayResultActivity(String tips) {
        // 如果没有从服务器获取到提示信息，则用本地的提示
        if (TextUtils.isEmpty(tips)) {
            tips = getOwnerActivity().getResources().getString(R.string.store_pay_result_cod_success_hint);
        }
        // The result screen is opened with an empty pay id, result code 200, order type 1 and
        // price 0, then the dialog is cancelled and the owner activity finished.
        PayResultActivity.start(getOwnerActivity(), mOrderId, "", 200, 1, tips, 0, mOrigin);
        cancel();
        getOwnerActivity().finish();
    }
}
