/*
 * Runs a step-by-step trade-in form inside a bottom-sliding dialog: a pincode of at least 6
 * characters, then an IMEI of at least 15, then a brand, model and storage choice, and finally an
 * evaluation dialog. Each check goes through ProductExchangeDevicePresent, which answers through
 * the View callbacks showPincodeCheckResult and showImeiCheckResult; these reveal the next stage.
 * Editing an earlier input calls the hideAndRest methods, which hide every later stage and clear
 * the selections kept in mBrandEntity, mSelectModelEntity and mSelectSkuEntity. A pincode and
 * encrypted IMEI cached in PreferenceHelper start this chain on their own when the dialog is
 * built. setData must be called before the next button is used, because it supplies the product
 * and order entities handed to the evaluation dialog.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.bus.RxBus;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.app.base.StoreConstants;
import com.rm.store.buy.contract.ProductExchangeDeviceContract;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.ProductExchangeBrandEntity;
import com.rm.store.buy.model.entity.ProductExchangeModelEntity;
import com.rm.store.buy.model.entity.ProductExchangeSkuEntity;
import com.rm.store.buy.model.entity.ProductPostExchangeConfirmEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.present.ProductExchangeDevicePresent;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 换新机型选择对话框
 */
public class ProductExchangeDeviceDialog extends InsetsDialog implements ProductExchangeDeviceContract.View {

    /**
     * 内容区域滑动容器
     */
    private ScrollView mContentSl;

    /**
     * 副标题文本
     */
    private TextView mSubtitleTv;
    /**
     * 以旧换新优惠渠道说明
     */
    private TextView mDiscountDescriptionTv;
    /**
     * 以旧换新机换新价格
     */
    private TextView mOldPhonePriceTv;

    /**
     * 验证pincode按钮
     */
    private TextView mCheckPincodeTv;
    /**
     * 清除pincode按钮
     */
    private ImageView mClearPincodeIv;
    /**
     * pincode 输入框
     */
    private EditText mPincodeEdit;
    /**
     * pincode错误提示信息
     */
    private TextView mErrorPincodeTv;

    /**
     * imei信息承载控件
     */
    private ConstraintLayout mImeiCl;
    /**
     * 验证imei标题
     */
    private TextView mTitleImeiTv;
    /**
     * 验证imei背景信息
     */
    private View mContentImeiView;
    /**
     * 验证imei线条信息
     */
    private View mLineImeiView;
    /**
     * 验证imei按钮
     */
    private TextView mCheckImeiTv;
    /**
     * 清除imei按钮
     */
    private ImageView mClearImeiIv;
    /**
     * imei输入框
     */
    private EditText mImeiEdit;
    /**
     * imei错误提示信息
     */
    private TextView mErrorImeiTv;
    /**
     * 请输入15位数字imei提示信息
     */
    private View mHintInputImeiView;

    /**
     * 选择设备标题
     */
    private TextView mTitleDeviceTv;

    /**
     * 选择品牌信息承载控件
     */
    private ProductExchangeDeviceSelectView mBrandSelectView;
    /**
     * 选择机型信息承载控件
     */
    private ProductExchangeDeviceSelectView mModelSelectView;
    /**
     * 选择机型规格信息承载控件
     */
    private ProductExchangeDeviceSelectView mSkuSelectView;

    /**
     * 进入下一步按钮
     */
    private TextView mNextTv;
    /**
     * 加载控件
     */
    private LoadBaseView mBaseView;

    /**
     * 换新商品数据
     */
    private SkuEntity mSkuEntity;
    /**
     * 提单实体
     */
    private DetailsOrderPostEntity mOrderPostEntity;
    /**
     * Presenter
     */
    private ProductExchangeDevicePresent mPresent;

    /**
     * 换新机评估对话框
     */
    private ProductExchangeEvaluationDialog mEvaluationDialog;

    /**
     * 加密 imei
     */
    private String mEncryptImei;

    /**
     * 选中换新品牌信息（为了通用适配扩展操作使用List包装）
     */
    private ProductExchangeBrandEntity mBrandEntity;

    /**
     * 选中换新机型信息
     */
    private ProductExchangeModelEntity mSelectModelEntity;

    /**
     * 选中换新机型规格
     */
    private ProductExchangeSkuEntity mSelectSkuEntity;

    public ProductExchangeDeviceDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        // 允许取消
        setCancelable(true);

        // The presenter is created here rather than through setPresenter, which ignores its
        // argument.
        mPresent = new ProductExchangeDevicePresent(this);

        String cachePinCode = PreferenceHelper.getInstance()
                .getString("store_in_exchange_pincode", "");
        // The IMEI is cached encrypted; it is decrypted only to be shown in the field and sent for
        // the automatic check.
        String cacheEncryptImei = PreferenceHelper.getInstance()
                .getString("store_in_exchange_imei", "");
        // Stays empty when nothing is cached, so showPincodeCheckResult shows the IMEI stage but
        // does not check an IMEI on its own.
        String cacheImei = "";
        if (!TextUtils.isEmpty(cacheEncryptImei)) {
            // 需要解密显示原先imei
            cacheImei = new String(CryptoUtils.decrypt(cacheEncryptImei, StoreConstants.CommonConstants.OPAQUE_BYTES));
        }
        // initView must run before the cached pincode is applied, because the text watchers and
        // stage views it sets up are used by setText below.
        setContentView(initView());
        if (!TextUtils.isEmpty(cachePinCode)) {
            // setText fires the pincode watcher: a cached value of 6 or more trimmed characters
            // enables the check button, and both later stages are reset (they are already hidden,
            // so the guards return early).
            mPincodeEdit.setText(cachePinCode);
            mPincodeEdit.setSelection(mPincodeEdit.getText().length());
            // 自动使用缓存的 pincode 进行校验并使用缓存的 imei 进行查询
            mPresent.checkPincode(cachePinCode, cacheImei, true);
        }
    }

    @Override
    public void cancel() {
        // The evaluation dialog is a separate window, so it is cancelled first and does not stay
        // on screen after this dialog closes.
        if (null != mEvaluationDialog) {
            mEvaluationDialog.cancel();
        }

        super.cancel();
        // The presenter is released after the dialog itself is cancelled.
        mPresent.onDestroy(null);
    }

    @Override
    public void hideAndRestImeiView() {
        // The container's visibility is the flag for the whole IMEI stage; returning early stops
        // repeated resets from clearing the field and firing its watcher again.
        if (mImeiCl.getVisibility() == View.GONE) {
            return;
        }

        mImeiCl.setVisibility(View.GONE);

        mTitleImeiTv.setVisibility(View.GONE);
        mContentImeiView.setVisibility(View.GONE);
        mLineImeiView.setVisibility(View.GONE);

        mCheckImeiTv.setVisibility(View.GONE);
        mCheckImeiTv.setSelected(false);
        mClearImeiIv.setVisibility(View.GONE);
        mImeiEdit.setVisibility(View.GONE);
        // Clearing the text fires the IMEI watcher, which makes the error visible and resets the
        // device stage; the error is hidden again below, so this line must stay before that one.
        mImeiEdit.setText("");
        mErrorImeiTv.setVisibility(View.GONE);
        mHintInputImeiView.setVisibility(View.GONE);
    }

    @Override
    public void hideAndRestSelectDeviceView() {
        // The device title's visibility is the flag for the whole selection stage.
        if (mTitleDeviceTv.getVisibility() == View.GONE) {
            return;
        }

        // 重置
        mBrandEntity = null;
        mSelectModelEntity = null;
        mSelectSkuEntity = null;

        mTitleDeviceTv.setVisibility(View.GONE);

        mBrandSelectView.clearSelection();
        mBrandSelectView.setVisibility(View.GONE);
        mModelSelectView.clearSelection();
        mModelSelectView.setVisibility(View.GONE);
        mSkuSelectView.clearSelection();
        mSkuSelectView.setVisibility(View.GONE);

        // Unselecting the next button disables it, because its click handler returns at once when
        // it is not selected.
        mNextTv.setSelected(false);
    }

    @Override
    public void hideLoadingView() {
        // Puts the loading view in state 4 before hiding it; showLoadingView uses state 1.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public View initView() {
        // Every view reference is bound in this method, so it has to run before any callback or
        // the constructor's cache restore touches a field.
        View root = LayoutInflater.from(getOwnerActivity()).inflate(R.layout.store_dialog_product_exchange_device, null, false);

        // The close icon does not dismiss the dialog here; it only posts the end-of-flow key on
        // RxBus for subscribers to handle.
        root.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // 结束换新订单流程
            RxBus.getInstance().postKey("store_exchange_order_create_end");
        });

        TextView title = root.findViewById(R.id.tv_title);
        title.getPaint().setFakeBoldText(true);

        mSubtitleTv = root.findViewById(R.id.tv_subtitle);
        mSubtitleTv.getPaint().setFakeBoldText(true);

        mDiscountDescriptionTv = root.findViewById(R.id.tv_discount_description);

        mOldPhonePriceTv = root.findViewById(R.id.tv_old_phone_price);

        mContentSl = root.findViewById(R.id.sl_content);

        TextView tipTitle = root.findViewById(R.id.tv_tip_title);
        tipTitle.getPaint().setFakeBoldText(true);

        View supportProductList = root.findViewById(R.id.tv_support_product_list);
        // Opens the list of supported trade-in devices in the in-app web page.
        supportProductList.setOnClickListener(v -> H5Activity.start(getOwnerActivity(), "https://trade-in.example/static/index.html#/"));

        TextView pincodeTitle = root.findViewById(R.id.tv_title_pincode);
        pincodeTitle.getPaint().setFakeBoldText(true);

        mCheckPincodeTv = root.findViewById(R.id.tv_check_pincode);
        mClearPincodeIv = root.findViewById(R.id.iv_clear_pincode);
        mClearPincodeIv.setVisibility(View.GONE);
        mPincodeEdit = root.findViewById(R.id.edit_pincode);
        mErrorPincodeTv = root.findViewById(R.id.tv_error_pincode);
        // The selected state works as the enabled flag; the pincode watcher sets it once the
        // trimmed length reaches 6.
        mCheckPincodeTv.setOnClickListener(v -> {
            if (!mCheckPincodeTv.isSelected()) {
                return;
            }

            // 重置
            hideAndRestImeiView();
            hideAndRestSelectDeviceView();

            // The IMEI is passed as empty and fromCache as false, so a manual pincode check never
            // starts an IMEI check by itself.
            mPresent.checkPincode(mPincodeEdit.getText().toString().trim(), "", false);
        });
        mClearPincodeIv.setOnClickListener(v -> {
            // Clearing the text fires the watcher, which shows the too-short error and resets both
            // later stages.
            mPincodeEdit.setText("");
            mPincodeEdit.requestFocus();
            KeyboardUtils.showKeyboard(mPincodeEdit);

            // Clears the cached data; the IMEI clear button passes false only for the first
            // argument.
            mPresent.clearCache(true, true, true);
        });
        mPincodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is taken after trimming, so "  12345 " counts as 5 and is rejected, while
                // "560001" counts as 6 and enables the check.
                int length = 0;
                if (null != s) {
                    length = s.toString().trim().length();
                }
                mClearPincodeIv.setVisibility(length <= 0 ? View.GONE : View.VISIBLE);

                // Any pincode under 6 characters, including an empty field, shows the error and
                // disables checking.
                if (length < 6) {
                    mErrorPincodeTv.setVisibility(View.VISIBLE);
                    mErrorPincodeTv.setText(getOwnerActivity().getResources().getString(R.string.store_error_pin_code_unavlid));
                    mCheckPincodeTv.setSelected(false);
                    // 重置
                    hideAndRestImeiView();
                    hideAndRestSelectDeviceView();
                } else {
                    mErrorPincodeTv.setText("");
                    mErrorPincodeTv.setVisibility(View.GONE);

                    mCheckPincodeTv.setSelected(true);
                    // 重置
                    hideAndRestImeiView();
                    hideAndRestSelectDeviceView();
                }
            }
        });
        mImeiCl = root.findViewById(R.id.cl_imei);
        mTitleImeiTv = root.findViewById(R.id.tv_title_imei);
        mTitleImeiTv.getPaint().setFakeBoldText(true);
        mContentImeiView = root.findViewById(R.id.view_bg_imei);
        mLineImeiView = root.findViewById(R.id.view_line_imei);
        mCheckImeiTv = root.findViewById(R.id.tv_check_imei);
        mClearImeiIv = root.findViewById(R.id.iv_clear_imei);
        mImeiEdit = root.findViewById(R.id.edit_imei);
        mErrorImeiTv = root.findViewById(R.id.tv_error_imei);
        mHintInputImeiView = root.findViewById(R.id.tv_input_hint_imei);
        // Enabled only when the IMEI watcher has selected the button, which happens at 15 or more
        // trimmed characters.
        mCheckImeiTv.setOnClickListener(v -> {
            if (!mCheckImeiTv.isSelected()) {
                return;
            }

            // 重置
            hideAndRestSelectDeviceView();

            // The current pincode text is sent with the IMEI, so the pincode field must not have
            // changed since its check, which the pincode watcher ensures by hiding this stage on
            // edit.
            mPresent.checkImei(mPincodeEdit.getText().toString().trim(), mImeiEdit.getText().toString().trim(), false);
        });
        mClearImeiIv.setOnClickListener(v -> {
            mImeiEdit.setText("");
            mImeiEdit.requestFocus();
            KeyboardUtils.showKeyboard(mImeiEdit);

            // Clears the cached data but passes false for the first argument, unlike the pincode
            // clear.
            mPresent.clearCache(false, true, true);
        });
        mImeiEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = 0;
                if (null != s) {
                    length = s.toString().trim().length();
                }
                mClearImeiIv.setVisibility(length <= 0 ? View.GONE : View.VISIBLE);
                // Lengths are trimmed counts: 14 digits show the error, while 15 or more enable
                // the check, since only a lower bound is tested.
                if (length < 15) {
                    mErrorImeiTv.setVisibility(View.VISIBLE);
                    mErrorImeiTv.setText(getOwnerActivity().getResources().getString(R.string.store_error_imei_unavlid));
                    mCheckImeiTv.setSelected(false);
                    // 重置
                    hideAndRestSelectDeviceView();
                } else {
                    mErrorImeiTv.setText("");
                    mErrorImeiTv.setVisibility(View.GONE);

                    mCheckImeiTv.setSelected(true);
                    // 重置
                    hideAndRestSelectDeviceView();
                }
            }
        });

        mTitleDeviceTv = root.findViewById(R.id.tv_title_device);
        mTitleDeviceTv.getPaint().setFakeBoldText(true);
        mBrandSelectView = root.findViewById(R.id.view_exchange_select_brand);
        mModelSelectView = root.findViewById(R.id.view_exchange_select_model);
        mSkuSelectView = root.findViewById(R.id.view_exchange_select_sku);

        // 选择设备项
        mBrandSelectView.setAdapter(new ProductExchangeDeviceSelectView.DeviceSelectAdapter() {
            @Override
            public void select(Object entity) {

            }

            @Override
            public List<Object> getEntities() {
                if (null == mBrandEntity) {
                    return null;
                } else {
                    // 为了通用适配扩展操作使用List包装
                    return Arrays.asList(new Object[]{mBrandEntity});
                }
            }

            @Override
            public boolean isMultiChoice() {
                return false;
            }

            @Override
            public String getTitle() {
                return getOwnerActivity().getString(R.string.store_exchange_select_brand);
            }
        });
        mModelSelectView.setAdapter(new ProductExchangeDeviceSelectView.DeviceSelectAdapter() {
            // Picking a model makes any storage chosen earlier void: the storage is cleared, next
            // is disabled, and the storage selector is refreshed so it reads the new model's
            // skuEntities.
            @Override
            public void select(Object entity) {
                // 选择操作需要清除之前的规格选择
                if (entity instanceof ProductExchangeModelEntity) {
                    mSelectModelEntity = (ProductExchangeModelEntity) entity;
                } else {
                    mSelectModelEntity = null;
                }

                mSelectSkuEntity = null;
                mNextTv.setSelected(false);
                mSkuSelectView.refreshView();
            }

            @Override
            public List<Object> getEntities() {
                if (null == mBrandEntity) {
                    return null;
                } else {
                    // 复制为 List<Object>
                    return new ArrayList<>(mBrandEntity.modelEntities);
                }
            }

            @Override
            public boolean isMultiChoice() {
                return true;
            }

            @Override
            public String getTitle() {
                return getOwnerActivity().getString(R.string.store_exchange_select_model);
            }
        });
        mSkuSelectView.setAdapter(new ProductExchangeDeviceSelectView.DeviceSelectAdapter() {
            @Override
            public void select(Object entity) {
                // Any value that is not a ProductExchangeSkuEntity, including null, counts as
                // clearing the storage choice.
                if (entity instanceof ProductExchangeSkuEntity) {
                    mSelectSkuEntity = (ProductExchangeSkuEntity) entity;
                } else {
                    mSelectSkuEntity = null;
                }

                // The next button is enabled exactly when a storage is chosen.
                mNextTv.setSelected(mSelectSkuEntity != null);

                // 缓存选择机型的规格信息
                PreferenceHelper.getInstance()
                        .putString("store_in_exchange_product_exchange_sku",
                                mSelectSkuEntity == null ? "" : JsonUtil2.toJson(mSelectSkuEntity));
            }

            @Override
            public List<Object> getEntities() {
                if (null == mSelectModelEntity) {
                    return null;
                } else {
                    // 复制为 List<Object>
                    return new ArrayList<>(mSelectModelEntity.skuEntities);
                }
            }

            @Override
            public boolean isMultiChoice() {
                return true;
            }

            @Override
            public String getTitle() {
                return getOwnerActivity().getString(R.string.store_exchange_select_storage);
            }
        });

        mNextTv = root.findViewById(R.id.tv_next);
        mNextTv.getPaint().setFakeBoldText(true);
        mNextTv.setOnClickListener(v -> {
            // Disabled until a storage is picked; the device-stage reset and a new model choice
            // both unselect it.
            if (!mNextTv.isSelected()) {
                return;
            }

            // mEncryptImei comes from the last successful IMEI check, not from the text now in the
            // field.
            ProductPostExchangeConfirmEntity confirmEntity =
                    mPresent.getConfirmEntity(mPincodeEdit.getText().toString().trim(), mEncryptImei, mSelectSkuEntity);
            if (null == confirmEntity) {
                // 无法创建相应的提单参数实体，不能进行提单
                return;
            }

            // Any earlier evaluation dialog is cancelled before a new one is made, so the field
            // tracks only one and cancel() can close it.
            if (null != mEvaluationDialog) {
                mEvaluationDialog.cancel();
            }
            mEvaluationDialog = new ProductExchangeEvaluationDialog(getOwnerActivity());
            // mSkuEntity and mOrderPostEntity are set only by setData, so they are null if setData
            // was never called or returned early.
            mEvaluationDialog.setConfirmData(mSkuEntity, confirmEntity, mOrderPostEntity);
            mEvaluationDialog.show();
        });

        mBaseView = root.findViewById(R.id.view_base);
        // The loading overlay gets a transparent background and starts hidden until
        // showLoadingView is called.
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.setVisibility(View.GONE);

        // 初始化
        hideAndRestImeiView();
        hideAndRestSelectDeviceView();

        return root;
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    /**
     * Left empty: the presenter is created in the constructor.
     */
    @Override
    public void setPresenter(BasePresenter present) {
    }

    public void setData(SkuEntity skuEntity, DetailsOrderPostEntity orderPostEntity) {
        // Returns without changes for a missing product, a product that does not support trade-in,
        // or a missing order, so any earlier data stays in place.
        if (null == skuEntity
                || !skuEntity.isSupportExchange()
                || null == orderPostEntity) {
            return;
        }
        mSkuEntity = skuEntity;
        mOrderPostEntity = orderPostEntity;

        // 以旧换新机价格信息
        String oldPhonePriceText = String.format(getOwnerActivity().getResources().getString(R.string.store_old_phone_price_format),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuEntity.exchangeConfig.lowestPrice));
        mOldPhonePriceTv.setText(oldPhonePriceText);

        // This text is used by every mode branch below, either shown alone or added to the
        // max-offer string.
        String exchangeNoDesc = skuEntity.exchangeConfig.getCanNotBeCombinedWithStr(getContext());

        // Exactly one of three config modes sets the visibility of the header texts; if none
        // matches, only the old-phone price text is set and visibility stays as the layout left
        // it.
        if (skuEntity.exchangeConfig.isNormal()) {
            final float trueActPrice = skuEntity.exchangeConfig.getTrueActPrice();
            // The bonus subtitle is filled even when hidden; it shows only for a positive act
            // price.
            mSubtitleTv.setVisibility(trueActPrice > 0 ? View.VISIBLE : View.GONE);
            mSubtitleTv.setText(String.format(getContext().getResources().getString(R.string.store_get_limited_time_bonus_colon_format),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(trueActPrice)));

            // The description needs both a positive act price and a non-empty text, e.g. act price
            // 500 with an empty text hides it.
            mDiscountDescriptionTv.setVisibility(trueActPrice > 0 && !TextUtils.isEmpty(exchangeNoDesc) ? View.VISIBLE : View.GONE);
            mDiscountDescriptionTv.setText(exchangeNoDesc);

            // The old-phone price needs both prices positive: lowestPrice 0 with act price 500
            // hides it while the subtitle stays visible.
            mOldPhonePriceTv.setVisibility(skuEntity.exchangeConfig.lowestPrice > 0
                    && trueActPrice > 0 ? View.VISIBLE : View.GONE);
        } else if (skuEntity.exchangeConfig.isPriceRange()) {
            // In price-range mode the max offer price controls the subtitle, the description and,
            // with lowestPrice, the old-phone price.
            mSubtitleTv.setVisibility(skuEntity.exchangeConfig.maxOfferPrice > 0 ? View.VISIBLE : View.GONE);
            mSubtitleTv.setText(getContext().getResources().getString(R.string.store_limited_time_exchange_offer));

            mDiscountDescriptionTv.setVisibility(skuEntity.exchangeConfig.maxOfferPrice > 0 ? View.VISIBLE : View.GONE);
            String maxOfferPriceStr = String.format(getOwnerActivity().getResources().getString(R.string.store_max_offer_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(skuEntity.exchangeConfig.maxOfferPrice),
                    exchangeNoDesc);

            if (skuEntity.exchangeConfig.isShowKnowMore) {
                // 展示点击了解更多提示
                String knowMoreTips = getOwnerActivity().getResources().getString(R.string.store_learn_more);
                String content = maxOfferPriceStr + knowMoreTips;
                // The clickable span covers only the added learn-more text: with a 40-character
                // offer string and a 10-character tip, it spans 40 to 50.
                SpannableString spannable = new SpannableString(content);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The base call sets the link's default look first; the underline and grey
                        // color are then applied over it.
                        super.updateDrawState(ds);
                        // 显示下划线
                        ds.setUnderlineText(true);
                        ds.setColor(getOwnerActivity().getResources().getColor(R.color.store_color_666666));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // 点击跳转补贴
                        String url = String.format(StoreUrlConfig.getInstance().getSubsidyUrl(), skuEntity.exchangeConfig.actCode);
                        H5Activity.start(getOwnerActivity(), url);
                    }
                }, content.length() - knowMoreTips.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mDiscountDescriptionTv.setText(spannable);
                // A transparent highlight stops the tapped span from being tinted.
                mDiscountDescriptionTv.setHighlightColor(getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.transparent));
                // ClickableSpan receives taps only when a LinkMovementMethod is set on the
                // TextView.
                mDiscountDescriptionTv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Without learn-more, the plain offer string is set and no link is attached.
                mDiscountDescriptionTv.setText(maxOfferPriceStr);
            }

            mOldPhonePriceTv.setVisibility(
                    skuEntity.exchangeConfig.lowestPrice > 0 && skuEntity.exchangeConfig.maxOfferPrice > 0
                            ? View.VISIBLE : View.GONE);
        } else if (skuEntity.exchangeConfig.isBrandModel()) {
            // Brand-model mode uses the same visibility rules as price-range mode but never adds a
            // link.
            mSubtitleTv.setVisibility(skuEntity.exchangeConfig.maxOfferPrice > 0 ? View.VISIBLE : View.GONE);
            mSubtitleTv.setText(getContext().getResources().getString(R.string.store_limited_time_exchange_offer));

            mDiscountDescriptionTv.setVisibility(skuEntity.exchangeConfig.maxOfferPrice > 0 ? View.VISIBLE : View.GONE);
            String maxOfferPriceStr = String.format(getOwnerActivity().getResources().getString(R.string.store_max_offer_price),
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(skuEntity.exchangeConfig.maxOfferPrice),
                    exchangeNoDesc);
            mDiscountDescriptionTv.setText(maxOfferPriceStr);

            mOldPhonePriceTv.setVisibility(
                    skuEntity.exchangeConfig.lowestPrice > 0 && skuEntity.exchangeConfig.maxOfferPrice > 0
                            ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showImeiCheckResult(boolean success, String message, ProductExchangeBrandEntity brandEntity, String encryptImei) {
        if (success) {
            // imei校验通过
            // 显示选择设备view
            showSelectDeviceView();

            // The brand is stored before the refreshes so all three selectors read the new data
            // from their adapters.
            mBrandEntity = brandEntity;
            mBrandSelectView.refreshView();
            mModelSelectView.refreshView();
            mSkuSelectView.refreshView();

            mEncryptImei = encryptImei;
            mErrorImeiTv.setVisibility(View.GONE);

            // 默认选择机型
            if (mBrandEntity != null && mBrandEntity.defaultModelEntity != null) {
                mModelSelectView.showEntity(mBrandEntity.defaultModelEntity);
            }

            // 默认选择机型规格
            if (mBrandEntity != null
                    && mBrandEntity.defaultModelEntity != null
                    && mBrandEntity.defaultModelEntity.defaultSkuEntity != null) {
                mSkuSelectView.showEntity(mBrandEntity.defaultModelEntity.defaultSkuEntity);
            }
        } else {
            // imei校验不通过
            ToastUtil.show(message);
            mErrorImeiTv.setText(message);
            mErrorImeiTv.setVisibility(View.VISIBLE);
        }
        // imei操作结束 隐藏键盘
        KeyboardUtils.hideKeyboard(mImeiEdit);

        // Posting waits until the views made visible above are laid out, so the scroll reaches the
        // new bottom.
        mContentSl.post(() -> {
            mContentSl.fullScroll(ScrollView.FOCUS_DOWN);
        });
    }

    @Override
    public void showImeiView() {
        // Returns early when the stage is already shown, so a repeat success does not wipe an IMEI
        // the user typed.
        if (mImeiCl.getVisibility() == View.VISIBLE) {
            return;
        }

        mImeiCl.setVisibility(View.VISIBLE);

        mTitleImeiTv.setVisibility(View.VISIBLE);
        mContentImeiView.setVisibility(View.VISIBLE);
        mLineImeiView.setVisibility(View.VISIBLE);

        mCheckImeiTv.setVisibility(View.VISIBLE);
        // The check button starts disabled until 15 characters are entered.
        mCheckImeiTv.setSelected(false);
        mClearImeiIv.setVisibility(View.GONE);
        mImeiEdit.setVisibility(View.VISIBLE);
        // Clearing the text fires the IMEI watcher, which shows the error; the next lines hide it
        // again, so their order matters.
        mImeiEdit.setText("");
        mErrorImeiTv.setVisibility(View.GONE);
        mHintInputImeiView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        // Shows the overlay first, then sets state 1; hideLoadingView uses state 4.
        mBaseView.setState(1);
    }

    @Override
    public void showPincodeCheckResult(boolean success, String message, String imei, boolean fromCache) {
        if (success) {
            // pincode校验通过
            showImeiView();
            mErrorPincodeTv.setVisibility(View.GONE);
            // Only the cache path passes a non-empty IMEI; setText then fires the watcher, which
            // enables the IMEI check at 15 or more characters.
            if (!TextUtils.isEmpty(imei)) {
                mImeiEdit.setText(imei);
                mImeiEdit.setSelection(mImeiEdit.getText().length());
                // The fromCache flag from the pincode check is passed on to this IMEI check.
                mPresent.checkImei(mPincodeEdit.getText().toString().trim(), imei, fromCache);
            }
        } else {
            // pincode校验不通过
            ToastUtil.show(message);
            mErrorPincodeTv.setText(message);
            mErrorPincodeTv.setVisibility(View.VISIBLE);
        }

        // Posted so the scroll runs after the new IMEI stage is laid out.
        mContentSl.post(() -> {
            mContentSl.fullScroll(ScrollView.FOCUS_DOWN);

            // With no IMEI, on success and on failure alike, focus moves to the IMEI field and the
            // keyboard opens.
            if (TextUtils.isEmpty(imei)) {
                mImeiEdit.requestFocus();
                KeyboardUtils.showKeyboard(mImeiEdit);
            }
        });
    }

    @Override
    public void showSelectDeviceView() {
        // Returns early when already visible, so a second success does not clear selections made
        // since.
        if (mTitleDeviceTv.getVisibility() == View.VISIBLE) {
            return;
        }

        mTitleDeviceTv.setVisibility(View.VISIBLE);

        // Clears any highlight left in the three selectors; their options come from their adapters
        // when refreshed.
        mBrandSelectView.clearSelection();
        mBrandSelectView.setVisibility(View.VISIBLE);
        mModelSelectView.clearSelection();
        mModelSelectView.setVisibility(View.VISIBLE);
        mSkuSelectView.clearSelection();
        mSkuSelectView.setVisibility(View.VISIBLE);
    }
}
