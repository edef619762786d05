/*
 * Builds the settings screen: each row gets a click handler that opens a sub-screen, a policy
 * page, a dialog or a presenter call. init registers a SettingPresent as a lifecycle observer, and
 * the presenter reference arrives only through setPresenter. initViews reads mPresent while wiring
 * rows, so setPresenter must run before initViews. The presenter reports back through the
 * SettingContract.View callbacks (refresh, loading, error, success, exit). Two switches keep their
 * own state: message receiving goes through the presenter, while the statistics flag is written
 * straight to preferences and then the app restarts.
 */
package com.lanmenix.store.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.AppUtil;
import com.lanmenix.base.util.HandlerUtil;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.AgreementHelper;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.AppBaseActivity;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.home.view.MainActivity;
import com.lanmenix.store.setting.contract.SettingContract;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;
import com.lanmenix.store.setting.present.SettingPresent;
import com.lanmenix.store.setting.view.widget.WithdrawPrivacyDialog;
import com.lanmenix.store.start.widget.LanguageChooseDialog;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.person.view.PersonListActivity;

import update.UpdateDialog;

@PageTrack(pid = "setting")
public class SettingActivity extends AppBaseActivity implements SettingContract.View {

    /**
     * Overlay for loading progress; it starts hidden and is shown only while an update check runs.
     */
    private LoadBaseView mBaseView;
    private TextView mCacheSizeTv;
    private COUISwitch mMsgReceiveStateSwitch;
    private COUISwitch mStatisticStateSwitch;
    /**
     * Kept as a field so the statistics switch can detach this listener while a dialog is open and
     * attach it again afterwards.
     */
    private CompoundButton.OnCheckedChangeListener mStatisticStateSwitchListener;
    private TextView mVersionNewTv;
    private RmDialog mOpenStatisticDialog;
    private RmDialog mCloseStatisticDialog;
    private UpdateDialog mUpdateDialog;
    private SettingPresent mPresent;
    private WithdrawPrivacyDialog mWithdrawPrivacyDialog;
    private TextView mLanguageTv;
    private LanguageChooseDialog mLanguageChooseDialog;

    /**
     * Does nothing for a null activity.
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    /**
     * Built from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required to start it; CLEAR_TOP reuses an existing instance on the stack.
     */
    public static Intent getIntentWithContent() {
        Intent starter = new Intent(AppContextHolder.getContext(), SettingActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return starter;
    }

    @Override
    public void init(Bundle bundle) {
        // 为 push 注册数据埋点
        RmStoreCommonHelper.get().updatePushMessageStatus(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));

        // The presenter follows this activity's lifecycle; the mPresent field is filled later
        // through setPresenter, not here.
        getLifecycle().addObserver(new SettingPresent(this));
    }

    @Override
    public void initViews() {
        findViewById(com.rm.store.R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        mMsgReceiveStateSwitch = findViewById(R.id.switch_msg_receive_state);
        // The initial position comes from the stored message-receive state, set before the
        // listener is attached so it does not fire at startup.
        mMsgReceiveStateSwitch.setChecked(RmStoreCommonHelper.get().isMsgReceive());
        mMsgReceiveStateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Clicks are blocked for 1000 ms after each toggle, so rapid taps cannot queue several
            // presenter calls.
            mMsgReceiveStateSwitch.setClickable(false);
            mPresent.changeMsgReceiveState(isChecked);
            HandlerUtil.postDelayed(() -> mMsgReceiveStateSwitch.setClickable(true), 1000);
        });
        // 用户体验改进计划
        boolean isCloseStatistics = PreferenceHelper.getInstance().getBoolean("setting_close_statistic", false);
        mStatisticStateSwitch = findViewById(R.id.switch_statistic_state);
        mStatisticStateSwitch.setChecked(!isCloseStatistics);
        // Detaching the listener first means the dialog's own setChecked call, made when the user
        // backs out, does not reopen a dialog. The switch stays unclickable until a dialog button
        // restores it or the app restarts.
        mStatisticStateSwitchListener = (buttonView, isChecked) -> {
            mStatisticStateSwitch.setClickable(false);
            mStatisticStateSwitch.setOnCheckedChangeListener(null);
            if (isChecked) {
                showOpenStatisticDialog();
            } else {
                showCloseStatisticDialog();
            }
        };
        mStatisticStateSwitch.setOnCheckedChangeListener(mStatisticStateSwitchListener);
        // 清除缓存
        findViewById(R.id.fl_clear_cache).setOnClickListener(v -> mPresent.clearCache());
        mCacheSizeTv = findViewById(R.id.tv_cache_size);
        // 检查更新
        findViewById(R.id.fl_check_update).setOnClickListener(v -> {
            // The overlay is hidden again when the presenter reports success or error.
            showLoadingView();
            mPresent.checkUpdate(true);
        });
        // 新版本
        mVersionNewTv = findViewById(R.id.tv_version_new);
        // 关于我们
        findViewById(R.id.fl_about_us).setOnClickListener(v -> AboutUSActivity.start(this));
        ((TextView) findViewById(R.id.tv_title_privacy)).getPaint().setFakeBoldText(true);
        // 《简版隐私政策》
        FrameLayout fl_privacy_policy_brief_version = findViewById(R.id.fl_privacy_policy_brief_version);
        // This row and the personal-info, third-party and license rows are shown only for the
        // China region; the language row below uses the opposite test.
        fl_privacy_policy_brief_version.setVisibility(RegionHelper.get().isChina() ? View.VISIBLE : View.GONE);
        fl_privacy_policy_brief_version.setOnClickListener(v -> AboutPrivacyPolicyActivity.openPolicy(SettingActivity.this,
                getResources().getString(R.string.privacy_policy_brief_version),
                AppConfig2.getInstance().getPrivacyPolicyBriefUrl()));
        // 《隐私政策》
        findViewById(R.id.fl_privacy_policy).setOnClickListener(v -> AboutPrivacyPolicyActivity.start(SettingActivity.this));
        // 《服务协议》
        findViewById(R.id.fl_service_agreement).setOnClickListener(v -> AboutPrivacyPolicyActivity.openPolicy(SettingActivity.this,
                getResources().getString(R.string.service_agreement),
                AppConfig2.getInstance().getUserAgreementUrl()));
        // 《个人信息收集清单》
        View vFlPersonalInfoListView = findViewById(R.id.fl_personal_information_list);
        vFlPersonalInfoListView.setVisibility(RegionHelper.get().isChina() ? View.VISIBLE : View.GONE);
        vFlPersonalInfoListView.setOnClickListener(v -> PersonListActivity.start(this));
        // 《第三方信息共享清单》
        View vFlTripartiteInfoListView = findViewById(R.id.fl_tripartite_information_list);
        vFlTripartiteInfoListView.setVisibility(RegionHelper.get().isChina() ? View.VISIBLE : View.GONE);
        vFlTripartiteInfoListView.setOnClickListener(v -> AboutPrivacyPolicyActivity.openPolicy(SettingActivity.this,
                getResources().getString(R.string.app_info_list_2_title),
                AppConfig2.getInstance().getTripartiteInfoListUrl()));
        // 《许可信息》
        View vFlDevicePermissionListView = findViewById(R.id.fl_license_information);
        vFlDevicePermissionListView.setVisibility(RegionHelper.get().isChina() ? View.VISIBLE : View.GONE);
        vFlDevicePermissionListView.setOnClickListener(v -> AboutPrivacyPolicyActivity.openPolicy(SettingActivity.this,
                getResources().getString(R.string.app_info_list_3_title),
                AppConfig2.getInstance().getLicenseInfoUrl()));
        // 撤回授权
        findViewById(R.id.fl_withdrawal_of_authorization).setOnClickListener(view -> {
            // The dialog and its listeners are created on first use and reused after that;
            // onDestroy cancels it and clears the reference.
            if (mWithdrawPrivacyDialog == null) {
                mWithdrawPrivacyDialog = new WithdrawPrivacyDialog(this);
                //取消
                mWithdrawPrivacyDialog.setLeftClickListener(view1 -> mWithdrawPrivacyDialog.cancel());
                //附加功能
                mWithdrawPrivacyDialog.setAdditionalFunctionClickListener(view1 -> {
                    mWithdrawPrivacyDialog.cancel();
                    // 重置需要显示用户协议附加功能弹框的标识位
                    PreferenceHelper.getInstance().putBoolean("need_show_user_agreement_additional_function_dialog", true);
                    // The flag must be written before the app exits 200 ms later, so that the
                    // agreement dialog appears on the next launch.
                    AgreementHelper.updateAgreementState(4, 3);
                    HandlerUtil.postDelayed(() -> {
                        AppUtil.exitApp(true);
                    }, 200);
                });
                //永久撤回授权
                mWithdrawPrivacyDialog.setRightClickListener(view1 -> {
                    mWithdrawPrivacyDialog.cancel();
                    AgreementHelper.withdraw(4);
                    // 清除所有本地存储
                    PreferenceHelper.getInstance().clear();
                    mPresent.logoutWithWithdrawalOfAuthorization();
                });
            }
            mWithdrawPrivacyDialog.show();
        });
        // 权限设置
        findViewById(R.id.fl_permission_settings).setOnClickListener(v -> SystemPermissionSettingActivity.start(this));
        // 问题反馈
        findViewById(R.id.fl_feedback).setOnClickListener(v -> FeedbackActivity.start(this));
        // 国家/地区
        FrameLayout flRegionLanguage = findViewById(R.id.fl_language);
        flRegionLanguage.setVisibility(RegionHelper.get().isChina() ? View.GONE : View.VISIBLE);
        mLanguageTv = findViewById(R.id.tv_language);
        // Uses mPresent, so setPresenter must already have run.
        mLanguageTv.setText(mPresent.getChooseRegion());
        flRegionLanguage.setOnClickListener(v -> {
            if (mLanguageChooseDialog == null) {
                mLanguageChooseDialog = new LanguageChooseDialog(this, true);
                mLanguageChooseDialog.setConfirmListener(new LanguageChooseDialog.OnLanguageConfirmListener() {
                    @Override
                    public void onBackPressed() {
                    }

                    @Override
                    public void onLanguageConfirmed(String regionCode, String language) {
                        // Choosing the current region returns early, which keeps the session and
                        // does not restart the app.
                        if (RegionHelper.get().getRegionCode().equals(regionCode)) {
                            return;
                        }
                        UserSessionManager.getInstance().logout2();
                        // Reads the code and language from the dialog's selection, not from the
                        // callback arguments. The session is logged out first, and the home screen
                        // starts before this screen finishes and the change event goes out.
                        RegionHelper.get().switchLanguageAndRegion(mLanguageChooseDialog.getSelectedCode(), mLanguageChooseDialog.getSelectedLanguage());
                        MainActivity.start(SettingActivity.this);
                        SettingActivity.this.finish();
                        RxBus.getInstance().postKeyValue("country_change", Boolean.TRUE);
                    }
                });
            }
            mLanguageChooseDialog.show();
        });
        // 账号与安全
        findViewById(R.id.fl_account_setting).setOnClickListener(v -> {
            // Logged-in users go to account security; everyone else goes to login.
            if (UserSessionManager.getInstance().isLoggedIn()) {
                // 已登录，跳转到账户安全页面
                AppVersionHelper.openAccountSecurity(this);
            } else {
                // 未登录，跳转到登录页面
                LoginActivity.start(this);
            }
        });

        mBaseView = findViewById(R.id.view_base);
        mBaseView.setVisibility(View.GONE);

        // 注销账号
        findViewById(R.id.fl_delete_account).setOnClickListener(v -> {
            Intent deleteAccountIntent = new Intent(Intent.ACTION_VIEW);
            deleteAccountIntent.setData(Uri.parse(AppConfig2.getInstance().getDeleteAccountUrl()));
            // Without a matching handler the click does nothing; startActivity would otherwise
            // throw ActivityNotFoundException.
            if (deleteAccountIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(deleteAccountIntent);
            }
        });
    }

    @Override
    public void onCreateEnd() {
        super.onCreateEnd();
        // Runs after initViews, so the presenter can fill the cache size and other fields that now
        // exist.
        mPresent.initViewByCacheOrState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (SettingPresent) presenter;
    }

    @Override
    public void refreshCacheView(String size) {
        // A null or empty size hides the label instead of showing a blank row.
        if (TextUtils.isEmpty(size)) {
            mCacheSizeTv.setText("");
            mCacheSizeTv.setVisibility(View.GONE);
        } else {
            mCacheSizeTv.setVisibility(View.VISIBLE);
            mCacheSizeTv.setText(size);
        }
    }

    @Override
    public void refreshVersionUpdateView(SettingCheckUpdateEntity entity, boolean isShow) {
        // The version label is updated on every result, even when no dialog is wanted.
        mVersionNewTv.setVisibility(View.VISIBLE);
        mVersionNewTv.setText(String.format(getResources().getString(R.string.version_format), entity.getVersion()));

        if (!isShow) {
            return;
        }

        // The entity is bound only when the dialog is first created; later calls show that same
        // dialog again.
        if (mUpdateDialog == null) {
            mUpdateDialog = new UpdateDialog(this);
            mUpdateDialog.setAutoCheck(false);
            mUpdateDialog.setUpdateEntity(entity);
        }
        mUpdateDialog.show();
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        // Shows the overlay for the manual update check; showErrorView and showSuccessView hide it
        // again.
        mBaseView.setState(1);
    }

    @Override
    public void showErrorView(String msg) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
        // On error the overlay is hidden and the message appears as a toast.
        ToastUtil.show(msg);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void exitApp() {
        // The 200 ms delay gives dialogs and the preference write time to finish before the
        // process exits.
        HandlerUtil.postDelayed(() -> {
            AppUtil.exitApp(true);
        }, 200);
    }

    @Override
    public void showOpenStatisticDialog() {
        // Turning the switch on: cancel puts it back to off and reattaches the listener, while
        // confirm clears the "closed" flag and restarts.
        if (mOpenStatisticDialog == null) {
            mOpenStatisticDialog = new RmDialog(this);
            mOpenStatisticDialog.refreshView(
                    getResources().getString(R.string.user_experience_program_open_title),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.restart));
            mOpenStatisticDialog.setOnCancelClickListener(view -> {
                mStatisticStateSwitch.setChecked(false);
                mStatisticStateSwitch.setClickable(true);
                mStatisticStateSwitch.setOnCheckedChangeListener(mStatisticStateSwitchListener);
                mOpenStatisticDialog.cancel();
            });
            mOpenStatisticDialog.setOnConfirmClickListener(view -> {
                mOpenStatisticDialog.cancel();
                // Passing false clears the "closed" flag, which turns statistics on.
                changeStatisticState(false);
                exitApp();
            });
        }
        mOpenStatisticDialog.show();
    }

    /**
     * The stored flag means "closed", so it is the inverse of the switch state.
     */
    private void changeStatisticState(boolean isCloseStatistic) {
        PreferenceHelper.getInstance().putBoolean("setting_close_statistic", isCloseStatistic);
    }

    @Override
    public void showCloseStatisticDialog() {
        // Turning the switch off: the label strings are passed in the opposite order from the open
        // dialog. Here the cancel listener stores "closed" as true and restarts, and the confirm
        // listener puts the switch back on and reattaches the listener.
        if (mCloseStatisticDialog == null) {
            mCloseStatisticDialog = new RmDialog(this);
            mCloseStatisticDialog.refreshView(
                    getResources().getString(R.string.user_experience_program_close_title),
                    getResources().getString(R.string.restart),
                    getResources().getString(R.string.cancel));
            mCloseStatisticDialog.setOnCancelClickListener(view -> {
                mCloseStatisticDialog.cancel();
                changeStatisticState(true);
                exitApp();
            });
            mCloseStatisticDialog.setOnConfirmClickListener(view -> {
                mStatisticStateSwitch.setChecked(true);
                mStatisticStateSwitch.setClickable(true);
                mStatisticStateSwitch.setOnCheckedChangeListener(mStatisticStateSwitchListener);
                mCloseStatisticDialog.cancel();
            });
        }
        mCloseStatisticDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the update and withdraw dialogs are cancelled here; the statistics and language
        // dialogs are left as they are.
        if (this.mUpdateDialog != null) {
            mUpdateDialog.cancel();
            mUpdateDialog = null;
        }

        if (this.mWithdrawPrivacyDialog != null) {
            mWithdrawPrivacyDialog.cancel();
            mWithdrawPrivacyDialog = null;
        }
    }
}
