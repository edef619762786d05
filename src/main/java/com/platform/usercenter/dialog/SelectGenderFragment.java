/*
 * Lets the user choose male or female in a dialog and sends the choice to the activity-scoped
 * ViewModel. selectSex holds the current choice. It is seeded from the gender argument, updated by
 * the radio buttons' listeners and by clicks on each row layout, and read by the Confirm button.
 * The two radio buttons are kept mutually exclusive by hand: checking one unchecks the other.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import javax.inject.Inject;

public class SelectGenderFragment extends BaseUserInfoInjectDialogFragment implements View.OnClickListener {
    private AlertDialog mBottomAlertDialog;
    private NearAlertDialogBuilder mBottomAlertDialogBuilder;
    @Inject
    ViewModelProvider.Factory mFactory;
    private RadioButton mFemaleRdoBtn;
    private RadioButton mMaleRdoBtn;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    /**
     * Holds a string resource id for the male or female label, not the label text. updateSex
     * receives it as is.
     */
    private int selectSex;

    /**
     * Clicks on any other view leave the state unchanged. setChecked(true) on a button that was
     * unchecked also fires that button's listener, which sets the same value again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.userinfo_select_gender_male_layout) {
            selectSex = R.string.ac_userinfo_activity_user_profile_usertab_male;
            mMaleRdoBtn.setChecked(true);
            mFemaleRdoBtn.setChecked(false);
        } else if (v.getId() == R.id.userinfo_select_gender_female_layout) {
            selectSex = R.string.ac_userinfo_activity_user_profile_usertab_female;
            mFemaleRdoBtn.setChecked(true);
            mMaleRdoBtn.setChecked(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        SelectGenderFragmentArgs args = SelectGenderFragmentArgs.fromBundle(requireArguments());
        String sex = args.getGender();
        // The gender argument is compared with the localized female label. Only an exact match
        // selects female; any other string, including the male label, selects male.
        String female = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);

        mBottomAlertDialogBuilder = new NearAlertDialogBuilder(requireActivity(),
                R.style.Ac_AlertDialog_Sex);
        mBottomAlertDialogBuilder.setTitle(R.string.ac_ui_activity_show_user_profile_usertab_sex);
        mBottomAlertDialogBuilder.setPositiveButton(R.string.ac_userinfo_confirm,
                (dialog, which) -> mSettingUserInfoViewModel.updateSex(selectSex));

        mBottomAlertDialogBuilder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        // Shown before the radio buttons are looked up, since they exist only in the shown
        // dialog's content.
        mBottomAlertDialog = mBottomAlertDialogBuilder.show();
        mMaleRdoBtn = mBottomAlertDialog.findViewById(R.id.userinfo_select_gender_male);
        mFemaleRdoBtn = mBottomAlertDialog.findViewById(R.id.userinfo_select_gender_female);

        // Registered before the initial selection below, so that setChecked call also runs through
        // these listeners.
        mMaleRdoBtn.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                selectSex = R.string.ac_userinfo_activity_user_profile_usertab_male;
                mFemaleRdoBtn.setChecked(false);
            }
        });

        mFemaleRdoBtn.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                selectSex = R.string.ac_userinfo_activity_user_profile_usertab_female;
                mMaleRdoBtn.setChecked(false);
            }
        });



        if (sex.equals(female)) {
            selectSex = R.string.ac_userinfo_activity_user_profile_usertab_female;
            mFemaleRdoBtn.setChecked(true);
        } else {
            selectSex = R.string.ac_userinfo_activity_user_profile_usertab_male;
            mMaleRdoBtn.setChecked(true);
        }
        // Making the whole row clickable lets a tap anywhere on it select that gender.
        mBottomAlertDialog.findViewById(R.id.userinfo_select_gender_male_layout).setOnClickListener(this);
        mBottomAlertDialog.findViewById(R.id.userinfo_select_gender_female_layout).setOnClickListener(this);
        return mBottomAlertDialog;
    }

}
