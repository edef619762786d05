/*
 * Lets the user edit their real name in a dialog and save it to the server through
 * SettingUserInfoViewModel, shared with the host activity via the injected factory. onCreateDialog
 * shows the dialog at once and starts loading the profile; when it arrives, initData shows one
 * field for profiles whose country is CN and first and last name fields otherwise, and stores the
 * profile in the first-name view's tag. The save button runs setFullName, which checks that tag
 * and the required fields, then updateUserFullNameFromServer, which shows a toast and dismisses on
 * success or error.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import javax.inject.Inject;

public class ModifyFullNameFragment extends BaseUserInfoInjectDialogFragment {

    private static final String TAG = "ModifyFullNameFragment";
    private static final String CHINA = "CN";
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    /**
     * Filled by ModifyFullNameFragment_MembersInjector; it must be set before onCreate reads it.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    private AlertDialog mAlertDialog;
    private NearInputView mFirstName;
    private NearInputView mLastName;
    /**
     * Set by initData from the profile country and read by setFullName to decide which fields are
     * required.
     */
    private boolean isChinese;

    private void initData(UserProfileInfo userProfileInfo) {
        // The profile arrives through an observer tied to the activity, so it can come after this
        // fragment is detached; views and getString are left alone then.
        if (!isAdded()) {
            return;
        }
        String firstName = userProfileInfo.getFirstName();
        String hint;
        // Compared ignoring case, so "cn" and "CN" both pick the single-field form.
        isChinese = CHINA.equalsIgnoreCase(userProfileInfo.getCountry());
        if (isChinese) {
            mLastName.setVisibility(View.GONE);
            hint = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        } else {
            mLastName.setVisibility(View.VISIBLE);
            String lastName = userProfileInfo.getLastName();
            // The last name is limited to 50 characters, while onCreateDialog limits the first
            // name to 18.
            mLastName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            hint = getString(R.string.ac_userinfo_user_modify_fullname_hint_first_name);
            mLastName.getEditText().setText(lastName);
            mLastName.getEditText().setDeleteDrawableVisible(true);
            mLastName.getEditText().setFastDeletable(true);
        }

        mFirstName.getEditText().setText(firstName);
        mFirstName.getEditText().setTopHint(hint);
        mFirstName.getEditText().requestFocus();
        mFirstName.getEditText().setDeleteDrawableVisible(true);
        mFirstName.getEditText().setFastDeletable(true);
        // The tag serves as a loaded marker: setFullName does nothing until it is set.
        mFirstName.setTag(userProfileInfo);
    }

    private void setFullName() {
        UserProfileInfo userProfileInfo = (UserProfileInfo) mFirstName.getTag();
        if (userProfileInfo == null) {
            UCLogUtil.i(TAG, "user profile not loaded");
            return;
        }
        // Both fields are read even for CN profiles, where the hidden last-name field's trimmed
        // text is passed along as well.
        String firstName = Preconditions.checkNotNull(mFirstName.getEditText().getText()).toString().trim();
        String lastName = Preconditions.checkNotNull(mLastName.getEditText().getText()).toString().trim();
        // Example: a non-CN profile with first name "Ana" and a last name of only spaces trims to
        // "" and gets the error toast; a CN profile needs only the first field.
        if (!isChinese) {
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                CustomToast.showToast(requireActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
                return;
            }
        } else if (TextUtils.isEmpty(firstName)) {
            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
            return;
        }
        updateUserFullNameFromServer(userProfileInfo, firstName, lastName);
    }

    private void updateUserFullNameFromServer(UserProfileInfo userProfileInfo, String firstName, String lastName) {
        String region = userProfileInfo.getAccountName();
        // The activity is the lifecycle owner, so updates can arrive after this dialog is gone;
        // isAdded guards the toasts, and statuses other than success or error fall through both
        // branches.
        mSettingUserInfoViewModel.updateUserFullNameFromServer(userProfileInfo, region, firstName, lastName).observe(requireActivity(),
                resource -> {
                    if (Resource.isSuccessed(resource.status)) {
                        if (isAdded()) {
                            CustomToast.showToast(requireContext(), R.string.ac_userinfo_tips_user_modify_profile_success);
                        }
                        dismiss();
                    } else if (Resource.isError(resource.status)) {
                        if (isAdded()) {
                            CustomToast.showToast(requireContext(), resource.message);
                        }
                        UCLogUtil.i(TAG, "load mUserExtraInfo error" + resource.code + resource.message);
                        dismiss();
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so this fragment shares the view model instance with the host
        // and any other fragment asking the same activity.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_MultiEdit);
        builder.setTitle(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        builder.setMessage(getString(R.string.ac_userinfo_user_modify_fullname_tips));
        builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> setFullName());
        builder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        // show() displays the dialog and installs its content, which lets the findViewById calls
        // below reach the input views.
        mAlertDialog = builder.show();
        mFirstName = mAlertDialog.findViewById(R.id.input_first);
        mLastName = mAlertDialog.findViewById(R.id.input_last);
        mFirstName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        // Loading starts whenever the dialog is built; on error it is only logged, the tag stays
        // unset and saving remains blocked.
        mSettingUserInfoViewModel.queryUserInfo(false).observe(requireActivity(), userProfileInfo -> {
            if (Resource.isSuccessed(userProfileInfo.status) && userProfileInfo.data != null) {
                initData((UserProfileInfo) userProfileInfo.data);
            } else if (Resource.isError(userProfileInfo.status)) {
                UCLogUtil.i(TAG, "load mUserExtraInfo error" + userProfileInfo.code + userProfileInfo.message);
            }
        });

        return mAlertDialog;
    }
}
