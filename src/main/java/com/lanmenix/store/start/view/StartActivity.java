/*
 * Decides where the app goes on launch. Once consent has been given, app_first_open is false and
 * the screen goes straight on: channel statistics are reported, then either the advertisement
 * screen or the home screen opens. Before that, a region is chosen if none is set, and the consent
 * dialogs follow, China showing the user agreement with a basic-functions fallback and other
 * regions the privacy policy with a hint that loops back to it. Every dialog is non-cancellable,
 * so its buttons are the only way out, each ending in onAgreed or finish.
 */
package com.lanmenix.store.start.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanmenix.base.util.AgreementHelper;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.home.view.MainActivity;
import com.lanmenix.store.start.widget.BasicFunctionAgreementDialog;
import com.lanmenix.store.start.widget.LanguageChooseDialog;
import com.lanmenix.store.start.widget.PrivacyPolicyDialog;
import com.lanmenix.store.start.widget.PrivacyStatementHintDialog;
import com.lanmenix.store.start.widget.UserAgreementDialog;
import com.rm.base.app.helper.RegionHelper;

/**
 * 启动页：首次打开时依次选择国家/地区、同意用户协议与隐私政策，之后进入首页；再次打开时有缓存的广告则先展示广告
 */
public class StartActivity extends AppBaseActivity {

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, StartActivity.class));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_start);
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        // The flag defaults to true, so a fresh install or cleared preferences take the consent
        // path.
        if (!PreferenceHelper.getInstance().getBoolean("app_first_open", true)) {
            RmSdkInitializer.getInstance().reportChannelStatistics();
            // 有缓存的广告时由广告页进入首页
            if (AdvertiseActivity.start(this)) {
                finish();
            } else {
                toMain();
            }
            return;
        }
        // 海外版先选择国家/地区，协议内容随地区而定
        if (TextUtils.isEmpty(RegionHelper.get().getRegionCode())) {
            showLanguageChooseDialog();
        } else {
            showAgreementDialog();
        }
    }

    private void showLanguageChooseDialog() {
        LanguageChooseDialog dialog = new LanguageChooseDialog(this);
        dialog.setCancelable(false);
        dialog.setConfirmListener(new LanguageChooseDialog.OnLanguageConfirmListener() {
            @Override
            public void onLanguageConfirmed(String code, String language) {
                // The region and language are switched and refreshed on this activity before
                // showAgreementDialog reads isChina, so the dialog shown matches the region just
                // chosen.
                RegionHelper.get().switchLanguageAndRegion(code, language);
                RegionHelper.get().refreshRegionAndLanguage(StartActivity.this);
                showAgreementDialog();
            }

            @Override
            public void onBackPressed() {
                // Leaving the region dialog exits without consent; app_first_open stays true, so
                // the next launch starts here again.
                finish();
            }
        });
        dialog.show();
    }

    private void showAgreementDialog() {
        if (RegionHelper.get().isChina()) {
            showUserAgreementDialog();
        } else {
            showPrivacyPolicyDialog();
        }
    }

    private void showUserAgreementDialog() {
        UserAgreementDialog dialog = new UserAgreementDialog(this);
        dialog.setCancelable(false);
        dialog.setClickListeners(v -> {
            dialog.cancel();
            onAgreed();
        }, v -> {
            dialog.cancel();
            showBasicFunctionAgreementDialog();
        });
        dialog.show();
    }

    /**
     * 不同意用户协议时，可只使用基本功能；附加功能待用户另行同意后开启
     */
    private void showBasicFunctionAgreementDialog() {
        BasicFunctionAgreementDialog dialog = new BasicFunctionAgreementDialog(this);
        dialog.setCancelable(false);
        dialog.setClickListeners(v -> {
            dialog.cancel();
            // Basic-only consent still goes through onAgreed; this stored flag is what sets it
            // apart from full consent.
            PreferenceHelper.getInstance()
                    .putBoolean("need_show_user_agreement_additional_function_dialog", true);
            onAgreed();
        }, v -> {
            dialog.cancel();
            finish();
        });
        dialog.show();
    }

    private void showPrivacyPolicyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.setCancelable(false);
        dialog.setAgreeListener(v -> {
            dialog.cancel();
            onAgreed();
        });
        dialog.setCancelListener(v -> {
            dialog.cancel();
            showPrivacyStatementHintDialog();
        });
        dialog.show();
    }

    /**
     * 不同意隐私政策时的提示：可返回重新阅读，或退出
     */
    private void showPrivacyStatementHintDialog() {
        PrivacyStatementHintDialog dialog = new PrivacyStatementHintDialog(this);
        dialog.setCancelable(false);
        dialog.setConfirmListener(v -> {
            dialog.cancel();
            // Going back opens a new privacy policy dialog, so the user can move between the two
            // until they agree or quit.
            showPrivacyPolicyDialog();
        });
        dialog.setCancelListener(v -> {
            dialog.cancel();
            finish();
        });
        dialog.show();
    }

    /**
     * 记录同意，启动依赖网络的SDK，上报首次打开，然后进入首页
     */
    private void onAgreed() {
        // Consent is recorded before any SDK starts, and app_first_open is cleared only after all
        // of them have been started, so a launch that stops partway through comes back to the
        // consent path.
        AgreementHelper.updateAgreementState(2, 1);
        RmSdkInitializer.getInstance().initNetworkSdks();
        RmSdkInitializer.getInstance().initDelayedSdks();
        RmSdkInitializer.getInstance().initAdditionalFunctions();
        RmSdkInitializer.getInstance().reportChannelStatistics();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        toMain();
    }

    private void toMain() {
        // Passes the launch intent on so its extras reach the home screen.
        MainActivity.start(this, getIntent());
        finish();
    }
}
