/*
 * Lets a signed-in user enter a device IMEI, pass a captcha, and have the IMEI checked before
 * choosing protection. init creates the presenter as a lifecycle observer, and setPresent stores
 * it with a cast, so it must receive a ProtectionPurchaseImeiCheckPresent. The confirm button
 * works only once the input holds at least 15 characters. Confirming opens a captcha dialog, and
 * the token it returns is sent with the trimmed IMEI to checkImei while the loading view covers
 * the screen. Results come back through the view methods: showProtectionGroups opens the choice
 * screen, and showError hides loading and shows a toast.
 */
package com.rm.store.buy.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rm.base.app.mvp.BasePresent;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.util.qmui.QmuiStatusBarUtils;
import com.rm.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.UnDoubleClickListener;
import com.rm.store.R;
import com.rm.store.app.base.StoreAppConfig;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.buy.contract.ProtectionPurchaseImeiCheckContract;
import com.rm.store.buy.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.buy.present.ProtectionPurchaseImeiCheckPresent;
import com.rm.store.captcha.CaptchaDialog;
import com.rm.store.common.other.AppNavigator;

import page.PageId;

/**
 * 输入IMEI码
 */
@PageId(pid = "protection_purchase_imei_check")
public class ProtectionPurchaseImeiCheckActivity extends StoreBaseActivity
        implements ProtectionPurchaseImeiCheckContract.ProtectionPurchaseImeiCheckView {

    private EditText imeiInput;
    private LoadBaseView loadView;

    private ProtectionPurchaseImeiCheckPresent presenter;
    private CaptchaDialog captchaDialog;

    /**
     * Ignores a null activity. Unlike createIntent, it does not check login and starts the screen
     * in the caller's task.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ProtectionPurchaseImeiCheckActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns the login intent instead when no user is signed in. The application context requires
     * FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP removes activities above an existing instance of the
     * target.
     */
    public static Intent createIntent() {
        Intent intent;
        if (StoreAppConfig.getInstance().isLogin()) {
            intent = new Intent(AppContextHolder.getContext(), ProtectionPurchaseImeiCheckActivity.class);
        } else {
            intent = AppNavigator.getInstance().getLoginIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void showProtectionGroups(ProtectionPurchaseProductEntity product) {
        // A null product opens nothing, so the user stays on the IMEI screen.
        if (product == null) {
            return;
        }
        ProtectionPurchaseChoiceActivity.start(this, product);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.store_activity_protection_purchase_imei_check);
    }

    /**
     * Called from onCaptchaConfirmed just before the check request, so the loading view covers the
     * form while the request runs.
     */
    @Override
    public void showLoading() {
        loadView.setVisibility(View.VISIBLE);
        loadView.showWithState(1);
    }

    @Override
    public void hideLoading() {
        loadView.showWithState(4);
        loadView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingView() {
        loadView.showWithState(4);
        loadView.setVisibility(View.GONE);
    }

    /**
     * Hides the loading view before showing the message, so the form is usable again for another
     * attempt.
     */
    @Override
    public void showError(String msg) {
        loadView.showWithState(4);
        loadView.setVisibility(View.GONE);
        ToastUtil.show(msg);
    }

    @Override
    public void onGroupLoaded(SkuProtectionGroupEntity group) {

    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ProtectionPurchaseImeiCheckPresent(this));
    }

    /**
     * Cancels an open captcha dialog so it does not outlive this activity's window.
     * onCaptchaDismissed clears the field, so a dialog that already closed is not cancelled twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (captchaDialog != null) {
            captchaDialog.cancel();
            captchaDialog = null;
        }
    }

    @Override
    public void setPresent(BasePresent present) {
        this.presenter = (ProtectionPurchaseImeiCheckPresent) present;
    }

    @Override
    public void initView() {

        QmuiStatusBarUtils.applyImmersiveStatusBar(this);
        QmuiStatusBarUtils.applyStatusBarDarkText(this);

        CommonBackBar commonTitleBar = findViewById(R.id.view_bar);
        commonTitleBar.refreshViewWithImmersive();
        commonTitleBar.setOnBackListener(v -> onBackClick(v));

        imeiInput = findViewById(R.id.et_imei_code);
        TextView confirmText = findViewById(R.id.tv_confirm);
        ImageView clearImage = findViewById(R.id.iv_imei_clear);
        clearImage.setOnClickListener(v -> onClearClick(v));

        imeiInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as length 0. Example: a 14-character input gets the
                // unclick background, white text and no clicks, and the 15th character switches to
                // the lv2 background, black text and clickable. The clear icon hides only when the
                // field is empty.
                int length = s == null ? 0 : s.length();
                confirmText.setBackgroundResource(length < 15 ? R.drawable.rmbase_common_btn_unclick_large : R.drawable.rmbase_common_btn_lv2_large);
                confirmText.setTextColor(length < 15 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.black));
                confirmText.setClickable(length >= 15);
                clearImage.setVisibility(length <= 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Confirm does not send the IMEI itself. It opens the captcha, and only a confirmed token
        // leads to the check.
        confirmText.setOnClickListener(new UnDoubleClickListener() {
            @Override
            public void unDoubleClick(View v) {
                showCaptchaDialog();
            }
        });
        // Needed because setOnClickListener makes the view clickable, and the watcher only runs on
        // later edits. This resets clickability from the text already present.
        confirmText.setClickable(imeiInput.length() >= 15);

        loadView = findViewById(R.id.view_base);
        // A transparent loading background keeps the form visible under the spinner.
        loadView.getLoadingView().setBackgroundColor(getResources().getColor(R.color.transparent));

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onClearClick(View view) {
        imeiInput.setText("");
    }

    /**
     * Drops the reference so onDestroy does not cancel a dialog that is already closed.
     */
    private void onCaptchaDismissed(String requestFlag) {
        captchaDialog = null;
    }

    /**
     * Trimming keeps surrounding spaces out of the request. The presenter must already be set
     * through setPresent, or this call fails.
     */
    private void onCaptchaConfirmed(String captchaToken) {
        showLoading();
        presenter.checkImei(imeiInput.getText().toString().trim(), captchaToken);
    }

    private void showCaptchaDialog() {
        // Each confirm tap builds a new dialog and overwrites the field, so only the latest dialog
        // is cancelled in onDestroy.
        captchaDialog = new CaptchaDialog(this);
        captchaDialog.setCallbacks(this::onCaptchaDismissed, this::onCaptchaConfirmed);
        captchaDialog.show();
    }
}
