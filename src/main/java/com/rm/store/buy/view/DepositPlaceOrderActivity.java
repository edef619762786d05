/*
 * Runs the deposit order confirmation screen: it shows the delivery address, delivery service,
 * product, price summary and payment method, then submits the order and hands the result to the
 * payment page. The presenter is built in init and registered as a lifecycle observer, while
 * mPresent is assigned only through setPresenter. getDataByFirst asks the presenter for the
 * default address and the order details. The presenter answers through the View callbacks below,
 * which fill the shared state mCheckAddressEntity, mCheckDeliveryEntity and mDetailEntity. The pay
 * button's selected state, set in refreshPayView, decides whether a tap prompts for an email,
 * calls addOrder, or does nothing; purchaseSuccess then routes to PayActivity by region.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.EmailUtils;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.DepositPlaceOrderContract;
import com.rm.store.buy.model.entity.DepositPlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderDeliveryServiceEntity;
import com.rm.store.buy.present.DepositPlaceOrderPresent;
import com.rm.store.buy.view.widget.DepositPlaceOrderProductView;
import com.rm.store.buy.view.widget.PlaceOrderDeliveryDialog;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.message.MessageManager;
import com.rm.store.pay.model.entity.PaymentCodNotSupportTipEntity;
import com.rm.store.pay.view.PaymentMethodInDialog;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.view.AddAddressActivity;
import com.rm.store.user.view.AddressActivity;
import com.rm.store.user.view.BDAddAddressActivity;
import com.rm.store.user.view.CNAddAddressActivity;
import com.rm.store.user.view.IDAddAddressActivity;

import java.util.ArrayList;
import java.util.List;

import app.tracking.annotation.PageTrack;

/**
 * 定金下单界面
 */
@PageTrack(pid = "deposit_place_order")
public class DepositPlaceOrderActivity extends StoreBaseActivity implements DepositPlaceOrderContract.View {

    /**
     * Assigned by casting in setPresenter. Every handler here calls it without a null check except
     * onActivityResult.
     */
    private DepositPlaceOrderPresent mPresent;
    
    private ScrollView mContentSl;
    // 订单来源页面
    private String mOrigin = "";

    private FrameLayout mAddressAddFl;
    private ConstraintLayout mAddressDefaultCl;
    private ConstraintLayout mAddressNameCl;
    private TextView mAddressNameTv;
    private TextView mAddressDefaultTv;
    private TextView mAddressPhoneNumTv;
    private TextView mAddressAddressTv;

    private LinearLayout mDeliveryLl;
    private TextView mDeliveryTv;

    private DepositPlaceOrderProductView mProductView;

    private TextView mQuantityValueTv;
    private TextView mTotalValueTv;
    private TextView mDiscountValueTv;
    private TextView mDeliveryValueTv;

    private LinearLayout mBottomLl;
    private TextView mBottomSavePriceTv;
    private TextView mBottomPriceTv;
    private TextView mPayTv;

    private FrameLayout mEmailAddFl;
    private EditText mEmailEdit;
    private TextView mEmailSaveTv;
    
    private PaymentMethodInDialog mPaymentMethodInDialog;
    
    private ConstraintLayout mPaymentMethodCl;
    private ImageView mPaymentMethodIv;
    private TextView mPaymentMethodTipTv;
    private LinearLayout mPaymentMethodLl;
    
    /**
     * Load overlay. showLoadingView sets state 1, showErrorView sets 3 when there is no data, and
     * the success paths set 4 and hide it.
     */
    private LoadBaseView mBaseView;
    // 订单详情数据
    private DepositPlaceOrderDetailEntity mDetailEntity;
    // 可用配送服务列表
    private List<PlaceOrderDeliveryServiceEntity> mDeliveryServiceEntities = new ArrayList<>();
    // 选中的配送服务
    private PlaceOrderDeliveryServiceEntity mCheckDeliveryEntity;
    // 选中的收货地址
    private AddressEntity mCheckAddressEntity;
    // 选择配送服务的弹窗
    private PlaceOrderDeliveryDialog mDeliveryDialog;

    /**
     * The intent carries no extras, so the opened page falls back to origin "other". NEW_TASK lets
     * it be started from the application context; a logged-out user gets the main intent instead
     * of this page.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            // 未登录状态跳启动界面
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        } else {
            // 登录状态直接跳当前无参数启动当前页
            intent = new Intent(AppContextHolder.getContext(), DepositPlaceOrderActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A null activity is ignored. A logged-out user is sent to login and this page is not opened.
     */
    public static void start(Activity activity, String origin) {
        if (activity == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            // 未登录时去登录
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, DepositPlaceOrderActivity.class);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_deposit_place_order);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter is created with this view but not stored here; mPresent only becomes
        // usable once setPresenter has run.
        getLifecycle().addObserver(new DepositPlaceOrderPresent(this));
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats null
        // as empty, so both cases become "other".
        mOrigin = getIntent().getStringExtra("origin");
        if (TextUtils.isEmpty(mOrigin)) {
            mOrigin = "other";
        }
        // 处理push消息参数
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        mContentSl = findViewById(R.id.sl_content);
        mBaseView = findViewById(R.id.view_base);
        // Retry reruns the whole first load: the default address and the order details.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());

        mAddressAddFl = findViewById(R.id.fl_address_add);
        mAddressAddFl.setOnClickListener(v -> toAddAddressActivity());

        mAddressDefaultCl = findViewById(R.id.cl_address_default);
        // Passes the current address id, or an empty string when none is chosen, so the address
        // list can pick the returned address.
        mAddressDefaultCl.setOnClickListener(v -> AddressActivity.startSelect(DepositPlaceOrderActivity.this, mCheckAddressEntity == null ? "" : mCheckAddressEntity.id));
        mAddressNameCl = findViewById(R.id.cl_address_name);
        mAddressNameTv = findViewById(R.id.tv_address_name);
        mAddressDefaultTv = findViewById(R.id.tv_address_default);
        mAddressPhoneNumTv = findViewById(R.id.tv_address_phone_num);
        mAddressAddressTv = findViewById(R.id.tv_address_address);
        mAddressAddFl.setVisibility(View.VISIBLE);
        mAddressDefaultCl.setVisibility(View.GONE);

        mDeliveryLl = findViewById(R.id.ll_delivery);
        // The dialog is built on the first tap and given the list with index 0 at that moment
        // only; later taps reuse the same dialog.
        mDeliveryLl.setOnClickListener(v -> {
            if (mDeliveryDialog == null) {
                mDeliveryDialog = new PlaceOrderDeliveryDialog(this);
                mDeliveryDialog.setListener((position) -> {
                    // This must run before refreshPayState, because it is what sets
                    // mCheckDeliveryEntity to the chosen service that refreshPayState then reads.
                    refreshDeliveryServiceView(mDeliveryServiceEntities.get(position));
                    mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity);
                });
                mDeliveryDialog.updateData(mDeliveryServiceEntities, 0);
            }
            mDeliveryDialog.show();
        });
        TextView mDeliveryTitleTv = findViewById(R.id.tv_delivery_title);
        mDeliveryTitleTv.getPaint().setFakeBoldText(true);
        mDeliveryTv = findViewById(R.id.tv_delivery);

        mProductView = findViewById(R.id.view_product);

        TextView mQuantityTitleTv = findViewById(R.id.tv_quantity_colon);
        mQuantityTitleTv.getPaint().setFakeBoldText(true);
        mQuantityValueTv = findViewById(R.id.tv_quantity_value);
        mQuantityValueTv.getPaint().setFakeBoldText(true);
        TextView mTotalTitleTv = findViewById(R.id.tv_total_colon);
        mTotalTitleTv.getPaint().setFakeBoldText(true);
        mTotalValueTv = findViewById(R.id.tv_total_value);
        mTotalValueTv.getPaint().setFakeBoldText(true);
        TextView mDiscountTitleTv = findViewById(R.id.tv_discount_colon);
        mDiscountTitleTv.getPaint().setFakeBoldText(true);
        mDiscountValueTv = findViewById(R.id.tv_discount_value);
        mDiscountValueTv.getPaint().setFakeBoldText(true);
        TextView mDeliveryTitleValueTv = findViewById(R.id.tv_delivery_colon);
        mDeliveryTitleValueTv.getPaint().setFakeBoldText(true);
        mDeliveryValueTv = findViewById(R.id.tv_delivery_value);
        mDeliveryValueTv.getPaint().setFakeBoldText(true);

        mBottomLl = findViewById(R.id.ll_bottom);
        TextView mBottomPriceTitleTv = findViewById(R.id.tv_bottom_price_title);
        mBottomPriceTitleTv.getPaint().setFakeBoldText(true);
        mBottomSavePriceTv = findViewById(R.id.tv_bottom_price_save);
        mBottomSavePriceTv.getPaint().setFakeBoldText(true);
        mBottomPriceTv = findViewById(R.id.tv_price_bottom);
        mBottomPriceTv.getPaint().setFakeBoldText(true);

        mPayTv = findViewById(R.id.tv_pay);
        mPayTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The selected state works as the enabled flag from refreshPayView; taps on an
                // unselected button do nothing.
                if (mPayTv.isSelected()) {
                    // 非中国站需要先填写邮箱
                    if (!RegionHelper.get().isChina() && mCheckAddressEntity != null && TextUtils.isEmpty(mCheckAddressEntity.email.trim())) {
                        mEmailAddFl.setVisibility(View.VISIBLE);
                    } else {
                        // 添加定金订单
                        mPresent.addOrder(mCheckAddressEntity, mCheckDeliveryEntity);
                    }
                }
            }
        });

        mEmailAddFl = findViewById(R.id.fl_email_add);
        // 拦截点击，避免穿透到下层
        mEmailAddFl.setOnClickListener(v -> {

        });
        findViewById(R.id.iv_email_add_close).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(mEmailEdit);
            mEmailAddFl.setVisibility(View.GONE);
        });
        mEmailEdit = findViewById(R.id.edit_email);
        mEmailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String checkEmail = mEmailEdit.getText().toString().trim();
                boolean canSave = !TextUtils.isEmpty(checkEmail) && EmailUtils.isValidEmail(checkEmail);
                mEmailSaveTv.setSelected(canSave);
            }
        });
        // Assigned after the watcher is attached. This is safe because the watcher only fires on
        // later text changes, after this line has run.
        mEmailSaveTv = findViewById(R.id.tv_email_save);
        mEmailSaveTv.setOnClickListener(v -> {
            if (mEmailSaveTv.isSelected()) {
                // 记录新邮箱
                mPresent.updateAddress(mCheckAddressEntity, mEmailEdit.getText().toString().trim());
            }
        });
        // The payment method dialog exists only for India and is told COD is unsupported, so other
        // regions keep it null.
        if (RegionHelper.get().isIndia()) {
            mPaymentMethodInDialog = new PaymentMethodInDialog(this);
            mPaymentMethodInDialog.setFromType(true);
            // 定金下单不支持COD
            mPaymentMethodInDialog.setCodSupportState(false);
        }
        mPaymentMethodCl = findViewById(R.id.cl_payment_method);
        // The empty listener consumes taps on the payment method block.
        mPaymentMethodCl.setOnClickListener(v -> {
        });
        mPaymentMethodIv = findViewById(R.id.iv_payment_method);
        mPaymentMethodTipTv = findViewById(R.id.tv_payment_method_tip);
        mPaymentMethodLl = findViewById(R.id.ll_payment_method);
        // Only India opens the dialog, and each open resets the selection to PREPAID.
        mPaymentMethodLl.setOnClickListener(v -> {
            if (!RegionHelper.get().isIndia()) {
                return;
            }
            if (mPaymentMethodInDialog != null) {
                mPaymentMethodInDialog.setSelectType("PREPAID");
                mPaymentMethodInDialog.show();
            }
        });
    }

    @Override
    public void getDataByFirst() {
        // Shows the loader first; the two requests then complete independently through the address
        // and order callbacks.
        super.getDataByFirst();
        // 展示加载界面
        showLoadingView();
        // 获取默认地址
        mPresent.getDefaultAddress();
        // 获取订单详情数据
        mPresent.getOrderDetails();
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards the case where a result arrives before setPresenter has run; address selection
        // results are handled by the presenter.
        if (mPresent != null) {
            mPresent.dealOnActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the email overlay if it is visible, and only leaves the page when it is not.
        if (mEmailAddFl != null && mEmailAddFl.isShown()) {
            mEmailAddFl.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are cancelled and dropped so they do not outlive the destroyed activity.
        if (mDeliveryDialog != null) {
            mDeliveryDialog.cancel();
            mDeliveryDialog = null;
        }
        if (mPaymentMethodInDialog != null) {
            mPaymentMethodInDialog.cancel();
            mPaymentMethodInDialog = null;
        }
    }

    /**
     * Opens the add-address page that matches the region; a region not listed here gets no page.
     */
    private void toAddAddressActivity() {
        if (RegionHelper.get().isIndia()) {
            AddAddressActivity.startAdd(this);
        } else if (RegionHelper.get().isIndonesian()) {
            IDAddAddressActivity.startAdd(this);
        } else if (RegionHelper.get().isChina()) {
            CNAddAddressActivity.startAdd(this);
        } else if (RegionHelper.get().isBangladesh()) {
            BDAddAddressActivity.startAdd(this);
        }
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (DepositPlaceOrderPresent) present;
    }

    @Override
    public void showLoadingView() {
        // Content is hidden only while no items have loaded. A reload with data already shown
        // keeps the content visible under the loader.
        if (mDetailEntity == null || mDetailEntity.confirmItemList == null || mDetailEntity.confirmItemList.size() == 0) {
            mContentSl.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showErrorView(String errorMsg) {
        // 如果业务数据为空，显示错误界面
        if (mDetailEntity == null) {
            mContentSl.setVisibility(View.GONE);
            mBottomLl.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(3);
        } else {
            // 如果业务数据不为空，显示成功界面
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.show(errorMsg);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        mContentSl.setVisibility(View.VISIBLE);
        mBottomLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshAddressView(boolean isShowAdd) {
        // 除了添加按钮，就是默认地址界面
        mAddressAddFl.setVisibility(isShowAdd ? View.VISIBLE : View.GONE);
        // The add button and the address card are always opposite in visibility, so exactly one of
        // them shows.
        mAddressDefaultCl.setVisibility(isShowAdd ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshDefaultAddressView(AddressEntity addressEntity) {
        // Pay state is recomputed before the views are filled, so a null address also updates the
        // pay button. Null clears every address field.
        mCheckAddressEntity = addressEntity;
        mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity);
        if (mCheckAddressEntity == null) {
            // 姓名和电话号码
            mAddressNameCl.setVisibility(View.GONE);
            mAddressNameTv.setText("");
            mAddressDefaultTv.setVisibility(View.GONE);
            mAddressPhoneNumTv.setText("");
            // 地址
            mAddressAddressTv.setText("");
        } else {
            // 姓名和电话号码
            mAddressNameCl.setVisibility(View.VISIBLE);
            mAddressNameTv.setText(addressEntity.fullName);
            // The default badge shows only when isDefault equals 1.
            mAddressDefaultTv.setVisibility(addressEntity.isDefault == 1 ? View.VISIBLE : View.GONE);
            mAddressPhoneNumTv.setText(addressEntity.phoneNumber);
            // 地址
            mAddressAddressTv.setText(addressEntity.address1);
        }
    }

    @Override
    public void refreshDeliveryServiceData(List<PlaceOrderDeliveryServiceEntity> deliveryServiceEntities) {
        // Copies into the owned list. With null or empty input the list stays empty and the
        // previous mCheckDeliveryEntity is kept. With three services, the first becomes selected
        // and the pay state is recomputed.
        mDeliveryServiceEntities.clear();
        if (deliveryServiceEntities != null) {
            mDeliveryServiceEntities.addAll(deliveryServiceEntities);
        }
        // 默认选中第一个配送服务
        if (deliveryServiceEntities != null && deliveryServiceEntities.size() > 0) {
            mCheckDeliveryEntity = mDeliveryServiceEntities.get(0);
            refreshDeliveryServiceView(mCheckDeliveryEntity);
            mPresent.refreshPayState(mCheckAddressEntity, mCheckDeliveryEntity);
        }
    }

    @Override
    public void refreshDeliveryServiceView(PlaceOrderDeliveryServiceEntity deliveryServiceEntity) {
        // Null is stored but leaves the label showing the previous service name.
        mCheckDeliveryEntity = deliveryServiceEntity;
        if (mCheckDeliveryEntity != null) {
            mDeliveryTv.setText(mCheckDeliveryEntity.wmsName);
        }
    }

    @Override
    public void refreshOrderView(DepositPlaceOrderDetailEntity depositPlaceOrderDetailEntity) {
        // A null detail is ignored, so the previous data and views stay as they were.
        if (depositPlaceOrderDetailEntity == null) {
            return;
        }
        mDetailEntity = depositPlaceOrderDetailEntity;
        mProductView.setDetailEntity(mDetailEntity);
        // The summary rows format amounts with the currency symbol from the detail entity; the pay
        // button below uses the symbol from RegionConfig.
        mQuantityValueTv.setText(String.valueOf(mDetailEntity.quantity));
        mTotalValueTv.setText(String.format(getResources().getString(R.string.store_sku_price), mDetailEntity.currencySymbol, FormatUtil.formatPrice(mDetailEntity.skuOriginAmount)));
        mDiscountValueTv.setText(String.format(getResources().getString(R.string.store_discount_price), mDetailEntity.currencySymbol, FormatUtil.formatPrice(mDetailEntity.discountAmount)));
        mDeliveryValueTv.setText(String.format(getResources().getString(R.string.store_shipping_price), mDetailEntity.currencySymbol, FormatUtil.formatPrice(mDetailEntity.deliveryFee)));
        // INVISIBLE keeps the row's space when there is no discount. For example, a discountAmount
        // of 0 hides the text without shifting the layout.
        mBottomSavePriceTv.setVisibility(mDetailEntity.discountAmount > 0 ? View.VISIBLE : View.INVISIBLE);
        mBottomSavePriceTv.setText(String.format(getResources().getString(R.string.store_save_price), mDetailEntity.currencySymbol, FormatUtil.formatPrice(mDetailEntity.discountAmount)));
        mBottomPriceTv.setText(String.format(getResources().getString(R.string.store_sku_price), mDetailEntity.currencySymbol, FormatUtil.formatPrice(mDetailEntity.totalAmount)));
        String priceTxt = String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mDetailEntity.totalAmount));
        String payText = String.format(getResources().getString(R.string.store_place_order_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(mDetailEntity.totalAmount));
        SpannableString mSs = new SpannableString(payText);
        // The spans cover the text from the first occurrence of the formatted price to the end.
        // This relies on the pay string template containing that same price text.
        int index = payText.indexOf(priceTxt);
        // 设置加粗
        mSs.setSpan(new StyleSpan(Typeface.BOLD), index, payText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字号
        mSs.setSpan(new AbsoluteSizeSpan(DensityUtil.toPx(TextSizeConfig.PRICE_TEXT_SIZE)), index, payText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPayTv.setText(mSs);
        // 中国站隐藏配送选择组件
        mDeliveryLl.setVisibility(RegionHelper.get().isChina() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshPayView(boolean isCanPay) {
        // The selected state both styles the button and gates the pay click handler.
        mPayTv.setSelected(isCanPay);
    }

    @Override
    public void refreshPaymentMethodConfigView(List<String> payMethodList,boolean isSupportNative,PaymentCodNotSupportTipEntity codNotSupportTipEntity) {
        // Config that arrives before the order details is dropped.
        if (mDetailEntity == null) {
            return;
        }
        // Stored on the entity because isSupportShowPaymentMethodInDialog and purchaseSuccess read
        // these values from it.
        mDetailEntity.payMethod = payMethodList;
        mDetailEntity.isSupportNative = isSupportNative;
        if (mDetailEntity.isSupportShowPaymentMethodInDialog()) {
            // 支持弹窗选择支付方式时展示在线支付入口
            mPaymentMethodCl.setVisibility(View.VISIBLE);
            mPaymentMethodIv.setImageResource(R.drawable.store_pay_online);
            mPaymentMethodTipTv.setText(getString(R.string.store_payment_online_title));
            if (mPaymentMethodInDialog != null) {
                mPaymentMethodInDialog.setCodNoSupportTipEntity(codNotSupportTipEntity);
            }
        }else {
            mPaymentMethodCl.setVisibility(View.GONE);
        }
    }

    @Override
    public void purchaseSuccess(String orderId, String payUrl, String resultUrl) {
        // Posts an event on the key store_me_user_count_update so subscribers can update user
        // counts after an order is placed.
        RxBus.getInstance().postKeyValue("store_me_user_count_update", true);
        boolean isExpress = false;
        if (RegionHelper.get().isIndia()) {
            String detailPayUrl = payUrl;
            // "&method=juspay" is appended only when the URL already has a query and the dialog
            // path applies. For example, "pay?id=1" becomes "pay?id=1&method=juspay", while a URL
            // with no "?" is passed unchanged.
            if (mDetailEntity.isSupportShowPaymentMethodInDialog() && payUrl.contains("?")) {
                detailPayUrl = String.format("%1$s&method=juspay", payUrl);
            }
            // Express payment follows native support only when the dialog path applies. In the
            // express case this page stays open, otherwise it finishes.
            if (mDetailEntity.isSupportShowPaymentMethodInDialog()) {
                isExpress = mDetailEntity.isSupportNative;
            }
            PayActivity.startPayByRegion(this, orderId, detailPayUrl, resultUrl, isExpress, mOrigin);
            if (!isExpress) {
                // 非快速支付时关闭当前下单页
                finish();
            }
        } else if (RegionHelper.get().isChina()) {
            // China always finishes this page; the native support flag only chooses express mode.
            isExpress = mDetailEntity.isSupportNative;
            PayActivity.startPayByRegion(this, orderId, payUrl, resultUrl, isExpress, mOrigin);
            finish();
        } else {
            // 其他站点跳转支付页面
            PayActivity.startPayByRegion(this, orderId, payUrl, resultUrl, false, mOrigin);
            finish();
        }
    }

    @Override
    public void showUpdateEmailResult(boolean updateResult, String errorMsg) {
        // Hides the loader whatever the outcome.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        if (updateResult) {
            mEmailEdit.setText("");
            KeyboardUtils.hideKeyboard(mEmailEdit);
            mEmailAddFl.setVisibility(View.GONE);
            // 更新成功执行下单
            mPayTv.performClick();
        } else {
            ToastUtil.show(errorMsg);
            if (mCheckAddressEntity != null) {
                // Clearing the email in memory means the next pay tap outside China opens the
                // email overlay again.
                mCheckAddressEntity.email = "";
            }
        }
    }
}
