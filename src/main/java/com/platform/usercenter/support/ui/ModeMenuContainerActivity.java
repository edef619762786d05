/*
 * Activity that shows a terms or privacy web page in a fragment, choosing which page from the
 * Intent action. The static start methods target this class explicitly, each sets one of the
 * action keys, and they add FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity. onCreate
 * matches the action against those keys and calls one show method. That method sets the toolbar
 * title and a completion menu that closes the page, then places a RegitserTermWebFragment in the
 * container. Finishing always plays a custom zoom-and-push-down transition.
 */
package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.ac.support.protocol.ProtocolManager;
import com.platform.usercenter.ac.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.account.support.R;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import java.util.Locale;

/**
 * 协议页面容器
 */
@Route(name = "", path = "/account_support/account_mode_menu")
public class ModeMenuContainerActivity extends BaseModToolbarActivity {

    /**
     * Key passed to XORUtils.encrypt when building the privacy-policy URL format.
     */
    private static final int XOR_KEY = 8;
    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL = "";
    /**
     * The action keys are computed once at class load. The start methods and onCreate share these
     * constants, so a launched Intent always matches one branch.
     */
    private static final String KEY_CONTAINER_USER_TERM = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    private static final String KEY_CONTAINER_PRIVACY_POLICY_TERM = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");
    private static final String KEY_ACTION_MODE_CONTAINER = UCCommonXor8Provider.getNormalStrByDecryptXOR8("");

    /**
     * 活动模式
     */
    private static final String KEY_ACTION_MODE = "";
    /**
     * Any menu item closes the page. Returning false reports the click as not consumed.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            finish();
            return false;
        }
    };


    /**
     * 展示信用市场隐私说明
     */
    private void showCreditMarketPrivacy() {
        updateToolBar(getSelfContext().getString(R.string.ac_uc_guide_privacy_policy_title),
                true, R.menu.toolbar_ac_complete, onMenuItemClickListener);
        showNewFragment(
                RegitserTermWebFragment.newInstance(
                        ProtocolManager.getInstance().getCreditMarketPrivacy(), false),
                R.id.container, null, false);
    }


    private void showPrivacyPolicyTermFragment() {
        updateToolBar(getSelfContext().getString(R.string.ac_uc_guide_privacy_policy_title),
                true, R.menu.toolbar_ac_complete, onMenuItemClickListener);
        showNewFragment(RegitserTermWebFragment.newInstance(
                String.format(Locale.US, XORUtils.encrypt("", XOR_KEY), UCDeviceInfoUtil.getLanguageTag())
                , false), R.id.container, null, false);
    }

    private void showUserTermFragment() {
        updateToolBar(getSelfContext().getString(R.string.ac_activity_registration_title),
                true, R.menu.toolbar_ac_complete, onMenuItemClickListener);
        setTitle(getSelfContext().getString(R.string.ac_activity_registration_title));
        showNewFragment(
                RegitserTermWebFragment.newInstance(ProtocolManager.getInstance()
                        .getUserTerm(), false)
                , R.id.container, null, false);
    }

    /**
     * 开启个性化用户隐私协议
     */
    public static void startCustomTermPage(Context context, int customMode) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.setAction(KEY_ACTION_MODE_CONTAINER);
        intent.putExtra(KEY_ACTION_MODE, customMode);
        // Starting an activity from a non-Activity context such as an application context requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 开启用户隐私协议
     */
    public static void startPrivacyTermPage(Context context) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.setAction(KEY_CONTAINER_PRIVACY_POLICY_TERM);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * 开启用户协议
     */
    public static void startUserTermPage(Context context) {
        Intent intent = new Intent(context, ModeMenuContainerActivity.class);
        intent.setAction(KEY_CONTAINER_USER_TERM);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the custom animation replaces the default one. This covers
        // the menu click and the missing-intent path too.
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = this.getIntent();
        // With no intent there is nothing to show, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }
        String container = intent.getAction();
        // Example: startCustomTermPage(context, 1) sets the mode-container action with extra 1,
        // which leads to showCreditMarketPrivacy. Any other mode, or an action matching no key,
        // leaves the container empty.
        int mode = intent.getIntExtra(KEY_ACTION_MODE, 0);
        if (KEY_CONTAINER_USER_TERM.equals(container)) {
            showUserTermFragment();
        } else if (KEY_CONTAINER_PRIVACY_POLICY_TERM.equals(container)) {
            showPrivacyPolicyTermFragment();
        } else if (KEY_ACTION_MODE_CONTAINER.equals(container)) {
            switch (mode) {
                case 1:
                    showCreditMarketPrivacy();
                    break;
                default:
                    break;
            }

        }
    }

}
