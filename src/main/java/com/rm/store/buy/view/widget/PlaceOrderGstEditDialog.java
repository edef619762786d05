/*
 * Edits the GST invoice details of an order or an address: the GSTIN, a business name filled in by
 * the server, and a PAN number. prefill stores addressId and orderNo and fills the fields. When
 * the GSTIN reaches 15 characters, a check request returns the business name. The confirm button's
 * selected state is recomputed when either input changes and after a check, and it gates the save
 * request. Both requests use the order-modify endpoints when orderNo is non-empty and the invoice
 * endpoints otherwise. A successful save stores the sent entity as the result and cancels; callers
 * read it with getSelectedEntity, which show resets to null.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.KeyboardUtils;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.PlaceOrderInGstEntity;
import com.rm.store.common.network.NetworkConfig;

import io.reactivex.disposables.Disposable;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 订单页-修改GST信息弹窗
 */
public class PlaceOrderGstEditDialog extends InsetsDialog {

    /**
     * 内容框
     */
    private ConstraintLayout contentLayout;

    /**
     * 内容
     */
    private View editRoot;

    /**
     * gstin输入框
     */
    private EditText gstInput;

    /**
     * gstin错误提示
     */
    private TextView gstErrorHint;

    /**
     * 公司名称
     */
    private TextView businessNameView;

    /**
     * PAN卡号输入框
     */
    private EditText panCardInput;

    /**
     * 保存
     */
    private TextView confirmButton;

    /**
     * 加载框
     */
    private LoadBaseView loadView;

    /**
     * 地址Id
     */
    private String addressId;

    /**
     * 订单号（订单内修改才传递）
     */
    private String orderNo;

    /**
     * 选中的实体数据
     */
    private PlaceOrderInGstEntity selectedEntity;

    /**
     * 自动校验是否开启
     * 订单内修改时，默认填充的内容不自动校验
     */
    private boolean autoCheckEnabled = true;

    /**
     * 校验disposable
     */
    private Disposable checkDisposable;

    /**
     * 保存disposable
     */
    private Disposable saveDisposable;

    /**
     * 监听
     */
    private View.OnLayoutChangeListener layoutListener;

    public PlaceOrderGstEditDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        // The listener is kept in a field so adjustContentMargin can remove and re-add the same
        // instance.
        layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> adjustContentMargin(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        setContentView(initView());
    }

    /**
     * 优化顶部距离
     */
    private void adjustContentMargin(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself first because setLayoutParams causes another layout pass
        // that would fire it again; it is re-added later through post.
        editRoot.removeOnLayoutChangeListener(layoutListener);
        // Example with a 2000 px screen: a 1400 px root leaves 600, which is above 500, so the top
        // margin is 0. A 1600 px root leaves 400, so the margin becomes 136 dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        // 屏幕剩余高度大于屏幕高度的1/4时，顶部距离为0
        if (ScreenUtils.getScreenHeight() - v.getHeight() > ScreenUtils.getScreenHeight() / 4f) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DensityUtil.dp2px(136);
        }
        contentLayout.setLayoutParams(layoutParams);
        editRoot.post(() -> addLayoutListener());
    }

    /**
     * 是否可提交
     */
    private void refreshConfirmState() {
        // Called by both input watchers and after a successful check.
        String gstin = gstInput.getText().toString().trim();
        String companyName = businessNameView.getText().toString().trim();
        String panCard = panCardInput.getText().toString().trim();

        // The button is only marked as selected when the GSTIN is exactly 15 characters after
        // trimming with no lowercase letter and both the business name and the PAN are non-empty.
        // The click handler checks this state.
        if (TextUtils.isEmpty(gstin) || gstin.length() != 15 || gstin.matches(".*[a-z].*")
                || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(panCard)) {
            confirmButton.setSelected(false);
        } else {
            confirmButton.setSelected(true);
        }
    }

    /**
     * 校验GST
     */
    private void checkGst(String no) {
        // Empty numbers are ignored. A check still in flight is disposed below, so only the latest
        // GSTIN's response fills the business name.
        if (TextUtils.isEmpty(no)) {
            return;
        }

        if (checkDisposable != null) {
            checkDisposable.dispose();
        }

        PlaceOrderInGstEntity entity = new PlaceOrderInGstEntity();
        entity.gstNo = no;
        entity.addressId = addressId;

        String url;
        // The assignment copies orderNo into the request, and the same value picks the endpoint:
        // null or empty means the invoice check, and anything else means the order-modify check.
        if (TextUtils.isEmpty(entity.orderNo = orderNo)) {
            url = "v2/user/gst/invoice/check";
        } else {
            url = "v2/user/gst/order/modify/check";
        }

        // The JSON body is posted to the region URL for the chosen path. The response goes to
        // handleCheckResponse and any error to handleCheckError, and both hide the loading view.
        checkDisposable = NetworkManagerHolder.getInstance().postBody(
                        NetworkConfig.getInstance().buildRegionUrl(url), JsonUtil2.toJson(entity))
                .subscribe(s -> handleCheckResponse(s), e -> handleCheckError(e));
    }

    /**
     * 处理回调
     */
    private void handleCheckResponse(String s) throws Exception {
        ResponseDispatcher.dispatch(s, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // On failure the message is shown and loading is hidden; the business name keeps
                // whatever it showed before.
                ToastUtil.show(errorMsg);
                showSuccessView();
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                // A null loadView ends the callback before any view is touched.
                if (loadView == null) {
                    return;
                }

                PlaceOrderInGstEntity gstInfoEntity = JsonUtil2.fromJson(data.getStringData(), PlaceOrderInGstEntity.class);
                if (gstInfoEntity != null) {
                    businessNameView.setText(gstInfoEntity.businessName);
                }
                // The business name has no text watcher of its own, so the button state must be
                // recomputed here for a server-filled name to enable saving.
                refreshConfirmState();
                showSuccessView();
            }
        });
    }

    /**
     * 错误处理
     */
    private void handleCheckError(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
        showSuccessView();
    }

    private void addLayoutListener() {
        editRoot.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * 保存GST
     */
    private void submitGstInfo(String gstin, String companyName, String panCard) {
        // All three values plus either addressId or orderNo are required. Otherwise nothing is
        // sent, and only the loading view shown by the confirm click is hidden again.
        if (TextUtils.isEmpty(gstin) || TextUtils.isEmpty(companyName) || TextUtils.isEmpty(panCard)
                || (TextUtils.isEmpty(addressId) && TextUtils.isEmpty(orderNo))) {
            showSuccessView();
            return;
        }

        // An earlier save still pending is disposed before the new one starts.
        if (saveDisposable != null) {
            saveDisposable.dispose();
        }
        PlaceOrderInGstEntity entity = new PlaceOrderInGstEntity();
        entity.gstNo = gstin;
        entity.businessName = companyName;
        entity.panCardNumber = panCard;
        entity.addressId = addressId;

        String url;
        // Uses the same endpoint choice as checkGst: without orderNo the address invoice is saved,
        // and otherwise the order is modified.
        if (TextUtils.isEmpty(entity.orderNo = orderNo)) {
            url = "v2/user/gst/invoice/save";
        } else {
            url = "v2/user/gst/order/modify";
        }

        // The request entity is captured in the callback so a successful save can hand it back as
        // the result.
        saveDisposable = NetworkManagerHolder.getInstance().postBody(
                        NetworkConfig.getInstance().buildRegionUrl(url), JsonUtil2.toJson(entity))
                .subscribe(s -> handleSaveResponse(entity, s), e -> handleSaveError(e));
    }

    /**
     * 回调
     */
    private void handleSaveResponse(PlaceOrderInGstEntity entity, String s) throws Exception {
        ResponseDispatcher.dispatch(s, new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                ToastUtil.show(errorMsg);
                showSuccessView();
            }

            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (loadView == null) {
                    return;
                }

                // The sent entity, marked isCheck, becomes the value getSelectedEntity returns.
                // cancel then closes the dialog and passes the subscriptions to RxBus.disposeAll.
                selectedEntity = entity;
                selectedEntity.isCheck = true;
                showSuccessView();
                PlaceOrderGstEditDialog.this.cancel();
            }
        });
    }

    /**
     * 错误
     */
    private void handleSaveError(Throwable e) throws Exception {
        ToastUtil.show(e.getMessage());
        showSuccessView();
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        // The visible loading view is undone by showSuccessView on each check or save response, on
        // each error, and on the early return in submitGstInfo.
        if (loadView == null) {
            return;
        }
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(1);
    }

    /**
     * 显示成功
     */
    private void showSuccessView() {
        if (loadView == null) {
            return;
        }
        loadView.setState(4);
        loadView.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    public void prefill(PlaceOrderInGstEntity defaultInGstEntity, String addressId, String orderNo) {
        this.addressId = addressId;
        this.orderNo = orderNo;

        // When editing an existing order with a prefilled GSTIN, auto-check is turned off before
        // the text is set, because setting a 15-character GSTIN fires the watcher; the watcher
        // skips that one check and turns the flag back on. If the prefilled GSTIN is not 15
        // characters long, the flag stays off until the text next reaches 15 characters, and that
        // check is skipped instead.
        if (!TextUtils.isEmpty(orderNo) && defaultInGstEntity != null && !TextUtils.isEmpty(defaultInGstEntity.gstNo)) {
            autoCheckEnabled = false;
        }

        // The PAN is set last, so its watcher recomputes the confirm state with all three fields
        // already in place.
        if (defaultInGstEntity == null || TextUtils.isEmpty(defaultInGstEntity.gstNo)) {
            gstInput.setText("");
            businessNameView.setText("");
            panCardInput.setText("");
        } else {
            gstInput.setText(defaultInGstEntity.gstNo);
            businessNameView.setText(defaultInGstEntity.businessName);
            panCardInput.setText(defaultInGstEntity.panCardNumber);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Runs on every cancel, including the close icon and a successful save, and passes both
        // request subscriptions to RxBus.disposeAll.
        RxBus.getInstance().disposeAll(checkDisposable, saveDisposable);
    }

    @Override
    public View initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_place_order_in_gst_edit, null, false);

        // editRoot is assigned before the listener is added, because adjustContentMargin removes
        // and re-adds the listener on editRoot.
        editRoot = rootView;
        // 监听布局变化，优化顶部距离
        editRoot.addOnLayoutChangeListener(layoutListener);

        // 内容
        contentLayout = rootView.findViewById(R.id.view_content);
        // title
        TextView titleView = rootView.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);

        // 关闭
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());

        // gstin输入框
        gstInput = rootView.findViewById(R.id.edit_gstin);
        // 变更监听
        gstInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any lowercase letter shows the error hint, unselects the confirm button and
                // returns early, so no check runs until the text is fixed.
                if (gstInput.getText().toString().matches(".*[a-z].*")) {
                    gstErrorHint.setVisibility(View.VISIBLE);
                    refreshConfirmState();
                    return;
                } else {
                    gstErrorHint.setVisibility(View.GONE);
                }

                refreshConfirmState();
                // content is the untrimmed text, so a space counts toward the 15 characters. Only
                // an exact length of 15 triggers a check: going from 14 to 15 characters checks
                // once, while a 16th character or deleting back to 14 does not.
                String content = s == null ? "" : s.toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }

                if (content.length() == 15) {
                    // 关闭键盘
                    KeyboardUtils.hideKeyboard(gstInput);
                    // 只有订单信息发生变化才校验
                    if (!autoCheckEnabled) {
                        autoCheckEnabled = true;
                        return;
                    }
                    showLoading();
                    checkGst(content);
                }
            }
        });
        // 输入错误提示
        gstErrorHint = rootView.findViewById(R.id.tv_gstin_error_hint);
        // 公司名称
        businessNameView = rootView.findViewById(R.id.tv_business_name);
        // PAN卡号
        panCardInput = rootView.findViewById(R.id.edit_card_num);
        // 监听输入框
        panCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmState();
            }
        });

        // 确认
        confirmButton = rootView.findViewById(R.id.tv_confirm);
        confirmButton.getPaint().setFakeBoldText(true);
        confirmButton.setOnClickListener(v -> {
            // The selected flag set by refreshConfirmState is the only gate; an unselected button
            // ignores the tap.
            if (!confirmButton.isSelected()) {
                return;
            }

            // 关闭键盘
            KeyboardUtils.hideKeyboard(gstInput);

            showLoading();
            submitGstInfo(gstInput.getText().toString().trim(), businessNameView.getText().toString().trim()
                    , panCardInput.getText().toString().trim());
        });

        // loadView
        loadView = rootView.findViewById(R.id.view_base);
        // The loading overlay's background is made transparent so the form stays visible under it.
        loadView.getLoadingView().setBackgroundColor(getContext().getResources().getColor(com.lanmenix.base.R.color.transparent));

        return rootView;
    }

    @Override
    public void show() {
        super.show();
        // The result is cleared after the dialog is shown, so getSelectedEntity returns null until
        // a save succeeds in this session, instead of returning an earlier result.
        selectedEntity = null;
    }

    /**
     * 获取选中的数据
     */
    public PlaceOrderInGstEntity getSelectedEntity() {
        return selectedEntity;
    }
}
