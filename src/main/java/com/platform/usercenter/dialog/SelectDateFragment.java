/*
 * Shows a birthday picker dialog. onCreateDialog gets the activity-scoped ViewModel, then builds
 * and shows the dialog. It then creates a DateChangeView from the required birthday argument and
 * adds it to a container in the dialog layout. Save passes the picker's current date to
 * updateBirthday.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.DateChangeView;

import javax.inject.Inject;

public class SelectDateFragment extends BaseUserInfoInjectDialogFragment {
    public static final String TAG = SelectDateFragment.class.getSimpleName();
    private AlertDialog mBottomAlertDialog;
    private NearAlertDialogBuilder mBottomAlertDialogBuilder;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    @Inject
    ViewModelProvider.Factory mFactory;

    private DateChangeView mDateChangeView;

    /**
     * The gradient is replaced only when the pickers view is that layout type. The maximum date is
     * set to the current time, so a future birthday cannot be chosen. The stored birthday string
     * is passed to the view as its starting date.
     */
    private DateChangeView dateChangeView(String birth) {
        DateChangeView dateChangeView = new DateChangeView(requireActivity());
        View pickersView = dateChangeView.findViewById(R.id.pickers);
        if (pickersView instanceof ColorGradientLinearLayout) {
            ((ColorGradientLinearLayout) pickersView).setGradient(
                    new int[]{0, 0}, new float[]{0, 1});
        }
        dateChangeView.setMaxDate(System.currentTimeMillis());
        dateChangeView.setOldDate(birth);
        return dateChangeView;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);

        mBottomAlertDialogBuilder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_DatePicker);
        mBottomAlertDialogBuilder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
        mBottomAlertDialogBuilder.setPositiveButton(R.string.ac_userinfo_save,
                (dialog, which) -> mSettingUserInfoViewModel.updateBirthday(mDateChangeView.getCurDate()));

        mBottomAlertDialogBuilder.setNegativeButton(R.string.ac_userinfo_cancel, null);

        // The picker is added after show() because the container is found only once the dialog
        // content exists.
        mBottomAlertDialog = mBottomAlertDialogBuilder.show();

        // fromBundle throws IllegalArgumentException if birthday is missing or null, so this
        // fragment must be opened with that argument.
        SelectDateFragmentArgs args = SelectDateFragmentArgs.fromBundle(requireArguments());
        mDateChangeView = dateChangeView(args.getBirthday());

        ViewGroup selectBirthdayLayout = mBottomAlertDialog.findViewById(R.id.userinfo_select_birthday_layout);
        selectBirthdayLayout.addView(mDateChangeView);
        return mBottomAlertDialog;
    }

}
