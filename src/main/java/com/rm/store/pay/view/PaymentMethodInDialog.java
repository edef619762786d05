/*
 * Bottom-sheet dialog that lets the user choose online prepayment or cash on delivery for an
 * order, then opens the pay page or the COD result page. Callers set the mode with setFromType and
 * then call the seven-argument startPayActivity. In India and China that asks the presenter for a
 * payment method config; mIsGetConfig makes the loading callbacks hide or reveal the content
 * meanwhile, and getPaymentMethodStatus then either shows the choices or goes straight to the pay
 * page. COD needs an SMS code, handled by the send button, the countdown callback and the text
 * watcher through mPresent.
 */
package com.rm.store.pay.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.view.PayActivity;
import com.rm.store.buy.view.PayResultActivity;
import com.rm.store.pay.contract.PaymentMethodContract;
import com.rm.store.pay.model.entity.PaymentCodNotSupportTipEntity;
import com.rm.store.pay.model.entity.PaymentMethodConfigEntity;
import com.rm.store.pay.present.PaymentMethodPresent;
import com.rm.store.user.model.entity.MyOrderProductSkuEntity;

import java.util.List;

/**
 * Implements the contract View so the presenter can drive the UI through the overridden refresh
 * and show methods below.
 */
public class PaymentMethodInDialog extends InsetsDialog implements PaymentMethodContract.View {

    private ConstraintLayout mContentCl;
    private ImageView mCloseIv;
    private ConstraintLayout mOnLinePaymentCl;
    private TextView mOnlineTitleTv;
    private ImageView mOnlineChoiceStateIv;
    private LinearLayout mOnLineIconLl;
    private ConstraintLayout mCodCl;
    private ImageView mCodChoiceStateIv;
    private ConstraintLayout mCodContentCl;
    private TextView mCodTitleTv;
    private EditText mCodeEdit;
    private TextView mPhoneNumTv;
    private TextView mCodeGetTv;
    private TextView mPayNowTv;
    /**
     * The order values start empty and are filled by the seven-argument startPayActivity;
     * getPaymentMethodStatus, the pay-now button and the COD result page reuse them later.
     */
    private String mOrderId = "";
    private String mPhoneNum = "";
    private String mOrigin = "";
    private String mPayUrl = "";
    private String mResultUrl = "";
    /**
     * Last value passed to setCodSupportState; the not-support row only opens the tip dialog while
     * this is false.
     */
    private boolean mIsSupportCod;

    /**
     * 支付方式 PREPAID：在线支付
     * COD: 货到付款
     */
    private String mPaymentMethod = "";
    /**
     * Text for the COD tip dialog, set by setCodNoSupportTipEntity or replaced from the config's
     * codDisableExplainDto.
     */
    private PaymentCodNotSupportTipEntity mCodNotSupportTipEntity;
    /**
     * Assigned only in setPresenter; the config, SMS, code check and COD pay calls all go through
     * it, so it must be set before any of them run.
     */
    private PaymentMethodPresent mPresent;
    private LoadBaseView mBaseView;
    /**
     * 判断验证码是否在倒计时中
     */
    private boolean mIsCountDowning;
    /**
     * 是否正在获取支付方式配置
     */
    private boolean mIsGetConfig;
    private String mPhoneAreaCode = "";
    /**
     * Joins area code and number with one space, e.g. "+00" and "12345" become "+00 12345".
     */
    private String mPhoneFormat = "%1$s %2$s";
    private TextView mTitleTv;
    private LinearLayout mOnlineTipLl;
    private LinearLayout mCodNotSupportLl;
    /**
     * Receives "PREPAID" or "COD" when a choice is tapped in place-order mode; if null, the tap
     * just closes the dialog.
     */
    private CommonSingleListener<String> mPaymentMethodChangeListener;
    /**
     * 判断Payment method in Dialog的选择方式是从placOrder发起的还是从 order list等发起的。
     */
    private boolean mIsFromPlaceOrder;
    /**
     * Null until a config arrives; while null, startPayActivity treats native pay and the India
     * method suffix as off.
     */
    private PaymentMethodConfigEntity mConfigEntity;
    /**
     * Created on the first tap of the not-support row and reused after that.
     */
    private CodNoSupportTipDialog mCodNoSupportTipDialog;

    /**
     * Needs an owner activity that is a ComponentActivity: a new presenter is added as an observer
     * of its lifecycle before the views are inflated from that same activity.
     */
    public PaymentMethodInDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        // 设置生命周期
        ((ComponentActivity) getOwnerActivity()).getLifecycle().addObserver(new PaymentMethodPresent(this));
        setCancelable(true);
        setContentView(initView());
    }

    @Override
    public void cancel() {
        // Close the COD tip dialog first so it does not stay on screen after this dialog is gone.
        if (mCodNoSupportTipDialog != null) {
            mCodNoSupportTipDialog.cancel();
        }
        super.cancel();
    }

    @Override
    public void getPaymentMethodStatus(PaymentMethodConfigEntity entity) {
        // A null config returns silently: no dialog is shown and the pay page is not opened.
        if (null == entity) {
            return;
        }
        mConfigEntity = entity;
        // Read before setCodSupportState below, which uses it to decide whether the not-support
        // row shows; it replaces any entity given through setCodNoSupportTipEntity.
        mCodNotSupportTipEntity = mConfigEntity.codDisableExplainDto;

        if (mConfigEntity.isSupportShowPaymentMethodInDialog()) {
            setCodSupportState(mConfigEntity.isSupportCod);

            // 默认设置
            setSelectType("PREPAID");
            // Cancel then show, so a dialog that is already open is shown again with the new
            // state; cancel also closes the tip dialog.
            if (isShowing()) {
                cancel();
            }
            show();
        } else {
            // The config says not to show the choices, so go straight to the pay page with the
            // order data stored earlier.
            startPayActivity(mOrderId, mPayUrl, mResultUrl, mOrigin);
        }
    }

    /**
     * Inflates the layout from the owner activity and wires the click and text listeners; the
     * views cached here are used by the other methods, so it runs once from the constructor.
     */
    @Override
    public View initView() {
        View view = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_payment_method_in, null, false);
        mContentCl = view.findViewById(R.id.cl_content);
        mTitleTv = view.findViewById(R.id.tv_title);
        mCloseIv = view.findViewById(R.id.iv_close);
        mOnLinePaymentCl = view.findViewById(R.id.cl_online_payment);
        mOnlineTitleTv = view.findViewById(R.id.tv_online_title);
        mOnlineChoiceStateIv = view.findViewById(R.id.iv_online_choice_state);
        mOnLineIconLl = view.findViewById(R.id.ll_online_icon);
        mCodCl = view.findViewById(R.id.cl_cod);
        mCodChoiceStateIv = view.findViewById(R.id.iv_cod_choice_state);
        mOnlineTipLl = view.findViewById(R.id.ll_online_tip);
        mCodContentCl = view.findViewById(R.id.cl_cod_content);
        mCodTitleTv = view.findViewById(R.id.tv_cod_title);
        mCodNotSupportLl = view.findViewById(R.id.ll_cod_not_support);

        // The not-support row starts hidden; only setCodSupportState can show it.
        mCodNotSupportLl.setVisibility(View.GONE);
        TextView onlineTitleTv = view.findViewById(R.id.tv_online_title);
        onlineTitleTv.getPaint().setFakeBoldText(true);
        mCodTitleTv.getPaint().setFakeBoldText(true);
        mCloseIv.setOnClickListener(v -> cancel());
        mOnLinePaymentCl.setOnClickListener(v -> {
            // A GONE choice icon marks online pay as unusable (set by
            // setPaymentSupportState("COD")), so the tap only shows a toast.
            if (mOnlineChoiceStateIv.getVisibility() == View.GONE) {
                ToastUtil.show(getOwnerActivity().getResources().getString(R.string.store_payment_method_no_support_online));
                return;
            }
            mOnlineChoiceStateIv.setImageResource(R.drawable.store_common_oval2_check);
            mCodChoiceStateIv.setImageResource(R.drawable.store_common_oval2_uncheck);

            // In place-order mode the choice is reported to the listener and the dialog closes;
            // otherwise the dialog stays open, hides the COD code area and enables pay now.
            mPaymentMethod = "PREPAID";
            // 判断此时是从哪里走的Payment method in Dialog
            if (mIsFromPlaceOrder) {
                if (null != mPaymentMethodChangeListener) {
                    mPaymentMethodChangeListener.change("PREPAID");
                }
                cancel();
            } else {
                mOnlineTipLl.setVisibility(View.VISIBLE);
                mCodContentCl.setVisibility(View.GONE);
                // Hide the keyboard, since the code field it may be serving is now hidden.
                KeyboardUtils.hideSoftInput(mCodeEdit);
                refreshPayNowStatus(true);
            }
        });
        mCodCl.setOnClickListener(v -> {
            // Same check as for online pay: the COD icon is GONE after setCodSupportState(false).
            if (mCodChoiceStateIv.getVisibility() == View.GONE) {
                ToastUtil.show(getOwnerActivity().getResources().getString(R.string.store_payment_method_no_support_cod));
                return;
            }
            mCodChoiceStateIv.setImageResource(R.drawable.store_common_oval2_check);
            mOnlineChoiceStateIv.setImageResource(R.drawable.store_common_oval2_uncheck);

            mPaymentMethod = "COD";
            if (mIsFromPlaceOrder) {
                if (null != mPaymentMethodChangeListener) {
                    mPaymentMethodChangeListener.change("COD");
                }
                cancel();
            } else {
                mOnlineTipLl.setVisibility(View.GONE);
                mCodContentCl.setVisibility(View.VISIBLE);
                // Pass the code already typed to the presenter's check, since switching to COD
                // does not change the text and so fires no text watcher.
                mPresent.checkVerifyCode(mCodeEdit.getText().toString().trim());
            }
        });
        mCodNotSupportLl.setOnClickListener(v -> {
            // cod支持的状态
            if (!mIsSupportCod) {
                // Opens the tip only when COD is unsupported and the tip entity asks to be shown;
                // the dialog gets a fresh title and text on each tap.
                if (null != mCodNotSupportTipEntity && mCodNotSupportTipEntity.isShowNotSupport()) {
                    if (mCodNoSupportTipDialog == null) {
                        mCodNoSupportTipDialog = new CodNoSupportTipDialog(getOwnerActivity());
                    }
                    mCodNoSupportTipDialog.setTitleAndContent(mCodNotSupportTipEntity.title, mCodNotSupportTipEntity.disableExplain);
                    mCodNoSupportTipDialog.show();
                }
            }
        });
        mCodeEdit = view.findViewById(R.id.edit_code);
        // Each edit is passed to the presenter's check, so the code is checked as the user types.
        mCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresent.checkVerifyCode(s.toString());
            }
        });
        mPhoneNumTv = view.findViewById(R.id.tv_phone_num);
        mCodeGetTv = view.findViewById(R.id.tv_code_get);
        mCodeGetTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Ignores taps while a countdown runs; the flag is set before the request and
                // cleared only by refreshCodeTv(true).
                if (mIsCountDowning) {
                    return;
                }
                mIsCountDowning = true;
                mPresent.sendSms(mOrderId);
            }
        });
        mPayNowTv = view.findViewById(R.id.tv_pay_now);
        mPayNowTv.setOnClickListener(v -> {
            // Pay now does nothing in place-order mode, where setFromType also hides it.
            if (!mIsFromPlaceOrder) {
                // 第一次进入Payment Dialog和切换支付方式时，都需要通过mPayNowTv的状态来判定是否可以跳转支付页面
                if (mPayNowTv.isSelected()) {
                    // The selected state acts as the enabled flag: setSelectType sets it for
                    // PREPAID and clears it for COD, and refreshPayNowStatus can change it. COD
                    // pays with the typed code through the presenter; otherwise the pay page
                    // opens.
                    if (TextUtils.equals(mPaymentMethod, "COD")) {
                        mPresent.payWithVerifyCode(mOrderId, mCodeEdit.getText().toString().trim());
                    } else {
                        startPayActivity(mOrderId, mPayUrl, mResultUrl, mOrigin);
                    }
                }
            }
        });
        mBaseView = view.findViewById(R.id.view_base);
        // The loading view gets a transparent background, and the base view stays hidden until
        // showLoadingView.
        mBaseView.getLoadingView().setBackgroundColor(getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void refreshCodeTv(boolean isEndCountDown, String time) {
        // True restores the get-code colour and label and allows new taps; false keeps taps
        // blocked and shows the remaining time through the seconds format string.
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

    /**
     * Empty; nothing here uses the Void data.
     */
    @Override
    public void refreshData(Void entity) {

    }

    @Override
    public void refreshPayNowStatus(boolean isCanJumpToPayActivity) {
        // This selected state is the flag that the pay-now click handler reads.
        mPayNowTv.setSelected(isCanJumpToPayActivity);
    }

    @Override
    public void refreshPaymentMethodContentStatus(boolean isVisibility) {
        // Content shows only when asked and the region is India. In any other case the window is
        // left undimmed, the content hidden and the dialog shown if needed; e.g. during a config
        // fetch showLoadingView passes false, so an empty dialog appears just to host the loader.
        if (isVisibility && RegionHelper.get().isIndia()) {
            if (getWindow() != null) {
                getWindow().setDimAmount(0.5f);
            }
            mContentCl.setVisibility(View.VISIBLE);
        } else {
            if (getWindow() != null) {
                getWindow().setDimAmount(0);
            }
            mContentCl.setVisibility(View.GONE);
            if (!isShowing()) {
                show();
            }
        }
    }

    /**
     * Overwritten when getPaymentMethodStatus gets a config; call it before setCodSupportState for
     * it to affect the not-support row.
     */
    public void setCodNoSupportTipEntity(PaymentCodNotSupportTipEntity codNotSupportTipEntity) {
        this.mCodNotSupportTipEntity = codNotSupportTipEntity;
    }

    /**
     * 设置cod支持和不支持的状态时UI变化。
     */
    public void setCodSupportState(boolean isSupportCod) {
        // Unsupported COD hides its choice icon, which the COD click handler checks, and greys the
        // title; the not-support row appears only if a tip entity exists and asks to be shown.
        this.mIsSupportCod = isSupportCod;
        if (isSupportCod) {
            mCodChoiceStateIv.setVisibility(View.VISIBLE);
            mCodTitleTv.setTextColor(getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.black));
            mCodNotSupportLl.setVisibility(View.GONE);
        } else {
            mCodChoiceStateIv.setVisibility(View.GONE);
            mCodTitleTv.setTextColor(getOwnerActivity().getResources().getColor(R.color.store_color_999999));
            if (null == mCodNotSupportTipEntity) {
                mCodNotSupportLl.setVisibility(View.GONE);
            } else {
                if (mCodNotSupportTipEntity.isShowNotSupport()) {
                    mCodNotSupportLl.setVisibility(View.VISIBLE);
                } else {
                    mCodNotSupportLl.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Both modes start with the online tip shown and the COD code area hidden; only pay now
     * differs, being hidden for place order because choices there close the dialog at once.
     */
    public void setFromType(boolean isFromPlaceOrder) {
        this.mIsFromPlaceOrder = isFromPlaceOrder;
        if (isFromPlaceOrder) {
            mOnlineTipLl.setVisibility(View.VISIBLE);
            mCodContentCl.setVisibility(View.GONE);
            mPayNowTv.setVisibility(View.GONE);
        } else {
            mOnlineTipLl.setVisibility(View.VISIBLE);
            mPayNowTv.setVisibility(View.VISIBLE);
            mCodContentCl.setVisibility(View.GONE);
        }
    }

    /**
     * 设置支付方式变化的回调
     */
    public void setPaymentMethodChangeListener(CommonSingleListener<String> paymentMethodChangeListener) {
        this.mPaymentMethodChangeListener = paymentMethodChangeListener;
    }

    /**
     * 设置是否支持支付方式的UI变化
     */
    public void setPaymentSupportState(String paymentMethod) {
        // The two methods are treated as exclusive: PREPAID enables online and disables COD, and
        // COD does the reverse, fading the online icons to 0.4 alpha; any other value leaves the
        // UI unchanged.
        if (TextUtils.equals(paymentMethod, "PREPAID")) {
            // 如果online是预支付
            mOnlineChoiceStateIv.setVisibility(View.VISIBLE);
            mOnlineTitleTv.setTextColor(getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.black));
            mOnLineIconLl.setAlpha(1f);
            mOnlineTipLl.setVisibility(View.VISIBLE);
            // 那么COD是不支持的
            setCodSupportState(false);
        } else if (TextUtils.equals(paymentMethod, "COD")) {
            // COD就是可以使用的
            mOnlineChoiceStateIv.setVisibility(View.GONE);
            mOnlineTitleTv.setTextColor(getOwnerActivity().getResources().getColor(R.color.store_color_999999));
            mOnLineIconLl.setAlpha(0.4f);
            mOnlineTipLl.setVisibility(View.GONE);
            // 那么COD是支持的
            setCodSupportState(true);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires the presenter to be a PaymentMethodPresent.
        mPresent = (PaymentMethodPresent) presenter;
    }

    /**
     * Sets the checked icons and the pay-now state without calling the listener: PREPAID enables
     * pay now at once, COD starts with it disabled. The tip and code areas are switched only
     * outside place-order mode, and any other value only updates mPaymentMethod.
     */
    public void setSelectType(String paymentMethod) {
        mPaymentMethod = paymentMethod;
        if (TextUtils.equals(paymentMethod, "PREPAID")) {
            mOnlineChoiceStateIv.setSelected(true);
            mOnlineChoiceStateIv.setImageResource(R.drawable.store_common_oval2_check);
            mCodChoiceStateIv.setSelected(false);
            mCodChoiceStateIv.setImageResource(R.drawable.store_common_oval2_uncheck);
            refreshPayNowStatus(true);
            if (!mIsFromPlaceOrder) {
                mOnlineTipLl.setVisibility(View.VISIBLE);
                mCodContentCl.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(mPaymentMethod, "COD")) {
            mCodChoiceStateIv.setSelected(true);
            mCodChoiceStateIv.setImageResource(R.drawable.store_common_oval2_check);
            mOnlineChoiceStateIv.setSelected(false);
            mOnlineChoiceStateIv.setImageResource(R.drawable.store_common_oval2_uncheck);
            refreshPayNowStatus(false);
            if (!mIsFromPlaceOrder) {
                mOnlineTipLl.setVisibility(View.GONE);
                mCodContentCl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showEmptyView() {
        // Ends a config fetch: the content is revealed (India only) and the flag is cleared so
        // later loads leave the content alone. Outside India the dialog closes, since its content
        // stays hidden there.
        if (mIsGetConfig) {
            refreshPaymentMethodContentStatus(true);
            mIsGetConfig = false;
        }
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        if (!RegionHelper.get().isIndia()) {
            cancel();
        }
    }

    @Override
    public void showErrorView(String message) {
        // Same as showEmptyView, plus a toast of the message.
        if (mIsGetConfig) {
            refreshPaymentMethodContentStatus(true);
            mIsGetConfig = false;
        }
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.show(message);
        if (!RegionHelper.get().isIndia()) {
            cancel();
        }
    }

    @Override
    public void showLoadingView() {
        // During a config fetch the content is hidden and the dialog shown just for the loader;
        // the flag stays set until one of the end callbacks clears it.
        if (mIsGetConfig) {
            refreshPaymentMethodContentStatus(false);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        // Success does not close the dialog; getPaymentMethodStatus decides whether it is shown or
        // the pay page opens.
        if (mIsGetConfig) {
            refreshPaymentMethodContentStatus(true);
            mIsGetConfig = false;
        }
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    /**
     * Stores the order data for later steps and fills the phone label. India and China fetch the
     * config first, with mIsGetConfig set so the loading callbacks know; other regions open the
     * pay page directly and do not use skus.
     */
    public void startPayActivity(String orderId, String payUrl, String resultUrl, String phoneAreaCode, String phoneNum, List<MyOrderProductSkuEntity> skus, String origin) {
        mOrderId = orderId;
        mPayUrl = payUrl;
        mResultUrl = resultUrl;
        mPhoneAreaCode = phoneAreaCode;
        mPhoneNum = phoneNum;
        mOrigin = origin;
        mPhoneNumTv.setText(String.format(mPhoneFormat, phoneAreaCode, phoneNum));
        if (RegionHelper.get().isIndia() || RegionHelper.get().isChina()) {
            mIsGetConfig = true;
            mPresent.getPaymentMethodConfig(mOrderId, skus);
        } else {
            startPayActivity(orderId, payUrl, resultUrl, origin);
        }
    }

    @Override
    public void toCodPayResultActivity(String message) {
        // An empty server message falls back to the default COD success text.
        if (TextUtils.isEmpty(message)) {
            message = getOwnerActivity().getResources().getString(R.string.store_pay_result_cod_success_hint);
        }

        PayResultActivity.start(getOwnerActivity(), mOrderId, "", 200, 1, message, 0, mOrigin);
        // Close once the result page is launched.
        cancel();
    }

    /**
     * 根据地区跳转支付页面
     *
     * @param orderId   订单号
     * @param payUrl    支付url
     * @param resultUrl 支付结果url
     */
    public void startPayActivity(String orderId, String payUrl, String resultUrl, String origin) {
        // For India with the dialog config on, "&method=juspay" is appended only if the URL
        // already has a query, e.g. "pay?id=1" becomes "pay?id=1&method=juspay" while "pay" stays
        // as it is. Native pay there needs both the dialog config and isSupportNative; China needs
        // only isSupportNative, and other regions never use native.
        if (RegionHelper.get().isIndia()) {
            String inPayUrl = payUrl;
            if (mConfigEntity != null && mConfigEntity.isSupportShowPaymentMethodInDialog()) {
                if (inPayUrl.contains("?")) {
                    inPayUrl = String.format("%1$s&method=juspay", inPayUrl);
                }
            }
            boolean isNative = mConfigEntity != null && mConfigEntity.isSupportShowPaymentMethodInDialog() && mConfigEntity.isSupportNative;
            PayActivity.startPayByRegion(getOwnerActivity(), orderId, inPayUrl, resultUrl, isNative, origin);
        } else if (RegionHelper.get().isChina()) {
            PayActivity.startPayByRegion(getOwnerActivity(), orderId, payUrl, resultUrl, mConfigEntity != null && mConfigEntity.isSupportNative, origin);
        } else {
            // 其他地区
            PayActivity.startPayByRegion(getOwnerActivity(), orderId, payUrl, resultUrl, false, origin);
        }
        // Every region branch ends by closing this dialog.
        cancel();
    }
}
