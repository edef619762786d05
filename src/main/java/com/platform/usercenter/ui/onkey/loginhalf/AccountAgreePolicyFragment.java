/*
 * Shows a login screen's agreement line and privacy checkbox. The user-term and privacy-term
 * phrases in the line are clickable, and a traffic phrase can be added. newInstance stores a
 * protocol type and optional traffic label and URL in the arguments. onViewCreated reads them and
 * calls trafficProtocol for an empty type or PROTOCOL_HALF_LOGIN_TRAFFIC, and handleTextHint for
 * any other type. Each of these formats a string resource, finds each phrase with lastIndexOf and
 * attaches a TouchableSpan over that range. The checkbox's initial state comes from a country
 * config lookup that depends on the injected mIsExp flag.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.utils.AccountConfigManagerUtil;
import com.platform.usercenter.widget.LinkTouchMovementMethod;
import com.platform.usercenter.widget.TouchableSpan;

import androidx.annotation.NonNull;
import javax.inject.Inject;
import javax.inject.Named;

public class AccountAgreePolicyFragment extends Fragment {
    private static final String TAG = "AccountAgreePolicyFragment";

    /**
     * Argument keys for the traffic phrase shown in the text and for the address opened when that
     * phrase is tapped.
     */
    public static final String TRAFFIC_KEY = "traffic";
    public static final String TRAFFIC_URL = "trafficUrl";

    /**
     * PROTOCOL_KEY is the argument key; the other two are values it may hold, compared in
     * onViewCreated and handleTextHint.
     */
    public static final String PROTOCOL_KEY = "PROTOCOL_KEY";
    public static final String PROTOCOL_SET_P = "PROTOCOL_SET_P";
    public static final String PROTOCOL_HALF_LOGIN_TRAFFIC = "PROTOCOL_HALF_LOGIN_TRAFFIC";

    /**
     * Filled by AccountAgreePolicyFragment_MembersInjector and read only in onViewCreated, where
     * it decides an argument of the showPrivacy config lookup.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;

    /**
     * Stays PROTOCOL_SET_P only when the fragment has no arguments; with arguments, onViewCreated
     * replaces it, using "" when PROTOCOL_KEY is absent.
     */
    private String mProtocolType = PROTOCOL_SET_P;

    public AccountAgreePolicyFragment() {
    }

    public static AccountAgreePolicyFragment newInstance(String protocol) {
        AccountAgreePolicyFragment fragment = new AccountAgreePolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROTOCOL_KEY, protocol);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The traffic strings are read back only when the protocol is PROTOCOL_HALF_LOGIN_TRAFFIC.
     */
    public static AccountAgreePolicyFragment newInstance(String protocol, String traffic, String trafficUrl) {
        AccountAgreePolicyFragment fragment = new AccountAgreePolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROTOCOL_KEY, protocol);
        bundle.putString(TRAFFIC_KEY, traffic);
        bundle.putString(TRAFFIC_URL, trafficUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void trafficProtocol(TextView statement, String traffic) {
        String userTermStr = getString(R.string.ac_ui_activity_registration_title);
        String privacyTermStr = getString(R.string.ac_ui_privacy_tip);
        String fourlyStr = getString(R.string.ac_ui_read_privacy);
        // The format resource receives the two term phrases as its arguments; each phrase must
        // appear in the result for its span range below to be valid.
        String allStr = String.format(fourlyStr, userTermStr, privacyTermStr);
        if (!TextUtils.isEmpty(traffic)) {
            // Because traffic is appended last, lastIndexOf(traffic) always finds this copy: for a
            // 40-character text ending in a 4-character traffic phrase, its span covers indices 36
            // to 40.
            allStr = allStr + " & " + traffic;
        }
        SpannableString ss = new SpannableString(allStr);

        int normal = ContextCompat.getColor(requireActivity(), R.color.account_color_privacy_help);
        int select = ContextCompat.getColor(requireActivity(), R.color.color_preference_jump_status_color);
        // Both term spans open their pages through the application-wide context in
        // BaseApp.mContext, not through the fragment's activity.
        TouchableSpan userTermSpan = new TouchableSpan(normal, select) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
            }
        };
        TouchableSpan pricacySpan = new TouchableSpan(normal, select) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
            }
        };

        // lastIndexOf takes the last occurrence, so when a phrase appears more than once only its
        // final copy becomes clickable.
        int userTermIndex = allStr.lastIndexOf(userTermStr);
        int userTermLength = userTermStr.length();
        ss.setSpan(userTermSpan, userTermIndex, userTermIndex + userTermLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyTermIndex = allStr.lastIndexOf(privacyTermStr);
        int privacyTermLength = privacyTermStr.length();
        ss.setSpan(pricacySpan, privacyTermIndex, privacyTermIndex + privacyTermLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(traffic)) {
            TouchableSpan trafficSpan = new TouchableSpan(normal, select) {
                @Override
                public void onClick(@NonNull View widget) {
                    if (getArguments() != null) {
                        // The URL is read from the arguments at tap time, and an empty string is
                        // sent when TRAFFIC_URL is absent or null.
                        String trafficUrl = getArguments().getString(TRAFFIC_URL, "");
                        Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                        intent.putExtra("extra_key_param", trafficUrl);
                        startActivity(intent);
                    }
                }
            };
            int trafficIndex = allStr.lastIndexOf(traffic);
            int trafficLength = traffic.length();
            ss.setSpan(trafficSpan, trafficIndex, trafficIndex + trafficLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        // A transparent highlight keeps a tapped phrase from being painted with a selection
        // colour; touches on the text are handled by the LinkTouchMovementMethod set below.
        statement.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        statement.setText(ss);
        LinkTouchMovementMethod linkTouchMovementMethod = new LinkTouchMovementMethod();
        statement.setMovementMethod(linkTouchMovementMethod);
    }

    private void trafficProtocolOnOpenSdk(TextView statement, String traffic) {

        String allStr = getString(R.string.account_conflict_btn) + " " + traffic;

        if (TextUtils.isEmpty(traffic)) {
            statement.setText("");
            return;
        }
        SpannableString ss = new SpannableString(allStr);

        int normal = ContextCompat.getColor(requireActivity(), R.color.nx_color_primary_color);
        TouchableSpan trafficSpan = new TouchableSpan(normal, normal) {
            @Override
            public void onClick(@NonNull View widget) {
                if (getArguments() != null) {
                    String trafficUrl = getArguments().getString(TRAFFIC_URL, "");
                    Intent intent = new Intent("com.platform.usercenter.intent.action.acount_web_loading");
                    intent.putExtra("extra_key_param", trafficUrl);
                    startActivity(intent);
                }
            }
        };
        int trafficIndex = allStr.lastIndexOf(traffic);
        int trafficLength = traffic.length();
        ss.setSpan(trafficSpan, trafficIndex, trafficIndex + trafficLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        statement.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        statement.setText(ss);
        LinkTouchMovementMethod linkTouchMovementMethod = new LinkTouchMovementMethod();
        statement.setMovementMethod(linkTouchMovementMethod);
    }

    public void handleTextHint(TextView statement) {
        String userTermStr = getString(R.string.ac_ui_activity_registration_title);
        String privacyTermStr = getString(R.string.ac_ui_uc_privacy_term);
        // The default text puts the user-term phrase and the privacy-term phrase into the
        // half-screen resource, and each span gets the same colour for both of its colour
        // arguments.
        String allStr = getString(R.string.half_screen_whth, userTermStr, privacyTermStr);

        int normal = ContextCompat.getColor(requireActivity(), R.color.ac_color_007BFF);
        TouchableSpan userTermSpan = new TouchableSpan(normal, normal) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startUserTermPage(BaseApp.mContext);
            }
        };
        TouchableSpan pricacySpan = new TouchableSpan(normal, normal) {
            @Override
            public void onClick(@NonNull View widget) {
                ModeMenuContainerActivity.startPrivacyTermPage(BaseApp.mContext);
            }
        };

        // spanFirst is always attached at userTermStr's position and spanSecond at
        // privacyTermStr's, so swapping the spans, not the positions, decides which page each
        // phrase opens.
        TouchableSpan spanFirst = userTermSpan;
        TouchableSpan spanSecond = pricacySpan;
        // Compared ignoring case, so "protocol_set_p" takes this branch too; any other non-empty
        // type that reaches here keeps the default text and order.
        if (PROTOCOL_SET_P.equalsIgnoreCase(mProtocolType)) {
            // Here the privacy term comes first, so the click targets are swapped
            userTermStr = getString(R.string.facebook_private_term);
            privacyTermStr = getString(R.string.account_use_protocal);
            allStr = String.format(getString(R.string.ac_ui_third_set_pwd_head_read_agree), userTermStr, privacyTermStr);
            // Only this branch sets a text size, reading the uc_12_sp dimension as pixels and
            // applying it in raw pixel units.
            statement.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.uc_12_sp));
            spanFirst = pricacySpan;
            spanSecond = userTermSpan;
        }

        int userTermIndex = allStr.lastIndexOf(userTermStr);
        int privacyTermIndex = allStr.lastIndexOf(privacyTermStr);
        int userTermLength = userTermStr.length();
        int privacyTermLength = privacyTermStr.length();
        SpannableString ss = new SpannableString(allStr);

        ss.setSpan(spanFirst, userTermIndex, userTermIndex + userTermLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(spanSecond, privacyTermIndex, privacyTermIndex + privacyTermLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        statement.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        statement.setText(ss);
        LinkTouchMovementMethod linkTouchMovementMethod = new LinkTouchMovementMethod();
        statement.setMovementMethod(linkTouchMovementMethod);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_login_privacy_help, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView statement = view.findViewById(R.id.tv_account_privacy_statement);
        NearCheckBox cbPrivacy = view.findViewById(R.id.cb_account_privacy);

        String traffic = "";
        if (getArguments() != null) {
            // getString with a default yields "" when PROTOCOL_KEY is missing or null, which leads
            // to trafficProtocol with no traffic phrase; traffic may stay null, which
            // trafficProtocol treats like empty through TextUtils.isEmpty.
            mProtocolType = getArguments().getString(PROTOCOL_KEY, "");
            traffic = getArguments().getString(TRAFFIC_KEY);
        }

        // Example: newInstance(PROTOCOL_HALF_LOGIN_TRAFFIC, "Plan", url) takes the second branch
        // and shows the traffic phrase, while newInstance(PROTOCOL_SET_P) takes the last branch
        // into handleTextHint.
        if (TextUtils.isEmpty(mProtocolType)) {
            trafficProtocol(statement, "");
        } else if (PROTOCOL_HALF_LOGIN_TRAFFIC.equals(mProtocolType)) {
            trafficProtocol(statement, traffic);
        } else {
            handleTextHint(statement);
        }

        // mIsExp selects whether "true" or "false" is passed as the second argument of the lookup.
        String showPrivacy = AccountConfigManagerUtil.getCountryValue("showPrivacy", mIsExp ? "true" : "false");
        // The box starts checked for any value other than exactly "false", so "FALSE" or an empty
        // string also checks it; the same value is then saved under the "privacy" preference key.
        cbPrivacy.setChecked(!showPrivacy.equals("false"));
        SPreferenceCommonHelper.setString(BaseApp.mContext, "privacy", showPrivacy);
        UCLogUtil.i(TAG, "showPrivacy:" + showPrivacy);
    }

}
