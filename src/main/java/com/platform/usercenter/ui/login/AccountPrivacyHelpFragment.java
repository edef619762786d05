/*
 * Shows the login screen's privacy area: a consent checkbox and a statement line whose wording and
 * links depend on the injected overseas and Western Europe flags. onViewCreated sets the checkbox
 * from a one-shot saved preference or a per-country config, builds the statement, then adjusts the
 * layout. Taps on the checkbox and on the links are reported to the parent fragment manager as
 * fragment results, and the links also open term pages. onDestroyView strips the link spans and
 * drops the view references.
 */
package com.platform.usercenter.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountConfigManagerUtil;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

public class AccountPrivacyHelpFragment extends BaseInjectFragment {
    /*隐私&用户条款*/
    public static final String PROTOCOL_CLICK = "PROTOCOL_CLICK";
    /**
     * This key and PROTOCOL_CLICK are posted to the parent with an empty Bundle after the privacy
     * or user-terms link is tapped; listeners must use these exact strings.
     */
    public static final String PRIVACY_CLICK = "PRIVACY_CLICK";
    private static final String TAG = "AccountPrivacyHelpFragment";

    private static final int XOR_KEY = 8;

    private static final String DEFAULT_PRIVACY_POLICY_TERM_URL = "";

    @Inject
    @Named("is_exp")
    boolean mIsExp;

    @Inject
    @Named("is_open")
    boolean mIsOpen;

    @Inject
    @Named("western_europe")
    boolean mHasWesternEurope;

    private LinearLayout mLlHelp;

    private TextView mTvTerm;
    public NearCheckBox mPrivacyCheckBox;

    /**
     * With one line, the container keeps its layout's params; with two or more lines, it gets
     * fresh wrap-content params with START gravity.
     */
    private void resetHelp() {
        //当文字为两行时，不能水平居中
        if (mTvTerm.getLineCount() > 1) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.START;
            mLlHelp.setLayoutParams(linearParams);
        }
    }


    /**
     * Turns the two names inside agreeText into tappable spans; only the first occurrence of each
     * is linked. agreeText must contain both names, or indexOf returns -1 and setSpan throws.
     * Example: "Read Terms and Privacy" with "Terms" and "Privacy" gives spans 5 to 10 and 15 to
     * 22.
     */
    private void setAgreementText(Context context, TextView view, String agreeText, final String agreement, final String privacy) {

        SpannableString spannableString = new SpannableString(agreeText);
        int start1 = agreeText.indexOf(agreement);
        int end1 = start1 + agreement.length();
        int start2 = agreeText.indexOf(privacy);
        int end2 = start2 + privacy.length();

        int color = ContextCompat.getColor(requireActivity(), R.color.account_color_privacy_help);
        int highlightColor = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);

        spannableString.setSpan(new TouchableSpan(color, highlightColor) {
            @Override
            public void onClick(@NonNull View widget) {
                showUserTermPage();
                getParentFragmentManager().setFragmentResult(PROTOCOL_CLICK,Bundle.EMPTY);
            }
        }, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TouchableSpan(color, highlightColor) {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacyTermPage();
                getParentFragmentManager().setFragmentResult(PRIVACY_CLICK, Bundle.EMPTY);
            }
        }, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置高亮颜色为透明，再设置文字内容
        view.setHighlightColor(ContextCompat.getColor(context, R.color.transparent));
        view.setText(spannableString);
        // Routes touches to the TouchableSpan objects; the spans get no clicks without a movement
        // method.
        view.setMovementMethod(new LinkTouchMovementMethod());
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_privacy_help, container, false);
    }

    @Override
    public void onDestroyView() {
        // Each span is an anonymous class holding this fragment. Removing the spans before the
        // view goes keeps the text from referencing the fragment afterwards.
        if (mTvTerm.getText() instanceof SpannableString) {
            SpannableString sp = (SpannableString) mTvTerm.getText();
            ClickableSpan[] spen = sp.getSpans(0, sp.length(), ClickableSpan.class);
            for (ClickableSpan clickableSpan : spen) {
                sp.removeSpan(clickableSpan);
            }
            mTvTerm.setText(sp);
        }
        super.onDestroyView();
        mTvTerm = null;

        if(mPrivacyCheckBox!=null){
            mPrivacyCheckBox=null;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /*隐私&用户条款*/
        String agreement = getString(R.string.ac_ui_activity_registration_title);
        String privacy = getString(R.string.ac_ui_privacy_tip);
        String agreeTx = getString(R.string.ac_ui_read_privacy, agreement, privacy);

        mTvTerm = view.findViewById(R.id.tv_account_privacy_statement);
        mPrivacyCheckBox = view.findViewById(R.id.cb_account_privacy);
        // Every tap reports the current state under privacyCheckBoxStatus, with the boolean key
        // isChecked.
        mPrivacyCheckBox.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isChecked", mPrivacyCheckBox.isChecked());
            getParentFragmentManager().setFragmentResult("privacyCheckBoxStatus", bundle);
        });
        String showPrivacyConfig = AccountConfigManagerUtil.getCountryValue("showPrivacy", mIsExp ? "true" : "false");
        UCLogUtil.i(TAG, "showPrivacy:" + showPrivacyConfig);
        // A non-empty saved privacy value wins and is consumed: it sets the box and is reset to
        // empty, so it applies only once. Otherwise the box is checked unless the config reads
        // false. Example: nothing saved and config true gives checked; saved false gives unchecked
        // and clears the entry.
        String isChecked = SPreferenceCommonHelper.getString(BaseApp.mContext, "privacy");
        if (isChecked.isEmpty()) {
            mPrivacyCheckBox.setChecked(!showPrivacyConfig.equals("false"));
        } else {
            mPrivacyCheckBox.setChecked(isChecked.equals("true"));
            SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", "");

        }

        //海外且西欧时只显示隐私条款入口；其余情况显示用户协议和隐私条款
        if (mIsExp && mHasWesternEurope) {
            mTvTerm.setText(R.string.ac_ui_uc_privacy_term1);
            mTvTerm.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
                    requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
                }
            });
        } else {
            setAgreementText(getActivity(), mTvTerm, agreeTx, agreement, privacy);
        }

        mLlHelp = view.findViewById(R.id.ll_help);

        // Must follow the statement setup so that the line count reflects the final text.
        resetHelp();

        showComponent();
    }

    /**
     * Visible only when agreements are supported and either no maintenance is flagged or isExp is
     * false. Example: supported, maintained and overseas gives GONE; supported, maintained and not
     * overseas gives VISIBLE.
     */
    public static void showHelpComponent(View helpView, boolean isSupportAgreement, boolean isMaintainNotOpen, boolean isExp) {
        if (isSupportAgreement) {
            //是否维护
            if (isMaintainNotOpen) {
                //海外版隐藏
                if (isExp) {
                    helpView.setVisibility(View.GONE);
                } else {
                    //国内版提示
                    helpView.setVisibility(View.VISIBLE);
                }
            } else {
                helpView.setVisibility(View.VISIBLE);
            }
        } else {
            helpView.setVisibility(View.GONE);
        }
    }

    private void showComponent() {
    }

    private void showUserTermPage() {
        ModeMenuContainerActivity.startUserTermPage(requireActivity());
    }

    /**
     * Overseas opens the privacy page in the app. Otherwise the page is opened as a web page
     * through the core provider looked up with ARouter, with the device language tag formatted
     * into the address under Locale.US. If the provider is missing or anything throws, the tap
     * opens nothing.
     */
    private void showPrivacyTermPage() {
        if (mIsExp) {
            ModeMenuContainerActivity.startPrivacyTermPage(requireActivity());
        } else {
            try {
                IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) ARouter.getInstance().build("/account_core/account_base_main").navigation();
                if (iAccountCoreProvider != null) {
                    iAccountCoreProvider.startWebExtActivity(requireContext(),String.format(Locale.US, XORUtils.encrypt(DEFAULT_PRIVACY_POLICY_TERM_URL, XOR_KEY), UCDeviceInfoUtil.getLanguageTag()));
                }
            } catch (Exception e) {
            }

        }
    }

}
