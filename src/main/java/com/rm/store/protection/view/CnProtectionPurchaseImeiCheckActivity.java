/*
 * Checks whether a device may buy protection, either from a typed IMEI or from this device's DUID
 * fetched by the presenter, and moves to the choice page when the answer is eligible. Both
 * triggers show the loading cover first. Both result callbacks lead into showCheckResult, which
 * hides the cover and then opens CnProtectionPurchaseChoiceActivity or toasts the error. The entry
 * methods refuse or redirect outside China, so this page is reached through them only in that
 * region. mPresent is set in setPresenter and used by the click handlers without a null check.
 */
package com.rm.store.protection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.base.app.helper.RegionHelper;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.protection.contract.CnProtectionPurchaseImeiCheckContract;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.present.CnProtectionPurchaseImeiCheckPresent;

/**
 * China protection purchase: checks the entered IMEI, or this device through its DUID, and opens
 * the protection choice page for an eligible device.
 */
@PageTrack(pid = "protection_purchase_imei_check")
public class CnProtectionPurchaseImeiCheckActivity extends StoreBaseActivity
        implements CnProtectionPurchaseImeiCheckContract.View {

    private CnProtectionPurchaseImeiCheckPresent mPresent;

    private EditText mImeiEditText;

    private LoadBaseView mBaseView;

    /**
     * Outside China the main page intent is returned instead.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (RegionHelper.get().isChina()) {
            intent = new Intent(AppContextHolder.getAppContext(), CnProtectionPurchaseImeiCheckActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        // Both branches get NEW_TASK and CLEAR_TOP. The intent can then be started from a
        // non-activity context, and it brings an existing instance of the target to the top
        // instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void start(Activity context) {
        // Outside China nothing happens here, while getIntentWithContent falls back to the main
        // page instead.
        if (context == null || !RegionHelper.get().isChina()) {
            return;
        }
        context.startActivity(new Intent(context, CnProtectionPurchaseImeiCheckActivity.class));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new CnProtectionPurchaseImeiCheckPresent(this));
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_protection_purchase_imei_check_cn);
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    public void initViews() {
        CommonBackBar titleBarView = findViewById(R.id.view_bar);
        titleBarView.setOnBackListener(view -> finish());
        mImeiEditText = findViewById(R.id.et_imei_code);
        TextView confirmTv = findViewById(R.id.tv_confirm);
        ImageView clearView = findViewById(R.id.iv_imei_clear);
        clearView.setOnClickListener(view -> mImeiEditText.setText(""));
        mImeiEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as length 0. Confirm needs at least 15 characters, the
                // length of an IMEI: 14 keeps it disabled and 15 enables it. The clear icon shows
                // for any non-empty text.
                int len = s == null ? 0 : s.length();
                confirmTv.setEnabled(len >= 15);
                clearView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // The watcher fires only on edits, so the starting empty field gets its disabled state
        // here.
        confirmTv.setEnabled(false);
        confirmTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoadingView();
                // The text is trimmed before sending, but the length gate counted the spaces. For
                // example, 14 digits plus a trailing space enable the button and then send 14
                // digits.
                mPresent.checkProtectionWithImei(mImeiEditText.getText().toString().trim());
            }
        });
        findViewById(R.id.cl_duid).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The DUID path needs no input. The loading cover stays up until a result or state
                // call hides it.
                showLoadingView();
                mPresent.getDUID();
            }
        });
        mBaseView = findViewById(R.id.view_base);
        // Hidden until a check starts, so the form can be used straight away.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (CnProtectionPurchaseImeiCheckPresent) presenter;
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showImeiCheckResultView(boolean eligible, String errorDescription,
                                        ProtectionPurchaseProductEntity productEntity) {
        // IMEI and DUID answers are handled the same way.
        showCheckResult(eligible, errorDescription, productEntity);
    }

    @Override
    public void showDUIDCheckResultView(boolean eligible, String errorDescription,
                                        ProtectionPurchaseProductEntity productEntity) {
        showCheckResult(eligible, errorDescription, productEntity);
    }

    private void showCheckResult(boolean eligible, String errorDescription,
                                 ProtectionPurchaseProductEntity productEntity) {
        // The cover is hidden before the result is acted on, so it is gone whether or not the
        // device is eligible.
        showSuccessView();
        // Eligible without a product is handled like a failure: only the error text, if any, is
        // shown. With neither, the user simply sees the form again.
        if (eligible && productEntity != null) {
            toProtectionChoiceActivity(productEntity);
        } else if (!TextUtils.isEmpty(errorDescription)) {
            ToastUtil.showToast(errorDescription);
        }
    }

    @Override
    public void toProtectionChoiceActivity(ProtectionPurchaseProductEntity protectionPurchaseProductModel) {
        CnProtectionPurchaseChoiceActivity.start(this, protectionPurchaseProductModel);
    }
}
