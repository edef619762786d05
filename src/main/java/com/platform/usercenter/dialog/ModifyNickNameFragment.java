/*
 * Shows a one-field dialog for editing the account nickname. onCreate gets the activity-scoped
 * settings ViewModel, and onCreateDialog builds and shows the dialog, limits input to 18
 * characters, and observes a user info query. A successful query result is stored as the input
 * view's tag and filled into the field. The Save button runs setNickName, which reads that tag
 * back, validates the new text, and sends an update only when the name actually changed.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Window;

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
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.tools.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

public class ModifyNickNameFragment extends BaseUserInfoInjectDialogFragment {
    private static final String LANGUAGE_TAG_TW = "zh-TW";
    private static final String LANGUAGE_TAG_ZH = "zh-CN";
    private static final String TAG = "ModifyNickNameFragment";
    private AlertDialog mAlertDialog;
    @Inject
    ViewModelProvider.Factory mFactory;
    private NearInputView mInputView;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    @Inject
    @Named("is_exp")
    boolean isExp;

    /**
     * TextUtils.isEmpty treats null and "" alike, so both show the empty-name toast and put focus
     * back in the field. Only accepted input hides the soft keyboard.
     */
    private boolean checkInput(String input) {
        if (TextUtils.isEmpty(input)) {
            CustomToast.showToast(getActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_account);
            mInputView.requestFocus();
            return false;
        }
        KeyboardUtils.hideSoftKeyboard(mInputView);
        return true;
    }

    /**
     * The pattern is anchored at both ends, so it matches only a string made of 1 to 12 digits and
     * nothing else. For example, "12345" is refused, while "a12345" and a 13-digit string both
     * pass. A null name passes.
     */
    private boolean checkUserNameAvail(String username) {
        Pattern pattern = Pattern.compile("^[0-9]{1,12}$");
        if (username != null && pattern.matcher(username).find()) {
            mInputView.requestFocus();
            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_activity_register_username_pure_no_error);
            return false;
        }
        return true;
    }

    /**
     * When isExp is false, the long hint is used. Otherwise the device language tag picks a short
     * hint: zh-TW or zh-CN, compared case-insensitively, get the first variant and every other
     * language gets the second.
     */
    private String getMessage() {
        int msg;
        if (isExp) {
            String language = UCDeviceInfoUtil.getLanguageTag();
            if (LANGUAGE_TAG_TW.equalsIgnoreCase(language)
                    || LANGUAGE_TAG_ZH.equalsIgnoreCase(language)) {
                msg = R.string.ac_userinfo_user_profile_modify_account_hint_short;
            } else {
                msg = R.string.ac_userinfo_user_profile_modify_account_hint_short1;
            }
        } else {
            msg = R.string.ac_userinfo_user_profile_modify_account_hint;
        }
        return getString(msg);
    }

    /**
     * The tag is set only after the user info query succeeds, so tapping Save before that does
     * nothing. Because the && short-circuits, an empty name shows only the empty toast and never
     * reaches the digits check. An unchanged name sends no update.
     */
    private void setNickName() {
        Object mUserExtraInfo = mInputView.getTag();
        if (mUserExtraInfo == null) {
            return;
        }
        UserProfileInfo modifyMessage = (UserProfileInfo) mUserExtraInfo;
        String oldName = modifyMessage.getUserName();
        String newName = Preconditions.checkNotNull(mInputView.getEditText().getText()).toString();
        if (checkInput(newName) && checkUserNameAvail(newName)) {
            if (!TextUtils.equals(oldName, newName)) {
                NickNameBean nickNameBean = new NickNameBean(modifyMessage, oldName, newName);
                mSettingUserInfoViewModel.updateNickName(nickNameBean);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the ViewModel to the activity means this dialog shares one instance with other
        // fragments of the same activity. mFactory must already be injected by the time this line
        // runs.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireActivity(),
                R.style.Ac_AlertDialog_SingleEdit);
        builder.setTitle(R.string.ac_userinfo_user_setting_nickname_unset2);
        builder.setMessage(getMessage());
        builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> setNickName());
        builder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        // show() comes before findViewById because the dialog's views exist only once its content
        // is installed.
        mAlertDialog = builder.show();
        mInputView = mAlertDialog.findViewById(R.id.ac_nx_input);
        // Typed or pasted text beyond 18 characters is cut off.
        mInputView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        // The observer is bound to the activity's lifecycle, not this dialog's.
        mSettingUserInfoViewModel.queryUserInfo(false).observe(requireActivity(), listResource -> {
            if (Resource.isSuccessed(listResource.status) && listResource.data != null) {
                String oldName = listResource.data.getUserName();
                // setNickName reads the whole profile back from this tag to build the
                // NickNameBean, so the tag and the field must be set together.
                mInputView.setTag(listResource.data);
                mInputView.getEditText().setText(oldName);
                mInputView.requestFocus();
                mInputView.getEditText().setDeleteDrawableVisible(true);
                mInputView.getEditText().setFastDeletable(true);
            }
            // On error the result is only logged, so the field stays empty and the tag stays null.
            if (Resource.isError(listResource.status)) {
                UCLogUtil.i(TAG, "load mUserExtraInfo error" + listResource.code + listResource.message);
            }
        });
        Window window = mAlertDialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(245);
        }
        return mAlertDialog;
    }
}
