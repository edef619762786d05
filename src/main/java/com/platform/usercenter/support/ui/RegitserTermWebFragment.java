/*
 * Shows a registration terms page in a web view, optionally with a two-button bottom menu, and
 * reports the user's choice and page events on the default EventBus. newInstance stores the URL
 * and menu flag in the arguments. onCreateView reads the flag and inflates the menu into its
 * container, which customPageFinished makes visible. The right button either posts
 * RegisterTermAgreeEvent(true) directly or, when the Western Europe check holds, first shows a
 * confirmation dialog whose continue button posts it; the left button posts
 * RegisterTermAgreeEvent(false). Page JavaScript reaches the fragment through the "termIntf"
 * interface, whose two methods act only when the web view reports an available domain.
 */
package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.support.R;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.Views;

import org.greenrobot.eventbus.EventBus;

public class RegitserTermWebFragment extends FragmentWebLoadingBase implements View.OnClickListener {

    private static final String TAG = "RegitserTermWebFragment";

    private RelativeLayout mMenuContainer;
    /**
     * Read from the arguments in onCreateView and checked again in customPageFinished to decide
     * whether to reveal the menu.
     */
    private boolean mShowMenu;
    /**
     * Built on the first agree click that needs it and reused on later clicks; onDestroy dismisses
     * and clears it only while it is showing.
     */
    private AlertDialog dialog;

    /**
     * The "KEY_NEED_SHOW_MENU" key must match the one read in onCreateView, or the menu flag
     * silently reads as false.
     */
    public static RegitserTermWebFragment newInstance(String url, boolean showMenu) {
        Bundle args = new Bundle();
        args.putString(WEB_VIEW_INIT_URL, url);
        args.putBoolean("KEY_NEED_SHOW_MENU", showMenu);

        RegitserTermWebFragment regitserTermWebFragment = new RegitserTermWebFragment();
        regitserTermWebFragment.setArguments(args);
        return regitserTermWebFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mMenuContainer = Views.findViewById(view, R.id.wv_bottom_menu);
        // getArguments() is assumed non-null, so the fragment must be created through newInstance;
        // a bare constructor would throw here.
        mShowMenu = (boolean) getArguments().getBoolean("KEY_NEED_SHOW_MENU");
        if (mShowMenu) {
            // Inflated with attachToRoot false so it takes layout params from mMenuContainer, then
            // added explicitly below.
            ConstraintLayout llRoot = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.widget_double_button_bottom_menu, mMenuContainer, false);
            Views.setViewClickListener(llRoot, R.id.menu_left, this);
            Views.setViewClickListener(llRoot, R.id.menu_right, this);
            mMenuContainer.addView(llRoot);
        }
        // Posted every time the view is created, so a recreated view reports the page again.
        EventBus.getDefault().post(new RegisterTermPageMsg("page"));
        return view;
    }

    @Override
    protected String getJsInterfaceName() {
        // Page scripts call the methods below through this name, for example
        // termIntf.jump2PrivacyPage().
        return "termIntf";
    }

    @Override
    protected Object getJsInterface() {
        return new JSInterface();
    }

    @Keep
    private class JSInterface {
        /**
         * Opens the URL in an external app through ACTION_VIEW. It does nothing when the web view
         * is missing, its domain is not available, or the URL is empty. Any exception from parsing
         * or starting the activity, such as no app handling the URI, is logged instead of reaching
         * the script.
         */
        @JavascriptInterface
        public void jump2NativeBrowser(String url) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // isAdded guards against getActivity() returning null after the fragment is
                // detached.
                if (isAdded()) {
                    getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }

        @JavascriptInterface
        public void jump2PrivacyPage() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            if (isAdded()) {
                ModeMenuContainerActivity.startPrivacyTermPage(getActivity());
                // overridePendingTransition must follow startActivity to apply to the transition
                // just started.
                getActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        }
    }

    @Override
    public void customPageFinished(WebView view, String url) {
        // Keeps the buttons from appearing before the page content has finished loading.
        if (mShowMenu) {
            mMenuContainer.setVisibility(View.VISIBLE);
        }
        super.customPageFinished(view, url);
    }

    /**
     * This and the next two overrides only delegate to the base class.
     */
    @Override
    protected void customPageStart(WebView view, String url) {
        super.customPageStart(view, url);
    }

    @Override
    protected void customReceivedError(WebView view, int errorCode, String description) {
        super.customReceivedError(view, errorCode, description);
    }

    @Override
    protected void customReceivedNetError(int errorCode, String description) {
        super.customReceivedNetError(errorCode, description);
    }

    /**
     * Each button first posts a tracking message, then the decision. For agree, showTermDialog
     * posts the decision.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.menu_right) {
            EventBus.getDefault().post(new RegisterTermPageMsg("privacy_agree_btn"));
            showTermDialog();
        } else if (view.getId() == R.id.menu_left) {
            EventBus.getDefault().post(new RegisterTermPageMsg("privacy_disagree_btn"));
            EventBus.getDefault().post(new RegisterTermAgreeEvent(false));
        }
    }

    private void showTermDialog() {
        if (RegisterConfigurationsProtocol.checkIsWesternEurope()) {
            if (dialog == null) {
                // The lambda parameter named dialog is the DialogInterface, shadowing the field.
                // Continue dismisses, then posts the confirm message and agree(true). Cancel posts
                // its message and dismisses without any agree event, so the user stays on the
                // terms page.
                dialog = DialogCreator.createColorAlerDialog(getActivity(), R.string.ac_cord_dialog_title_regitser_term,
                        null, R.string.ac_cord_dialog_message_regitser_term, false, true, Gravity.CENTER,
                        R.string.ac_cord_dialog_regitser_term_btn_continue, (dialog, which) -> {
                            dialog.dismiss();
                            EventBus.getDefault().post(new RegisterTermPageMsg("confirm_state_btn"));
                            EventBus.getDefault().post(new RegisterTermAgreeEvent(true));
                        }, R.string.cancel, (dialog, which) -> {
                            EventBus.getDefault().post(new RegisterTermPageMsg("cancel_state_btn"));
                            dialog.dismiss();
                        });
            }
            // Showing a dialog on a missing or finishing activity would fail, so the show is
            // skipped and the dialog stays cached.
            if (getActivity() != null && !getActivity().isFinishing()) {
                EventBus.getDefault().post(new RegisterTermPageMsg("register_state_dialog"));
                dialog.show();
            }
        } else {
            // Outside the Western Europe case, agreement is posted immediately with no
            // confirmation step.
            RegisterTermAgreeEvent event = new RegisterTermAgreeEvent(true);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onDestroy() {
        // A dialog that exists but is not showing keeps its reference here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Keep
    public static class RegisterTermPageMsg {
        public String eventId;

        RegisterTermPageMsg(String eventId) {
            this.eventId = eventId;
        }
    }

    @Keep
    public static class RegisterTermAgreeEvent {
        public boolean agree;

        public RegisterTermAgreeEvent(boolean agree) {
            this.agree = agree;
        }
    }

}
