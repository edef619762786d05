/*
 * Gates a login step on the privacy checkbox of a host fragment and reports the outcome through a
 * Callback of AgreementResult. The constructor registers the object with the fragment lifecycle
 * and creates one AgreementResult that every later report reuses. init forwards checkbox changes,
 * sent by a child fragment as a fragment result, to clickCallBack. launch finds the checkbox, then
 * either reports a checked result or hides the keyboard, shakes the privacy statement and shows a
 * tip or toast while uploading trace events. planType and POP_SHOW_TRACE carry state from a
 * rejected launch into the next result, and showAgreementDialog builds a dialog of linked terms
 * whose agree button ticks that same checkbox.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.NearToolTips;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.R;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

public class AccountAgreementObserver implements DefaultLifecycleObserver {
    private static final String TAG = "AccountAgreementObserver";

    /**
     * The three TYPE_ values are attached to the clickable spans and passed back to the click
     * listener, which uses them to choose which terms page to open.
     */
    private final int TYPE_USER_TERM = 1;//用户协议
    private final int TYPE_PRIVACY_TERM = 2;//隐私协议
    private final int TYPE_TRAFFIC_TERM = 3;//流量协议
    /**
     * Receives full results through callback() and bare checkbox changes through clickCallBack().
     */
    private final Callback<AgreementResult> mCallback;
    /**
     * Host fragment; the activity, strings, child fragment manager and view lookups outside the
     * HALF case all come from it.
     */
    private Fragment mFragment;
    public static final String HALF_TYPE = "HALF";
    public static final String BOOT_TYPE = "BOOT";
    private static final String TYPE_DEFAULT = "false";
    /**
     * Set to true once launch has rejected an unchecked box and copied into later results; nothing
     * here sets it back to false.
     */
    private boolean planType;
    private static final int TIP_DELAY_TIME = 300;
    /**
     * A single shared instance that is mutated and passed out on every report, so fields set by
     * earlier calls stay in place unless a later path overwrites them; the BOOT path only sets the
     * checked flag.
     */
    private AgreementResult mAgreementResult;
    /**
     * Starts empty, becomes "1" after a rejected launch and "0" after a checked launch is
     * reported; for example, unchecked then checked reports "1", and a third checked launch
     * reports "0".
     */
    private String POP_SHOW_TRACE = "";
    /**
     * Looked up again by launch and setCheckStatus; the dialog's agree button relies on the value
     * left by the last lookup.
     */
    private NearCheckBox mCheckBox;

    public AccountAgreementObserver(Fragment fragment, Callback<AgreementResult> callback) {
        this.mCallback = callback;
        mFragment = fragment;
        // Registration makes the lifecycle callbacks below run for this fragment.
        fragment.getLifecycle().addObserver(this);
        mAgreementResult = new AgreementResult();
    }

    public void init() {
        // Needs the fragment's view to exist, because getViewLifecycleOwner requires it; the
        // listener is tied to the view lifecycle, and a missing "isChecked" entry counts as
        // unchecked.
        mFragment.getChildFragmentManager().setFragmentResultListener("privacyCheckBoxStatus", mFragment.getViewLifecycleOwner(),
                (requestKey, result) -> {
                    mCallback.clickCallBack(result.getBoolean("isChecked", false));
                });
    }

    // Continues when the privacy box is checked; otherwise shakes the statement and shows a tip.
    public void launch(Fragment fragment, String type, TrafficBean bean) {
        // type is dereferenced here, so it must be non-null; HALF searches the view of the
        // fragment passed in, and every other type searches the host activity.
        if (type.equals(HALF_TYPE)) {
            if (fragment.getView() == null) {
                UCLogUtil.w(TAG, "getView is null");
                return;
            }
            mCheckBox = fragment.getView().findViewById(R.id.cb_account_privacy);
        } else {
            mCheckBox = mFragment.requireActivity().findViewById(R.id.cb_account_privacy);
        }
        if (mCheckBox == null) {
            UCLogUtil.w(TAG, "checkbox is null");
            return;
        }
        // The BOOT path reports only the checked flag and uploads no trace events, leaving
        // planType and the trace fields untouched.
        if (BOOT_TYPE.equals(type)) {
            if (mCheckBox.isChecked()) {
                UCLogUtil.i(TAG, "this is boot type to continue,checkbox status: true");
                mAgreementResult.setChecked(true);
                // The callback fires in both branches, and the checked flag tells the caller
                // whether to proceed.
                mCallback.callback(mAgreementResult);
            } else {
                UCLogUtil.i(TAG, "this is boot type to continue,checkbox status: false");
                KeyboardUtils.hideSoftInput(mFragment.requireActivity());
                mAgreementResult.setChecked(false);
                mCallback.callback(mAgreementResult);
                // The 300 ms delay lets the soft keyboard finish hiding before the shake and popup
                // are placed. The tip is skipped if either fragment is no longer attached when
                // this runs.
                new Handler().postDelayed(() -> {
                    if (!fragment.isAdded() || !mFragment.isAdded()) {
                        return;
                    }
                    Animation shake = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.ac_ui_shake);
                    mFragment.getActivity().findViewById(R.id.tv_account_privacy_statement).startAnimation(shake);
                    NearToolTips privacyTipPopWindow = new NearToolTips(mFragment.requireActivity().getWindow());
                    privacyTipPopWindow.setContent(mFragment.requireActivity().getString(R.string.ac_ui_privacy_read_pre));
                    privacyTipPopWindow.setDismissOnTouchOutside(true);
                    privacyTipPopWindow.setDismissDelay(1500L);
                    privacyTipPopWindow.showAbove(mFragment.getActivity().findViewById(R.id.cb_account_privacy));
                }, TIP_DELAY_TIME);
            }
        } else {
            // HALF and full-screen types share this path and differ only in which trace class and
            // which tip widget they use.
            if (mCheckBox.isChecked()) {
                if (type.equals(HALF_TYPE)) {
                    AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolBtn("1", "0"));
                } else {
                    AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolBtn("1", "0"));
                }
                mAgreementResult.setChecked(true);
                mAgreementResult.setPlanType(planType);
                mAgreementResult.setPopShowTrace(POP_SHOW_TRACE);
                mAgreementResult.setDialogShowTrace("0");
                mCallback.callback(mAgreementResult);
                // Reset after reporting, so a "1" left by a rejection is sent with exactly one
                // successful result.
                POP_SHOW_TRACE = "0";
            } else {
                KeyboardUtils.hideSoftInput(mFragment.requireActivity());
                UCLogUtil.i(TAG, "launch_type" + true);
                // Records that the user was stopped once; later results and dialog agreements
                // carry this flag.
                planType = true;
                POP_SHOW_TRACE = "1";
                Animation shake = AnimationUtils.loadAnimation(fragment.requireActivity(), R.anim.ac_ui_shake);
                //展示弹框
                if (HALF_TYPE.equals(type)) {
                    if (fragment.getView() == null) {
                        UCLogUtil.w(TAG, "half getView is null");
                        return;
                    }
                    if (mCheckBox.isChecked()) {
                        AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", POP_SHOW_TRACE));
                    } else {
                        AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("0", POP_SHOW_TRACE));
                    }
                    fragment.getView().findViewById(R.id.tv_account_privacy_statement).startAnimation(shake);
                    // The half-screen layout shows a toast, while the full-screen branch anchors a
                    // tooltip above the checkbox.
                    CustomToast.showToast(mFragment.requireActivity(), mFragment.requireActivity().getString(R.string.ac_ui_privacy_read_pre));
                    AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.airPage());
                } else {
                    mFragment.getActivity().findViewById(R.id.tv_account_privacy_statement).startAnimation(shake);
                    if (mCheckBox.isChecked()) {
                        AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolAirBtn("1", POP_SHOW_TRACE));
                    } else {
                        AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolAirBtn("0", POP_SHOW_TRACE));
                    }
                    // The tooltip closes on an outside touch or after 1500 ms.
                    NearToolTips privacyTipPopWindow = new NearToolTips(mFragment.requireActivity().getWindow());
                    privacyTipPopWindow.setContent(mFragment.requireActivity().getString(R.string.ac_ui_privacy_read_pre));
                    privacyTipPopWindow.setDismissOnTouchOutside(true);
                    privacyTipPopWindow.setDismissDelay(1500L);
                    privacyTipPopWindow.showAbove(mFragment.getActivity().findViewById(R.id.cb_account_privacy));
                    AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.airPage());
                }

            }
        }
    }

    /**
     * Always searches mFragment's view, even for the HALF layout, which needs that view to be
     * non-null; posting delays setChecked until the checkbox's message queue runs it.
     */
    public void setCheckStatus(boolean status) {
        mCheckBox = mFragment.getView().findViewById(R.id.cb_account_privacy);
        mCheckBox.post(() -> {
            mCheckBox.setChecked(status);
        });
    }

    /**
     * When bean is non-null, a third link to the carrier traffic policy is added and a different
     * message resource with three placeholders is used.
     */
    private void showAgreementDialog(Context context, String type, TrafficBean bean) {
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(context);
        PrivacyAgreementView view = new PrivacyAgreementView(mFragment.requireActivity());
        String accountUserRuleStr = mFragment.requireActivity().getString(R.string.ac_ui_activity_registration_title);
        String accountPrivacyPrivacyStr = mFragment.requireActivity().getString(R.string.ac_ui_privacy_tip);
        if (bean != null) {
            // The carrier name is formatted into the traffic-policy link text.
            String operatorsStr = mFragment.requireActivity().getString(R.string.account_traffic_privacy4, bean.operatorName);
            //添加用户协议、隐私协议、流量协议
            view.setMessageTrafficLinkString(R.string.ac_ui_agreement_tip3, " " + accountUserRuleStr + " ", TYPE_USER_TERM,
                    " " + accountPrivacyPrivacyStr + " ", TYPE_PRIVACY_TERM, " " + operatorsStr + " ", TYPE_TRAFFIC_TERM,
                    pointTo -> {
                        if (pointTo == TYPE_USER_TERM) {
                            // The user and privacy terms pages are started from the application
                            // context, not the dialog context.
                            ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
                        } else if (pointTo == TYPE_PRIVACY_TERM) {
                            ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
                        } else if (pointTo == TYPE_TRAFFIC_TERM) {
                            // The traffic link opens a web-loading screen, passing the carrier
                            // policy URL as an extra and starting it from the dialog's context.
                            Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                            intent.putExtra("extra_key_param", bean.operatorPolicyUrl);
                            context.startActivity(intent);
                        }
                    });
        } else {
            view.setMessageLinkString(R.string.ac_ui_agreement_tip2, " " + accountUserRuleStr + " ", TYPE_USER_TERM,
                    " " + accountPrivacyPrivacyStr + " ", TYPE_PRIVACY_TERM, pointTo -> {
                        if (pointTo == TYPE_USER_TERM) {
                            ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
                        } else if (pointTo == TYPE_PRIVACY_TERM) {
                            ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
                        }
                    });
        }
        builder.setTitle(R.string.ac_ui_agreement_title)
                .setView(view)
                .setPositiveButton(R.string.ac_ui_agree_login, (dialog, which) -> {
                    // Agreeing marks the result as coming from the dialog (dialog trace "1", popup
                    // trace "0"), ticks the checkbox and dismisses the dialog before reporting.
                    mAgreementResult.setChecked(true);
                    mAgreementResult.setPopShowTrace("0");
                    mAgreementResult.setDialogShowTrace("1");
                    mAgreementResult.setPlanType(planType);
                    // mCheckBox must already have been set by an earlier launch or setCheckStatus.
                    mCheckBox.setChecked(true);
                    dialog.dismiss();
                    mCallback.callback(mAgreementResult);
                    if (type.equals(HALF_TYPE)) {
                        AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolDialogAgree("success"));
                    } else {
                        AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolDialogAgree("success"));
                    }
                })
                .setNegativeButton(R.string.ac_ui_disagree, (dialog, which) -> {
                    dialog.dismiss();
                    if (type.equals(HALF_TYPE)) {
                        AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolDialogDisagree());
                    } else {
                        AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolDialogDisagree());
                    }
                })
                .create()
                .show();
        // The dialog-shown trace is uploaded after show() returns, separately from the button
        // traces.
        if (type.equals(HALF_TYPE)) {
            AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolDialog());
        } else {
            AutoTrace.Companion.get().upload(LoginFullPrivacyTrace.useProtocolDialog());
        }
    }


    /**
     * Receives the TYPE_ constant of whichever span was tapped.
     */
    private interface ITypeSpannableStrClickListener {
        void onClick(int pointTo);
    }

    /**
     * Dialog body that inflates its layout into itself; every constructor calls init, so the
     * message TextView exists before the link setters run.
     */
    private static class PrivacyAgreementView extends LinearLayout {

        public PrivacyAgreementView(Context context) {
            super(context);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public PrivacyAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            inflate(getContext(), R.layout.widget_dialog_view_privacy_info, this);
        }

        /**
         * Links the first occurrence of subStr, which must occur in str, because indexOf gives -1
         * otherwise and setSpan rejects a negative start. For example, str "Read Terms now" and
         * subStr " Terms " give start 4 and length 7, so the span covers 4 to 11.
         */
        private void linkSet(SpannableString ssb, String str, String subStr, int type, final ITypeSpannableStrClickListener clickListener) {
            int start = str.indexOf(subStr);
            int length = subStr.length();
            Context context = getContext();
            // The normal link color and the pressed color are both handed to the span, which
            // handles the pressed state itself.
            final int color = ContextCompat.getColor(context, R.color.account_color_privacy_help);
            final int colorOnPress = ContextCompat.getColor(context, R.color.color_preference_jump_status_color);
            TouchableSpan privacySpan = new TouchableSpan(color, colorOnPress) {
                @Override
                public void onClick(@NonNull View view) {
                    if (clickListener != null) {
                        clickListener.onClick(type);
                    }
                }
            };
            ssb.setSpan(privacySpan, start, (start + length), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void setMessageLinkString(int resId, String linkText, int type, String linkText2, int type2, final ITypeSpannableStrClickListener clickListener) {
            // The resource is formatted with the two padded link texts, and each one is then made
            // clickable in the formatted result.
            String all = getResources().getString(resId, linkText, linkText2);
            TextView message = findViewById(R.id.color_security_alertdailog_message);
            //noinspection ConstantConditions
            SpannableString ssb = new SpannableString(all);
            linkSet(ssb, all, linkText, type, clickListener);
            linkSet(ssb, all, linkText2, type2, clickListener);
            message.setText(ssb);
            // Spans receive taps only when a movement method routes touches to them.
            LinkTouchMovementMethod vmm = new LinkTouchMovementMethod();
            message.setMovementMethod(vmm);
            // A transparent highlight stops a tapped link from leaving a selection background;
            // press feedback comes from the span colors.
            int color = getResources().getColor(android.R.color.transparent);
            message.setHighlightColor(color);
        }

        private void setMessageTrafficLinkString(int resId, String linkText, int type, String linkText2, int type2, String linkText3, int type3, final ITypeSpannableStrClickListener clickListener) {
            // Same as the two-link setter, with the traffic link as the third format argument and
            // third span.
            String all = getResources().getString(resId, linkText, linkText2, linkText3);
            TextView message = findViewById(R.id.color_security_alertdailog_message);
            //noinspection ConstantConditions
            SpannableString ssb = new SpannableString(all);
            linkSet(ssb, all, linkText, type, clickListener);
            linkSet(ssb, all, linkText2, type2, clickListener);
            linkSet(ssb, all, linkText3, type3, clickListener);
            message.setText(ssb);
            LinkTouchMovementMethod vmm = new LinkTouchMovementMethod();
            message.setMovementMethod(vmm);
            int color = getResources().getColor(android.R.color.transparent);
            message.setHighlightColor(color);
        }
    }

    /**
     * All six lifecycle callbacks are empty.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }
}
