/*
 * Shows a preference screen with a switch for the user's privacy authorization status for
 * feedback, plus a description that links to a further account page. Fields are injected in
 * onAttach, the activity-scoped SettingUserInfoViewModel is fetched in onCreate, and
 * onActivityCreated looks up a user info provider by route and observes its profile LiveData. A
 * successful profile JSON is parsed into UserProfileInfo and handed to initFeedback. That method
 * either removes the whole feedback category when the Europe or open flag is set, or sets the
 * switch from the profile and builds the linked description. Toggling the switch sends the new
 * status to the server, and the switch then follows the server's answer.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;
import com.heytap.nearx.uikit.widget.preference.NearSwitchPreference;
import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 用户意见反馈
 *
 */
public class FeedBackFragment extends BasePreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * log tag
     */
    private static final String TAG = "FeedBackFragment";
    /**
     * feedback category prefence key
     */
    private static final String FEEDBACK_CATEGORY = "key_preference_feedback_category";
    /**
     * feedback prefence key
     */
    private static final String FEEDBACK = "key_preference_feedback";
    /**
     * feedback desc prefence key
     */
    private static final String FEEDBACK_DESC = "key_preference_feedback_desc";
    /**
     * 标识是否是西欧区,true代表需要隐藏，反之不隐藏
     */
    @Inject
    @Named("western_europe")
    boolean mIsEurope;
    /**
     * When true, onViewCreated hides the activity's footer text view.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    /**
     * Read together with mIsEurope: if either is true, initFeedback removes the feedback category
     * instead of showing the switch.
     */
    @Inject
    @Named("is_open")
    boolean mIsOpen;
    /**
     * onCreate needs this factory, so it must be injected before onCreate runs; onAttach does that
     * injection.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Scoped to the activity through requireActivity(), so other fragments of that activity using
     * the same factory get this same instance.
     */
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    /**
     * Assigned only in the non-Europe, non-open branch of initFeedback, the same branch that
     * registers this fragment as its change listener, so onPreferenceChange only runs once it is
     * set.
     */
    private NearSwitchPreference mPreferenceFeedback;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Builds the preference tree that holds the FEEDBACK_CATEGORY, FEEDBACK and FEEDBACK_DESC
        // keys looked up later.
        setPreferencesFromResource(R.xml.preference_feed_back_fragment, rootKey);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
//    是否为体验版,true代表体验版，需要隐藏底部布局，反之显示
        if (mIsExp) {
            TextView textFoot = (TextView) requireActivity()
                    .findViewById(R.id.text_foot);
            if (null != textFoot) {
                textFoot.setVisibility(View.GONE);
            }
        }
        Preference footPreference = new NearPreference(requireActivity());
        footPreference.setSelectable(false);
        footPreference.setLayoutResource(R.layout.ac_address_pager_footer_preference);
        footPreference.setOrder(101);
        // Turns off the over-scroll effect on the preference list.
        getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach so mFactory and the flags are set before onCreate
        // and later callbacks read them.
        UserInfoInject.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // navigation() returns the object registered for the route, or null; the instanceof check
        // also covers a missing route, in which case initFeedback never runs and the screen stays
        // as inflated.
        Object routerProvider = ARouter.getInstance().build("/user_info/user_info/provider").navigation();
        if (routerProvider instanceof IUserInfoProvider) {
            ((IUserInfoProvider) routerProvider).getUserProfile().observe(getViewLifecycleOwner(), response -> {
                if (Resource.isSuccessed(response.status)) {
                    getUserProfileSuccess(response);
                } else if (Resource.isError(response.status) && !TextUtils.isEmpty(response.message)) {
                    CustomToast.showToast(requireActivity(), response.message);
                }
            });
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Maps the switch's new boolean to the server status: turning it on gives 1, off gives 0.
        int status = (boolean) newValue ? 1 : 0;
        mSettingUserInfoViewModel.updatePrivacyAuthorizationStatusFromServer(status).observe(getViewLifecycleOwner(), resource -> {
            // On success the switch shows the requested state; on error it is set to the opposite,
            // the state before the tap. For example, turning it on with a failing request sends
            // status 1 and then unchecks the switch.
            if (Resource.isSuccessed(resource.status)) {
                mPreferenceFeedback.setChecked(status == 1);
            } else if (Resource.isError(resource.status)) {
                mPreferenceFeedback.setChecked(!(status == 1));
            }
        });
        // Returning false stops the preference from applying the new value itself, so the switch
        // only moves when the observer above gets the server result.
        return false;
    }

    private void getUserProfileSuccess(Resource<String> response) {
        // Null or empty data leaves the screen as inflated; a parse failure is logged and
        // initFeedback is not called.
        if (!TextUtils.isEmpty(response.data)) {
            try {
                UserProfileInfo userProfileInfo = JsonUtils.stringToClass(response.data,
                        UserProfileInfo.class);
                initFeedback(userProfileInfo);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initFeedback(UserProfileInfo userProfileInfo) {
        // Either flag removes the whole category, so neither the switch nor the description is
        // shown; a missing category is ignored.
        if (mIsEurope || mIsOpen) {
            Preference categoryPreference = findPreference(FEEDBACK_CATEGORY);
            if (categoryPreference != null) {
                getPreferenceScreen().removePreference(categoryPreference);
            }
        } else {
            mPreferenceFeedback = Preconditions.checkNotNull(findPreference(FEEDBACK));
            // A profile status of 1 checks the switch; any other value leaves it unchecked.
            mPreferenceFeedback.setChecked(userProfileInfo.getPrivacyAuthorizationStatus()
                    == 1);
            mPreferenceFeedback.setOnPreferenceChangeListener(this);
            String webText = getResources().getString(R.string.ac_ui_uc_privacy_term1);
            // The link text is inserted into the formatted description, and its position is then
            // found by searching for it, so the span covers exactly that substring; for example a
            // 10-character link text found at index 4 gives the span range 4 to 14.
            String feedbackDesc = getResources().getString(R.string.ac_ui_uc_feedback_desc, webText);

            int webTextStartIndex = feedbackDesc.indexOf(webText);
            int webTextEndIndex = webTextStartIndex + webText.length();

            SpannableString spanStr = new SpannableString(feedbackDesc);
            NearClickableSpan statusBarClickSpan = new NearClickableSpan(
                    requireActivity()) {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Recolors the link on every draw with the list item text selector color.
                    ds.setColor(ContextCompat
                            .getColor(requireContext(),
                                    com.platform.usercenter.account.userinfo.R.color.list_item_text_selector));
                }
            };
            // Tapping the link opens the account mode menu route with an action string decoded at
            // click time, then applies custom enter and exit animations to the activity
            // transition.
            statusBarClickSpan.setStatusBarClickListener(() -> {
                String action = UCCommonXor8Provider.getNormalStrByDecryptXOR8("gxxg&af|mf|&ik|agf&eglmWkgf|iafmzWxza~ikqWxgdakqW|mze");
                ARouter.getInstance().build("/account_support/account_mode_menu")
                        .withAction(action).navigation(requireActivity());
                requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                        R.anim.heytap_zoom_fade_exit);
            });

            spanStr.setSpan(statusBarClickSpan, webTextStartIndex, webTextEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            NearSpannablePreference feedbackPreference = Preconditions.checkNotNull(findPreference(FEEDBACK_DESC));
            // The summary carries the span, so the link is clickable inside the description
            // preference.
            feedbackPreference.setSummary(spanStr);
        }
    }
}
