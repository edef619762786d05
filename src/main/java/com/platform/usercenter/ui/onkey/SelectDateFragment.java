/*
 * Shows a birthday picker in an alert dialog and reports the chosen date to the parent fragment
 * manager. onCreateDialog builds and shows the dialog, reads the required birthday argument, and
 * builds a DateChangeView seeded with that date and capped at the current time. It then adds the
 * picker into a container inside the dialog. Save posts the picker's current date as a fragment
 * result; Cancel only dismisses.
 */
package com.platform.usercenter.ui.onkey;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.heytap.nearx.uikit.internal.widget.dialog.ColorGradientLinearLayout;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.widget.DateChangeView;

public class SelectDateFragment extends BaseInjectDialogFragment {
    public static final String TAG = "SelectDateFragment";

    /**
     * Serves as both the fragment-result request key and the bundle key, so a listener reads the
     * date with getString on this same constant.
     */
    public static final String SELECT_DATE_RESULT = "SELECT_DATE_RESULT";

    private NearAlertDialogBuilder mBottomAlertDialogBuilder;
    private AlertDialog mBottomAlertDialog;

    private DateChangeView mDateChangeView;

    /**
     * Builds the picker view. If its picker container is a gradient layout, both gradient colours
     * are set to 0, which is a fully transparent colour int.
     */
    private DateChangeView dateChangeView(String oldDate) {
        DateChangeView dateChangeView = new DateChangeView(requireActivity());
        View mView = dateChangeView.findViewById(R.id.pickers);
        if (mView instanceof ColorGradientLinearLayout) {
            ColorGradientLinearLayout layout = (ColorGradientLinearLayout) mView;
            layout.setGradient(new int[]{0, 0}, new float[]{0f, 1.0f});
        }
        // Capping the maximum at now keeps future birthdays out of the picker.
        dateChangeView.setMaxDate(System.currentTimeMillis());
        dateChangeView.setOldDate(oldDate);
        return dateChangeView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        mBottomAlertDialogBuilder = new NearAlertDialogBuilder(requireActivity(),
                com.platform.usercenter.account.R.style.Ac_AlertDialog_DatePicker);
        mBottomAlertDialogBuilder.setTitle(R.string.ac_userinfo_user_profile_modify_birthday_title);
        // The lambda reads mDateChangeView only when Save is clicked, and by then the field has
        // been assigned further down in this method.
        mBottomAlertDialogBuilder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> {
            dialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString(SELECT_DATE_RESULT, mDateChangeView.getCurDate());
            getParentFragmentManager().setFragmentResult(SELECT_DATE_RESULT, bundle);
        });
        mBottomAlertDialogBuilder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        // The dialog is shown here, inside onCreateDialog, because an AlertDialog builds its
        // content views only when created, and findViewById below needs them.
        mBottomAlertDialog = mBottomAlertDialogBuilder.show();

        // 获取传进来的args参数
        SelectDateFragmentArgs args = SelectDateFragmentArgs.fromBundle(requireArguments());
        // fromBundle throws IllegalArgumentException if birthday is missing or null, so a caller
        // must always pass it.
        mDateChangeView = dateChangeView(args.getBirthday());

        ViewGroup layout = mBottomAlertDialog.findViewById(R.id.userinfo_select_birthday_layout);
        layout.addView(mDateChangeView);
        return mBottomAlertDialog;
    }

}
