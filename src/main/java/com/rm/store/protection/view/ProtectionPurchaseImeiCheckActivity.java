/*
 * Screen where the user types an IMEI and sends it for a check before choosing a protection
 * product; it opens only in the India region. The presenter is added as a lifecycle observer in
 * init and reached through mPresent, which setPresenter assigns. Typing restyles the confirm
 * button and shows or hides the clear icon. A confirm tap shows the loading overlay and passes the
 * trimmed text to the presenter, whose results come back through the show methods and
 * startToChoiceActivity.
 */
package com.rm.store.protection.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.protection.contract.ProtectionPurchaseImeiCheckContract;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.protection.present.ProtectionPurchaseImeiCheckPresent;

/**
 * 保值购买 imei 验证
 */
@PageTrack(pid = "protection_purchase_imei_check")
public class ProtectionPurchaseImeiCheckActivity extends StoreBaseActivity implements ProtectionPurchaseImeiCheckContract.View {

    /**
     * Assigned only in setPresenter; the confirm handler calls it, so it must be set before the
     * first tap.
     */
    private ProtectionPurchaseImeiCheckPresent mPresent;

    private EditText mImeiEditText;

    /**
     * Overlay that covers the form while a check runs; each result method hides it again.
     */
    private LoadBaseView mBaseView;

    /**
     * Builds a launch intent, such as one for a notification: in the India region it targets this
     * screen, elsewhere the store's main screen. Both get NEW_TASK and CLEAR_TOP, and setFlags
     * replaces any flags the main intent already carried.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (RegionHelper.get().isIndia()) {
            intent = new Intent(AppContextHolder.getAppContext(), ProtectionPurchaseImeiCheckActivity.class);
        } else {
            //主页
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Opens the screen from an activity; does nothing for a null context or outside the India
     * region, and adds no push extras.
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        if (!RegionHelper.get().isIndia()) {
            return;
        }
        context.startActivity(new Intent(context, ProtectionPurchaseImeiCheckActivity.class));
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter follows this screen's lifecycle; the reference is not kept here, since
        // mPresent comes from setPresenter.
        getLifecycle().addObserver(new ProtectionPurchaseImeiCheckPresent(this));
        // Push extras identify the source message, which is marked as read; when the screen is
        // opened through start(), neither extra is present.
        String id = getIntent().getStringExtra("push_id");
        String sourceType = getIntent().getStringExtra("push_source_type");
        MessageManager.getInstance().readMessage(id, sourceType);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_protection_purchase_imei_check);
    }

    @Override
    public boolean isDealIme() {
        return true;
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setLightStatusBar(this);
        CommonBackBar titleBarView = findViewById(R.id.view_bar);
        titleBarView.adjustHeight();
        titleBarView.setOnBackListener(view -> finish());

        mImeiEditText = findViewById(R.id.et_imei_code);
        TextView confirmTv = findViewById(R.id.tv_confirm);

        ImageView clearView = findViewById(R.id.iv_imei_clear);

        // Emptying the text fires afterTextChanged, which hides this icon and disables the button.
        clearView.setOnClickListener(view -> {
            mImeiEditText.setText("");
        });

        mImeiEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts untrimmed characters, while the click handler sends trimmed
                // text. Example: 14 characters keep the unclickable style with white text; the
                // 15th character switches to the level-2 style with black text and enables the
                // tap.
                int len = (s == null ? 0 : s.length());
                confirmTv.setBackgroundResource(len < 15 ? com.lanmenix.base.R.drawable.rmbase_common_btn_unclick_large : com.lanmenix.base.R.drawable.rmbase_common_btn_lv2_large);
                confirmTv.setTextColor(len < 15 ? getResources().getColor(com.lanmenix.base.R.color.white) : getResources().getColor(com.lanmenix.base.R.color.black));
                // The click listener is set after this watcher is added, and setOnClickListener
                // makes a view clickable again, so the button is made unclickable once more right
                // after the listener is set.
                confirmTv.setClickable(len >= 15);

                // The clear icon shows as soon as there is any text and disappears when the field
                // is empty.
                clearView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
            }
        });

        confirmTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The overlay goes up before the request so the form stays covered until one of
                // the show methods hides it.
                showLoadingView();
                mPresent.checkImei(mImeiEditText.getText().toString().trim());

            }
        });
        confirmTv.setClickable(false);

        mBaseView = findViewById(R.id.view_base);

        // A transparent loading background leaves the form visible under the loading view.
        mBaseView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));

    }

    @Override
    public void setPresenter(BasePresenter iPresenter) {
        this.mPresent = (ProtectionPurchaseImeiCheckPresent) iPresenter;
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        // LOADING shows the loading view; the other show methods set SUCCESS and hide the whole
        // base view.
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(String msg) {
        // A failed check removes the overlay and shows the message as a toast; the typed IMEI
        // stays for another try.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(msg);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(SkuProtectionGroupEntity entity) {
    }

    @Override
    public void startToChoiceActivity(ProtectionPurchaseProductEntity productEntity) {

        // A null product means no navigation, and the user stays on this screen.
        if (productEntity==null){
            return;
        }
        ProtectionPurchaseChoiceActivity.start(this, productEntity);

    }
}
