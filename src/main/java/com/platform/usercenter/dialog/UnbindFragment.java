/*
 * Confirmation dialog for an account binding whose type comes from the navigation arguments; the
 * type picks the message text and a log type. A confirm tap publishes an UnBindBean through the
 * activity-scoped SettingGuildViewModel and then dismisses. The injected factory must be set
 * before onCreateDialog runs, since it builds that view model.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;
public class UnbindFragment extends BaseUserInfoInjectDialogFragment {

    @Inject
    ViewModelProvider.Factory mFactory;
    private SettingGuildViewModel mViewModel;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Scoping to requireActivity() rather than the fragment lets the activity and its other
        // fragments read mUnBind from the same view model instance.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);

        String type = UnbindFragmentArgs.fromBundle(requireArguments()).getType();

        int titleStr = R.string.ac_userinfo_string_safe_tips;
        int contentStr = R.string.ac_userinfo_string_unbind_mobile_tips;
        String logType = "mobilePassiveUnbind";
        // Only the exact string "EMAIL" switches to the email text; any other value, including
        // null, keeps the mobile defaults, e.g. "EMAIL" yields UnBindBean("EMAIL",
        // "emailPassiveUnbind").
        if (TextUtils.equals(type, "EMAIL")) {
            contentStr = R.string.ac_userinfo_string_unbind_email_tips;
            logType = "emailPassiveUnbind";
        }
        // Copied into a final local because the lambda below can only capture effectively final
        // variables, and logType is reassigned above.
        final String finalLogType = logType;
        return new AlertDialog.Builder(requireContext()).setTitle(titleStr).setMessage(contentStr)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dismiss();
                })
                .setPositiveButton(R.string.ac_userinfo_string_to_bind, (dialog, which) -> {
                    UnBindBean unBindBean = new UnBindBean(type, finalLogType);
                    mViewModel.mUnBind.setValue(unBindBean);
                    dismiss();
                })
                .create();
    }


}
