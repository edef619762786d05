/*
 * Shows a checkout screen for one order. It reads the order id and fallback payment URLs from the
 * launching intent, asks the presenter for the order's payment info, and renders the amount, the
 * delivery address, the goods lines and the payment channels the order supports, with period lists
 * for the two instalment channels. The chosen channel and period are held as the selected icon and
 * period row, whose tags carry the channel string and period count sent to the presenter on pay.
 * The presenter answers through a payWith method, which hands off to a channel pay helper or falls
 * back to the H5 PayActivity. Results come back through helper callbacks or onActivityResult and
 * end in an order-status query or a restored screen, while a pushed countdown updates the header
 * and the exit dialog and sends the user to the order list on expiry.
 */
package com.rm.store.pay.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.store.pay.CommonPayHelper;
import com.lanmenix.rule.store.pay.PayResultListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.view.PayActivity;
import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreRegionCommonConstants;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.pay.contract.CashRegisterCnContract;
import com.rm.store.pay.model.entity.PayedInfoDeliveryEntity;
import com.rm.store.pay.model.entity.PayedInfoEntity;
import com.rm.store.pay.model.entity.PayedInfoHbInstalmentItemEntity;
import com.rm.store.pay.model.entity.PayedInfoHtInstalmentItemEntity;
import com.rm.store.pay.model.entity.PayedInfoSkuEntity;
import com.rm.store.pay.model.entity.UnionPayResultInfoEntity;
import com.rm.store.pay.present.CashRegisterCnPresent;
import com.rm.store.user.view.MyOrderActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc 收银台（中国版）
 */
public class CashRegisterCnActivity extends StoreBaseActivity implements CashRegisterCnContract.View {
    private ScrollView mContentSv;
    private CommonBackBar mBar;
    private LoadBaseView mBaseView;
    /**
     * Covers the content only during the first load, before any payment info exists;
     * showSuccessView fades it out.
     */
    private View mTransitionView;
    private TextView mTotalAmountTv;// 合计总金额
    private TextView mCountDownTv;// 倒计时
    private TextView mNameTv;// 姓名
    private TextView mPhoneNumTv;// 电话
    private TextView mAddressTv;// 地址
    /**
     * Filled by refreshData with one TextView per non-null goods line.
     */
    private LinearLayout mGoodsLl;// 商品列表
    private LinearLayout mPaymentDepositSameBalanceHintLl;
    private LinearLayout mWechatLl;// 微信
    private ImageView mWechatIv;
    private LinearLayout mAliLl;// 支付宝
    private ImageView mAliIv;
    private LinearLayout mHeyTapLl;// HeyTap
    private TextView mHeyTapLabelActivityTv;// 标签活动
    private TextView mHeyTapLabelPeriodTv;// 标签期数
    private ImageView mHeyTapIv;
    private LinearLayout mHeyTapPeriodLl;// 分期
    private LinearLayout mHbLl;// HuaBei
    private TextView mHbLabelPeriodTv;// 标签期数
    private ImageView mHbIv;
    private LinearLayout mHbPeriodLl;// 分期
    private View mUnionView;// 银联
    private TextView mUnionLabelTv;// 银联标签
    private ImageView mUnionIv;
    private TextView mPayNowTv;// 立即支付
    /**
     * Assigned only through setPresenter. init builds a presenter but does not store it here, so
     * every call on mPresent relies on setPresenter having run.
     */
    private CashRegisterCnPresent mPresent;
    /**
     * These four values come from the intent extras in init and are passed unchanged to
     * PayActivity when the screen falls back to H5 payment.
     */
    private String mOrderId = "";// 订单那id
    private String mPayUrl = "";// 支付链接
    private String mResultUrl = "";// 支付结果回调
    private String mOrigin = "";// 来源
    /**
     * Both format strings are read once in init; refreshCountDownView inserts the formatted
     * remaining time into them.
     */
    private String mCountDownFormatStr;// 倒计时格式
    private String mDialogCountDownFormatStr;// 弹窗遗弃支付倒计时格式
    /**
     * Null until refreshData receives payment info. While it is null, back goes straight to the
     * order list, loading hides the content behind the transition view, and errors replace the
     * content. Its countDown field is kept in seconds by refreshCountDownView.
     */
    private PayedInfoEntity mEntity = null;
    /**
     * 支付相关
     */
    private CommonPayHelper mWechatPayHelper;
    /**
     * Like the wechat helper, each helper is looked up on first use from the start helper. It
     * stays null when no helper is registered for its channel, which sends payment to the H5 page
     * instead, and it is released in onDestroy.
     */
    private CommonPayHelper mAliPayHelper;
    private CommonPayHelper mHeytapPayHelper;
    private CommonPayHelper mUnionPayHelper;
    // 当前选择的图标
    private ImageView mChoicePayChannelIv;
    // 当前期数
    private View mChoicePeriodView;
    /**
     * 弹窗
     */
    private RmTitleDialog mExitDialog;
    /**
     * Each download dialog is built on its first show and reused afterwards; onDestroy cancels it.
     */
    private RmDialog mDownloadWechatDialog;
    private RmDialog mDownloadZfbDialog;
    private RmDialog mDownloadUnionDialog;

    /**
     * Does nothing, silently, without an activity or an order id. The extra keys written here must
     * match the keys init reads.
     */
    public static void start(Activity activity, String orderId, String payUrl, String resultUrl, String origin) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        Intent intent = new Intent(activity, CashRegisterCnActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("pay_pay_url", payUrl);
        intent.putExtra("pay_result_url", resultUrl);
        intent.putExtra("origin", origin);
        activity.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle events.
        CashRegisterCnPresent present = new CashRegisterCnPresent(this);
        getLifecycle().addObserver(present);
        this.mOrderId = getIntent().getStringExtra("order_id");
        this.mPayUrl = getIntent().getStringExtra("pay_pay_url");
        this.mResultUrl = getIntent().getStringExtra("pay_result_url");
        this.mOrigin = getIntent().getStringExtra("origin");
        // A missing origin becomes "other", so PayActivity is never handed an empty origin from
        // this screen.
        if (TextUtils.isEmpty(this.mOrigin)) {
            mOrigin = "other";
        }
        this.mCountDownFormatStr = getResources().getString(R.string.store_pay_countdown_hint_format);
        this.mDialogCountDownFormatStr = getResources().getString(R.string.store_abandon_payment_hint_format);
        // Prepares the wechat helper up front; payWithWeChat repeats the same setup in case the
        // helper is still null.
        this.initPay();
    }

    @Override
    public void initPay() {
        // Creates the wechat helper at most once and initialises it with a JSON map whose only key
        // is appId. If no helper is registered for "wechat", the field stays null.
        if (mWechatPayHelper == null) {
            mWechatPayHelper = RmStoreActivityStartHelper.get().getPayHelper("wechat");
            if (mWechatPayHelper != null) {
                final Map<String, String> wechatParams = new HashMap<>();
                wechatParams.put("appId", RmStoreActivityStartHelper.get().getWC_AI());
                mWechatPayHelper.init(CashRegisterCnActivity.this, JsonUtil2.toJson(wechatParams));
            }
        }
    }

    @Override
    public void initViews() {
        mBar = findViewById(R.id.view_bar);
        // The back bar routes through onBackPressed, so the abandon-payment dialog applies to it
        // as well.
        mBar.setOnBackListener(view -> onBackPressed());
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        mBaseView.getErrorView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        // Retry on the error view restarts the first load.
        mBaseView.getErrorTryView().setOnClickListener(view -> getDataByFirst());
        mTransitionView = findViewById(R.id.view_transition);
        mContentSv = findViewById(R.id.sv_content);
        mTotalAmountTv = findViewById(R.id.tv_total_amount);
        mCountDownTv = findViewById(R.id.tv_count_down);
        mNameTv = findViewById(R.id.tv_name);
        mPhoneNumTv = findViewById(R.id.tv_phone_num);
        mAddressTv = findViewById(R.id.tv_address);
        mGoodsLl = findViewById(R.id.ll_goods);
        mPaymentDepositSameBalanceHintLl = findViewById(R.id.ll_payment_deposit_same_balance_hint);
        mWechatLl = findViewById(R.id.ll_wechat);
        // The lambda reads mWechatIv when the row is clicked, not now, so assigning the icon on
        // the next line is early enough. The same holds for the other channel rows.
        mWechatLl.setOnClickListener(view -> changeItemChoice(mWechatIv));
        mWechatIv = findViewById(R.id.iv_wechat);
        // Each channel icon's tag is the channel string sent to the presenter on pay.
        // changeItemChoice also branches on the "finshell" and "hb" tags to show their period
        // lists.
        mWechatIv.setTag("wechat");
        mAliLl = findViewById(R.id.ll_ali);
        mAliLl.setOnClickListener(view -> changeItemChoice(mAliIv));
        mAliIv = findViewById(R.id.iv_ali);
        mAliIv.setTag("alipay");
        mHeyTapLl = findViewById(R.id.ll_heytap);
        mHeyTapLl.setOnClickListener(view -> changeItemChoice(mHeyTapIv));
        mHeyTapLabelPeriodTv = findViewById(R.id.tv_heytap_label_period);
        mHeyTapLabelActivityTv = findViewById(R.id.tv_heytap_label_activity);
        mHeyTapIv = findViewById(R.id.iv_heytap);
        mHeyTapIv.setTag("finshell");
        mHeyTapPeriodLl = findViewById(R.id.ll_heytap_period);
        mHbLl = findViewById(R.id.ll_hb);
        mHbLl.setOnClickListener(view -> changeItemChoice(mHbIv));
        mHbLabelPeriodTv = findViewById(R.id.tv_hb_label_period);
        mHbIv = findViewById(R.id.iv_hb);
        mHbIv.setTag("hb");
        mHbPeriodLl = findViewById(R.id.ll_hb_period);
        mUnionView = findViewById(R.id.cl_union);
        mUnionView.setOnClickListener(view -> {
            changeItemChoice(mUnionIv);
        });
        mUnionIv = findViewById(R.id.iv_union);
        mUnionIv.setTag("unionpay");
        mUnionLabelTv = findViewById(R.id.tv_label_union);
        mPayNowTv = findViewById(R.id.tv_pay_now);
        mPayNowTv.getPaint().setFakeBoldText(true);
        // Sends the selected channel and period. With no channel chosen the empty string is sent,
        // and period 0 means no period row is selected, which is the case for non-instalment
        // channels because selecting them clears the period. Period rows carry an Integer tag,
        // which the int cast unboxes.
        mPayNowTv.setOnClickListener(view -> {
            String channel = mChoicePayChannelIv == null ? "" : (String) mChoicePayChannelIv.getTag();
            int period = mChoicePeriodView == null ? 0 : (int) mChoicePeriodView.getTag();
            mPresent.getPayParams(mOrderId, channel, period);
        });
    }

    /**
     * 改变item点击回调
     *
     * @param view 点击的对应的view
     */
    private void changeItemChoice(ImageView view) {
        // Re-selecting the current channel returns early, so a period already picked in an
        // instalment list is kept.
        if (mChoicePayChannelIv == view) {
            return;
        }
        // An instalment selection may have hidden the previous icon, so it is made visible again
        // as well as unchecked.
        if (mChoicePayChannelIv != null) {
            mChoicePayChannelIv.setVisibility(View.VISIBLE);
            mChoicePayChannelIv.setImageResource(R.drawable.store_common_oval2_uncheck);
        }
        mChoicePayChannelIv = view;
        if (mChoicePayChannelIv == null) {
            // 兜底
            return;
        }
        String tag = (String) mChoicePayChannelIv.getTag();
        // Instalment channels preselect their first period row and hide their own check icon;
        // INVISIBLE keeps its space in the layout. Only their period list is shown. If that list
        // has no rows, getChildAt returns null and the period choice is cleared.
        if ("finshell".equals(tag)) {
            changePeriodItemChoice(mHeyTapPeriodLl.getChildAt(0));
            // 隐藏选择图标
            mChoicePayChannelIv.setVisibility(View.INVISIBLE);
            mHeyTapPeriodLl.setVisibility(View.VISIBLE);
            mHbPeriodLl.setVisibility(View.GONE);
        } else if ("hb".equals(tag)) {
            changePeriodItemChoice(mHbPeriodLl.getChildAt(0));
            // 隐藏选择图标
            mChoicePayChannelIv.setVisibility(View.INVISIBLE);
            mHeyTapPeriodLl.setVisibility(View.GONE);
            mHbPeriodLl.setVisibility(View.VISIBLE);
        } else {
            // Non-instalment channels drop any period choice, so pay sends period 0.
            changePeriodItemChoice(null);
            mChoicePayChannelIv.setVisibility(View.VISIBLE);
            mChoicePayChannelIv.setImageResource(R.drawable.store_common_oval2_check);
            mHeyTapPeriodLl.setVisibility(View.GONE);
            mHbPeriodLl.setVisibility(View.GONE);
        }
    }

    /**
     * 改变期数点击回调
     *
     * @param view 点击的对应的view
     */
    private void changePeriodItemChoice(View view) {
        // Taps on the already selected row are ignored. Otherwise the old row's check icon is
        // reset before the new row is checked, and a null view just clears the choice.
        if (mChoicePeriodView == view) {
            return;
        }
        if (mChoicePeriodView != null) {
            // Every period row is inflated from the same item layout, so each row has an
            // iv_item_choice icon.
            ImageView postPeriodIv = mChoicePeriodView.findViewById(R.id.iv_item_choice);
            postPeriodIv.setImageResource(R.drawable.store_common_oval2_uncheck);
        }
        mChoicePeriodView = view;
        if (mChoicePeriodView == null) {
            // 兜底
            return;
        }
        ImageView currentPeriodIv = view.findViewById(R.id.iv_item_choice);
        currentPeriodIv.setImageResource(R.drawable.store_common_oval2_check);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_cash_register_cn);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter passed in must be a CashRegisterCnPresent, or the cast throws
        // ClassCastException.
        mPresent = (CashRegisterCnPresent) presenter;
    }

    @Override
    public void getDataByFirst() {
        // Shows the loading view first, then sends the presenter request; its answer arrives in
        // refreshData or in one of the empty or error views.
        super.getDataByFirst();
        showLoadingView();
        mPresent.getPayedInfo(mOrderId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Without loaded payment info there is nothing to abandon, so back leaves straight for the
        // order list.
        if (mEntity == null) {
            toOrderListActivity(1);
        } else {
            if (mExitDialog == null) {
                // The dialog is built once and reused. The message set here is the bare format
                // string, and the refreshCountDownView call right after replaces it with the
                // current remaining time. If that time is already zero or less, the same call also
                // navigates to the order list.
                mExitDialog = new RmTitleDialog(this);
                mExitDialog.setMsgTvGravity(Gravity.CENTER);
                mExitDialog.getMsgTv().setFontFeatureSettings("tnum");
                String postTitleStr = getString(R.string.store_abandon_payment_hint_title);
                String postMessageStr = getString(R.string.store_abandon_payment_hint_format);
                String postLeftStr = getString(R.string.store_abandon_payment_abandon);
                String postRightStr = getString(R.string.store_abandon_payment_continue);
                mExitDialog.refreshView(postTitleStr, postMessageStr, postLeftStr, postRightStr);
                // mEntity.countDown holds seconds while refreshCountDownView expects milliseconds,
                // so 125 s becomes 125000 ms.
                refreshCountDownView(false, mEntity.countDown * 1000L);
                // The left button abandons payment and goes to the order list; the right button
                // only closes the dialog so the user can continue paying.
                mExitDialog.setOnCancelClickListener(view -> {
                    mExitDialog.cancel();
                    toOrderListActivity(1);
                });
                mExitDialog.setOnConfirmClickListener(view -> mExitDialog.cancel());
            }
            mExitDialog.show();
        }
    }

    @Override
    public void toOrderListActivity(int type) {
        // Opens the order list with the given type and closes this screen. It then posts true
        // under the key "store_place_order_activity_need_finish" on RxBus for any subscriber of
        // that key.
        MyOrderActivity.start(this, type);
        finish();
        RxBus.getInstance().postKeyValue("store_place_order_activity_need_finish", true);
    }

    @Override
    public void refreshData(PayedInfoEntity entity) {
        mEntity = entity;
        // Null payment info hands the order to the H5 payment page and closes this screen.
        if (entity == null) {
            toH5PayActivity();
            return;
        }
        mContentSv.setVisibility(View.VISIBLE);
        mTotalAmountTv.setText(FormatUtil.buildPriceSpan(this, entity.getPayPrice(), TextSizeConfig.PRICE_TEXT_SIZE));
        PayedInfoDeliveryEntity deliveryEntity = entity.delivery;
        // Without delivery info, the name, phone and address views keep whatever text the layout
        // gives them.
        if (deliveryEntity != null) {
            mNameTv.setText(deliveryEntity.fullName);
            mPhoneNumTv.setText(deliveryEntity.phone);
            mAddressTv.setText(deliveryEntity.getAddress());
        }
        int commonTextColor = getResources().getColor(R.color.store_color_333333);
        int commonTextMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
        // The bottom padding puts the 8dp gap below each goods line.
        for (PayedInfoSkuEntity item : entity.items) {
            if (item == null) {
                continue;
            }
            TextView textView = new TextView(CashRegisterCnActivity.this);
            textView.setTextSize(TextSizeConfig.GOODS_TEXT_SIZE);
            textView.setTextColor(commonTextColor);
            textView.setText(item.getAllGoodsText());
            textView.setPadding(0, 0, 0, commonTextMargin);
            mGoodsLl.addView(textView);
        }
        // The hint row shows only when the entity carries a non-empty payChannel.
        mPaymentDepositSameBalanceHintLl.setVisibility(TextUtils.isEmpty(entity.payChannel) ? View.GONE : View.VISIBLE);
        // 期数
        String labelHtPeriodFormatStr = getResources().getString(R.string.store_installment_highest_fee_info1);
        String instalmentItemFormatStr = getResources().getString(R.string.store_installment_item_info);
        String itemPeriodFormatStr1 = getResources().getString(R.string.store_per_installment_item_info2);
        String itemPeriodFormatStr2 = getResources().getString(R.string.store_per_installment_item_info1);
        // The region's currency symbol prefixes every amount shown in both period lists.
        String currencySymbol = RegionConfig.getInstance().getCurrencySymbol();
        mWechatLl.setVisibility(entity.isSupportWechat() ? View.VISIBLE : View.GONE);
        mAliLl.setVisibility(entity.isSupportAli() ? View.VISIBLE : View.GONE);
        // The finshell row is offered only when the channel is supported and its allowed trial
        // list has at least one entry. Otherwise the row is hidden and no period rows are built.
        if (entity.isSupportHeytap(this) &&
                entity.htInstalment != null &&
                entity.htInstalment.isAllow &&
                entity.htInstalment.trialCalcDetailList != null &&
                !entity.htInstalment.trialCalcDetailList.isEmpty()) {
            // 信息展示
            mHeyTapLl.setVisibility(View.VISIBLE);
            // Period rows stay hidden until the channel is selected; changeItemChoice makes the
            // list visible.
            mHeyTapPeriodLl.setVisibility(View.GONE);
            mHeyTapLabelActivityTv.setVisibility(TextUtils.isEmpty(entity.htInstalment.cashierCopywriting) ? View.GONE : View.VISIBLE);
            mHeyTapLabelActivityTv.setText(entity.htInstalment.cashierCopywriting);
            // Ends up as the period count of the last fee-free item in list order. For example,
            // fees 0, 0 and 5 for 3, 6 and 12 periods give 6. A value of 0 hides the label.
            int maxFreeInterestPeriod = 0;
            for (PayedInfoHtInstalmentItemEntity item : entity.htInstalment.trialCalcDetailList) {
                if (item == null) {
                    continue;
                }
                // 判断免息期数
                if (item.fee == 0) {
                    maxFreeInterestPeriod = item.periodCount;
                }
                // Each row is tagged with its period count, which the pay button reads back as the
                // period.
                View itemPeriodView = LayoutInflater.from(this).inflate(R.layout.store_item_cash_register_cn_period, null, false);
                itemPeriodView.setTag(item.periodCount);
                TextView itemPeriodTv = itemPeriodView.findViewById(R.id.tv_item_period);
                itemPeriodTv.setText(String.format(instalmentItemFormatStr, currencySymbol, FormatUtil.formatPrice(item.periodAmount),
                        item.periodCount));
                TextView itemPeriodAmountTv = itemPeriodView.findViewById(R.id.tv_item_period_amount);
                // A fee-free row shows a total computed as periodAmount times periodCount, so
                // 100.50 over 12 periods gives 1206.
                if (item.fee == 0) {
                    itemPeriodAmountTv.setText(String.format(itemPeriodFormatStr2, currencySymbol, FormatUtil.formatPrice(
                            DecimalArithmetic.multiply2(
                                    item.periodAmount, item.periodCount))));
                } else {
                    // For fee-bearing items, the first amount placed in the format is
                    // the fee.
                    itemPeriodAmountTv.setText(String.format(itemPeriodFormatStr1, currencySymbol, FormatUtil.formatPrice(item.fee), currencySymbol, FormatUtil.formatPrice(
                            DecimalArithmetic.multiply2(
                                    item.periodAmount, item.periodCount))));
                }
                // Tapping a period row only moves the check mark within the list; the channel
                // selection stays the same.
                itemPeriodView.setOnClickListener(view -> changePeriodItemChoice(view));
                mHeyTapPeriodLl.addView(itemPeriodView);
            }
            // 期数
            mHeyTapLabelPeriodTv.setVisibility(maxFreeInterestPeriod > 0 ? View.VISIBLE : View.GONE);
            mHeyTapLabelPeriodTv.setText(String.format(labelHtPeriodFormatStr, maxFreeInterestPeriod));
        } else {
            mHeyTapLl.setVisibility(View.GONE);
        }
        // Holds the hb row whose period equals entity.payPeriod, if any, so it can be preselected
        // after all channels are set up.
        View hbCurrentPeriodView;
        if (entity.isSupportHb() &&
                entity.hbInstalment != null &&
                entity.hbInstalment.instalmentItems != null &&
                !entity.hbInstalment.instalmentItems.isEmpty()) {
            // 信息展示
            mHbLl.setVisibility(View.VISIBLE);
            mHbPeriodLl.setVisibility(View.GONE);
            hbCurrentPeriodView = null;
            // Unlike the finshell list, the totals and the fee-free period used in the label come
            // from server fields rather than being computed here.
            for (PayedInfoHbInstalmentItemEntity item : entity.hbInstalment.instalmentItems) {
                if (item == null) {
                    continue;
                }
                View itemPeriodView = LayoutInflater.from(this).inflate(R.layout.store_item_cash_register_cn_period, null, false);
                itemPeriodView.setTag(item.period);
                TextView itemPeriodTv = itemPeriodView.findViewById(R.id.tv_item_period);
                itemPeriodTv.setText(String.format(instalmentItemFormatStr, currencySymbol, FormatUtil.formatPrice(item.perInstalmentAmount),
                        item.period));
                TextView itemPeriodAmountTv = itemPeriodView.findViewById(R.id.tv_item_period_amount);
                if (item.isInterestFree) {
                    itemPeriodAmountTv.setText(String.format(itemPeriodFormatStr2, currencySymbol,
                            FormatUtil.formatPrice(item.totalInstalmentAmount)));
                } else {
                    itemPeriodAmountTv.setText(String.format(itemPeriodFormatStr1, currencySymbol, FormatUtil.formatPrice(item.perInterestAmount), currencySymbol, FormatUtil.formatPrice(
                            item.totalInstalmentAmount)));
                }
                itemPeriodView.setOnClickListener(view -> changePeriodItemChoice(view));
                // A payPeriod of 0 or less never matches, so no row is preselected. If several
                // rows share the period, the last one wins.
                if (entity.payPeriod > 0 &&
                        entity.payPeriod == item.period) {
                    // 当前期数
                    hbCurrentPeriodView = itemPeriodView;
                }
                mHbPeriodLl.addView(itemPeriodView);
            }
            // 期数
            mHbLabelPeriodTv.setVisibility(entity.hbInstalment.maxFreeInterestPeriod > 0 ? View.VISIBLE : View.GONE);
            mHbLabelPeriodTv.setText(String.format(labelHtPeriodFormatStr, entity.hbInstalment.maxFreeInterestPeriod));
        } else {
            mHbLl.setVisibility(View.GONE);
            hbCurrentPeriodView = null;
        }
        boolean isSupportUnion = entity.isSupportUnion();
        mUnionView.setVisibility(isSupportUnion ? View.VISIBLE : View.GONE);
        //只有政府补贴订单才展示标签
        boolean isUnionIndiaGovSubsidy = entity.isGovSubsidyOrder && !TextUtils.isEmpty(entity.govSubsidyPayDesc);
        mUnionLabelTv.setVisibility(isUnionIndiaGovSubsidy ? View.VISIBLE : View.GONE);
        mUnionLabelTv.setText(entity.govSubsidyPayDesc);
        // Picks the default selection. A visible union row wins for subsidy orders; otherwise the
        // first visible row in the order wechat, alipay, finshell, hb, union is chosen. Nothing is
        // selected when every row is hidden.
        if (mUnionView.getVisibility() == View.VISIBLE && entity.isGovSubsidyOrder) {
            changeItemChoice(mUnionIv);
        } else {
            if (mWechatLl.getVisibility() == View.VISIBLE) {
                changeItemChoice(mWechatIv);
            } else if (mAliLl.getVisibility() == View.VISIBLE) {
                changeItemChoice(mAliIv);
            } else if (mHeyTapLl.getVisibility() == View.VISIBLE) {
                changeItemChoice(mHeyTapIv);
            } else if (mHbLl.getVisibility() == View.VISIBLE) {
                changeItemChoice(mHbIv);
            } else if (mUnionView.getVisibility() == View.VISIBLE) {
                changeItemChoice(mUnionIv);
            }
        }
        // Runs after the default choice so that a server-given hb period overrides it. For
        // example, payPeriod 6 with hb periods 3, 6 and 12 selects hb, whose first row
        // changeItemChoice checks, and then moves the check to the 6-period row.
        if (mHbLl.getVisibility() == View.VISIBLE && hbCurrentPeriodView != null) {
            changeItemChoice(mHbIv);
            changePeriodItemChoice(hbCurrentPeriodView);
        }
    }

    @Override
    public void refreshCountDownView(boolean isEnd, long countDown) {
        if (mEntity != null) {
            // The entity keeps the remaining time in whole seconds, because integer division drops
            // the remainder: 125900 ms becomes 125 s. onBackPressed converts it back when it first
            // shows the exit dialog.
            mEntity.countDown = countDown / 1000;
        }
        String countDownTime = FormatUtil.formatCountDown(this, countDown);
        String commonTitle = String.format(mCountDownFormatStr, countDownTime);
        // The time is located by searching the formatted text, and only that substring is coloured
        // and bolded. The dialog copy below gets the colour but not the bold style.
        int spanStartIndex = commonTitle.indexOf(countDownTime);
        int spanEndIndex = spanStartIndex + countDownTime.length();
        SpannableString commonTitleSpan = new SpannableString(commonTitle);
        commonTitleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_color_fe122f)),
                spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commonTitleSpan.setSpan(new StyleSpan(Typeface.BOLD),
                spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCountDownTv.setText(commonTitleSpan);
        // The dialog text is refreshed only once the dialog exists, that is, after the first back
        // press with loaded info.
        if (mExitDialog != null) {
            commonTitle = String.format(mDialogCountDownFormatStr, countDownTime);
            spanStartIndex = commonTitle.indexOf(countDownTime);
            spanEndIndex = spanStartIndex + countDownTime.length();
            commonTitleSpan = new SpannableString(commonTitle);
            commonTitleSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.store_color_fe122f)),
                    spanStartIndex, spanEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExitDialog.refreshView(commonTitleSpan);
        }
        // Expiry, whether flagged by the caller or shown by a non-positive time, leaves for the
        // order list.
        if (isEnd || countDown <= 0) {
            toOrderListActivity(1);
        }
    }

    @Override
    public void toH5PayActivity() {
        // Hands the order to the H5 payment page with the URLs and origin from the launch intent,
        // then closes this screen and posts the same RxBus key as toOrderListActivity.
        PayActivity.start(this, mOrderId, mPayUrl, mResultUrl, mOrigin);
        finish();
        RxBus.getInstance().postKeyValue("store_place_order_activity_need_finish", true);
    }

    @Override
    public void payWithWeChat(String jsonRequest) {
        // Repeats the setup from initPay, so a helper that could not be created earlier gets
        // another try here.
        if (mWechatPayHelper == null) {
            mWechatPayHelper = RmStoreActivityStartHelper.get().getPayHelper("wechat");
            if (mWechatPayHelper != null) {
                final Map<String, String> wechatParams = new HashMap<>();
                wechatParams.put("appId", RmStoreActivityStartHelper.get().getWC_AI());
                mWechatPayHelper.init(CashRegisterCnActivity.this, JsonUtil2.toJson(wechatParams));
            }
        }
        // With no wechat helper available, the H5 page takes over.
        if (mWechatPayHelper == null) {
            toH5PayActivity();
            return;
        }
        // The loading view covers the screen and the order status is queried before the helper
        // starts. Success queries the status again; cancel, error and exception only restore the
        // screen, and the last two also toast the error text.
        showLoadingView();
        mPresent.getOrderStatus();
        mWechatPayHelper.startPay(this, jsonRequest, new PayResultListener() {
            @Override
            public void onSuccess() {
                mPresent.getOrderStatus();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                showSuccessView();
            }

            @Override
            public void onError(String error) {
                showSuccessView();
                ToastUtil.showToast(error);
            }

            @Override
            public void onException(String error) {
                super.onException(error);
                showSuccessView();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    public void toDownloadWechat() {
        // Built once. Confirm opens the download URL only when some app can handle the VIEW
        // intent, which avoids an ActivityNotFoundException, and it leaves the dialog open; cancel
        // just closes it.
        if (mDownloadWechatDialog == null) {
            mDownloadWechatDialog = new RmDialog(this);
            mDownloadWechatDialog.refreshView(
                    getResources().getString(R.string.store_not_install_wx),
                    "",
                    getResources().getString(R.string.store_install_now));
            mDownloadWechatDialog.setOnCancelClickListener(view -> mDownloadWechatDialog.cancel());
            mDownloadWechatDialog.setOnConfirmClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RmStoreRegionCommonConstants.get().getDownloadWxUrl()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            });
        }
        mDownloadWechatDialog.show();
    }

    @Override
    public void payWithAli(String paySign) {
        // The alipay helper is looked up lazily, without the init call the wechat helper gets. The
        // flow after that mirrors payWithWeChat.
        if (mAliPayHelper == null) {
            mAliPayHelper = RmStoreActivityStartHelper.get().getPayHelper("alipay");
        }
        if (mAliPayHelper == null) {
            toH5PayActivity();
            return;
        }
        showLoadingView();
        mPresent.getOrderStatus();
        mAliPayHelper.startPay(this, paySign, new PayResultListener() {
            @Override
            public void onSuccess() {
                mPresent.getOrderStatus();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                showSuccessView();
            }

            @Override
            public void onError(String error) {
                showSuccessView();
                ToastUtil.showToast(error);
            }

            @Override
            public void onException(String error) {
                super.onException(error);
                showSuccessView();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    public void toDownloadZfb() {
        if (mDownloadZfbDialog == null) {
            mDownloadZfbDialog = new RmDialog(this);
            mDownloadZfbDialog.refreshView(
                    getResources().getString(R.string.store_not_install_zfb),
                    "",
                    getResources().getString(R.string.store_install_now));
            mDownloadZfbDialog.setOnCancelClickListener(view -> mDownloadZfbDialog.cancel());
            mDownloadZfbDialog.setOnConfirmClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RmStoreRegionCommonConstants.get().getDownloadZfbUrl()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            });
        }
        mDownloadZfbDialog.show();
    }

    @Override
    public void payWithHt(String jsonRequest) {
        // This channel does not use a CommonPayHelper. Support is checked on the start helper, the
        // status query is started, and the pay page is opened with the request JSON, without
        // showing the loading view.
        if (!RmStoreActivityStartHelper.get().isSupportHeyTapPay(CashRegisterCnActivity.this)) {
            toH5PayActivity();
            return;
        }
        mPresent.getOrderStatus();
        RmStoreActivityStartHelper.get().openHeytapPayPage(this, jsonRequest);
    }

    @Override
    public void payWithUnion(String jsonRequest) {
        // Same lazy lookup, H5 fallback and callback handling as payWithAli.
        if (mUnionPayHelper == null) {
            mUnionPayHelper = RmStoreActivityStartHelper.get().getPayHelper("unionpay");
        }
        if (mUnionPayHelper == null) {
            toH5PayActivity();
            return;
        }
        showLoadingView();
        mPresent.getOrderStatus();
        mUnionPayHelper.startPay(this, jsonRequest, new PayResultListener() {
            @Override
            public void onSuccess() {
                mPresent.getOrderStatus();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                showSuccessView();
            }

            @Override
            public void onError(String error) {
                showSuccessView();
                ToastUtil.showToast(error);
            }

            @Override
            public void onException(String error) {
                super.onException(error);
                showSuccessView();
                ToastUtil.showToast(error);
            }
        });
    }

    @Override
    public void toDownloadUnion() {
        if (mDownloadUnionDialog == null) {
            mDownloadUnionDialog = new RmDialog(this);
            mDownloadUnionDialog.refreshView(
                    getResources().getString(R.string.store_not_install_union),
                    "",
                    getResources().getString(R.string.store_install_now));
            mDownloadUnionDialog.setOnCancelClickListener(view -> mDownloadUnionDialog.cancel());
            mDownloadUnionDialog.setOnConfirmClickListener(view -> {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RmStoreRegionCommonConstants.get().getDownloadUnionUrl()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            });
        }
        mDownloadUnionDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Releases each helper and cancels every dialog, then nulls the fields so nothing refers
        // to them afterwards.
        super.onDestroy();
        if (mWechatPayHelper != null) {
            mWechatPayHelper.release();
            mWechatPayHelper = null;
        }
        if (mAliPayHelper != null) {
            mAliPayHelper.release();
            mAliPayHelper = null;
        }
        if (mHeytapPayHelper != null) {
            mHeytapPayHelper.release();
            mHeytapPayHelper = null;
        }
        if (mUnionPayHelper != null) {
            mUnionPayHelper.release();
            mUnionPayHelper = null;
        }
        if (mDownloadWechatDialog != null) {
            mDownloadWechatDialog.cancel();
            mDownloadWechatDialog = null;
        }
        if (mDownloadZfbDialog != null) {
            mDownloadZfbDialog.cancel();
            mDownloadZfbDialog = null;
        }
        if (mDownloadUnionDialog != null) {
            mDownloadUnionDialog.cancel();
            mDownloadUnionDialog = null;
        }
        if (mExitDialog != null) {
            mExitDialog.cancel();
            mExitDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing data or extras just restore the screen.
        if (data == null || data.getExtras() == null) {
            showSuccessView();
            return;
        }
        // This request code carries a serialized resultInfo object, which a JSON round trip
        // converts to UnionPayResultInfoEntity.
        if (requestCode == 1114) {
            //银联回调
            Serializable serializable = data.getExtras().getSerializable("resultInfo");
            if (serializable == null) {
                showSuccessView();
                return;
            }
            UnionPayResultInfoEntity unionPayResultInfoEntity = JsonUtil2.fromJson(JsonUtil2.toJson(serializable),
                    UnionPayResultInfoEntity.class);
            if (unionPayResultInfoEntity == null) {
                showSuccessView();
                return;
            }
            // Response codes 0000, 9806 and 1007 lead to an order-status query, and 9801, 9802 and
            // 1018 only restore the screen. Any other code restores it and shows a toast that
            // starts with the code.
            if ("0000".equals(unionPayResultInfoEntity.respCode) ||
                    "9806".equals(unionPayResultInfoEntity.respCode) ||
                    "1007".equals(unionPayResultInfoEntity.respCode)) {
                if (mPresent != null) {
                    mPresent.getOrderStatus();
                }
                return;
            }
            if ("9801".equals(unionPayResultInfoEntity.respCode) ||
                    "9802".equals(unionPayResultInfoEntity.respCode) ||
                    "1018".equals(unionPayResultInfoEntity.respCode)) {
                showSuccessView();
                return;
            }
            showSuccessView();
            ToastUtil.showToast(unionPayResultInfoEntity.respCode + ":" + getResources().getString(R.string.store_pay_result_fail_hint));
            return;
        }
        // Other request codes read a pay_result string, compared case-insensitively. Success
        // queries the order status, fail restores the screen and toasts, cancel restores it, and
        // any other value changes nothing.
        String payResult = data.getExtras().getString("pay_result");
        if ("success".equalsIgnoreCase(payResult)) {
            if (mPresent != null) {
                mPresent.getOrderStatus();
            }
        } else if ("fail".equalsIgnoreCase(payResult)) {
            showSuccessView();
            ToastUtil.showToast(getResources().getString(R.string.store_pay_result_fail_hint));
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            showSuccessView();
        }
    }

    @Override
    public void showLoadingView() {
        // The transition view hides the content only before payment info is loaded. During a
        // payment, the base view loads over the visible content.
        if (mEntity == null) {
            mContentSv.setVisibility(View.GONE);
            mTransitionView.setVisibility(View.VISIBLE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showSuccessView() {
        // Fades the transition view out over 300 ms on a linear curve, then hides it and resets
        // alpha to 1 so a later showLoadingView shows it opaque. The isDestroyed check keeps the
        // end callback from touching the views of a destroyed activity.
        if (mTransitionView.getVisibility() == View.VISIBLE) {
            ViewPropertyAnimator viewPropertyAnimator = mTransitionView.animate().alpha(0f).setDuration(300).setInterpolator(new LinearInterpolator());
            viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isDestroyed()) {
                        return;
                    }
                    mTransitionView.setVisibility(View.GONE);
                    // 更新透明度
                    mTransitionView.setAlpha(1f);
                }
            });
            viewPropertyAnimator.start();
        }
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        // Unlike the loading and error views, the empty state hides the content even when payment
        // info is loaded.
        mContentSv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(2);
    }

    @Override
    public void showErrorView(String msg) {
        // Before payment info exists, the error view replaces the content. Afterwards the content
        // stays and the base view is hidden, so a failed request leaves the form usable. The
        // message is toasted in both cases.
        if (mEntity == null) {
            mContentSv.setVisibility(View.GONE);
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(3);
        } else {
            mBaseView.setState(4);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.showToast(msg);
    }
}
