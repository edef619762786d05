package com.platform.usercenter.di.module;

import com.platform.usercenter.UserInfoProvider;
import com.platform.usercenter.dialog.ModifyFullNameFragment;
import com.platform.usercenter.dialog.ModifyNickNameFragment;
import com.platform.usercenter.dialog.SelectDateFragment;
import com.platform.usercenter.dialog.SelectGenderFragment;
import com.platform.usercenter.dialog.SelectPictureActivity;
import com.platform.usercenter.dialog.SelectPictureFragment;
import com.platform.usercenter.dialog.UnbindFragment;
import com.platform.usercenter.ui.FeedBackFragment;
import com.platform.usercenter.ui.OmojiContainerActivity;
import com.platform.usercenter.ui.SecurityCenterFragment;
import com.platform.usercenter.ui.SettingUserInfoContainerFragment;
import com.platform.usercenter.ui.SettingUserInfoEntranceFragment;
import com.platform.usercenter.ui.SettingUserInfoFragment;
import com.platform.usercenter.ui.UserSettingBodyFragment;
import com.platform.usercenter.ui.UserSettingFragment;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.empty.DispatchActionFragment;
import com.platform.usercenter.ui.modifyname.ModifyNameActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragment;
import com.platform.usercenter.ui.modifypwd.ModifySuccessFragment;

import dagger.android.e_2;

import dagger.Module;

/**
 * Every repository and view-model binding from the two included modules is visible to all the
 * targets listed below, so a binding added there reaches every screen here.
 */
@Module(includes = {UserInfoRepositoryModule.class, UserInfoViewModelModule.class})
public abstract class UserInfoModule {
    // Each abstract method pairs with a class named UserInfoModule_ plus the capitalised method
    // name. Renaming a method breaks that pairing, even when the name differs from the returned
    // type.
    @e_2
    abstract UserSettingFragment userSettingFragmentInject();
    // This entry returns UserInfoProvider rather than a screen class, but it is declared and
    // paired the same way as every other entry.
    @e_2
    abstract UserInfoProvider userInfoProvider();
    @e_2
    abstract UserSettingGuideActivity userSettingGuideActivityInject();
    // The method name says UserGuideBody, while the returned type is UserSettingBodyFragment. The
    // paired class follows the method name.
    @e_2
    abstract UserSettingBodyFragment userGuideBodyFragmentInject();
    @e_2
    abstract SecurityCenterFragment securityCenterFragmentInject();
    @e_2
    abstract SettingUserInfoFragment settingUserInfoFragmentInject();
    @e_2
    abstract SettingUserInfoEntranceFragment settingUserInfoEntranceFragmentInject();
    @e_2
    abstract SettingUserInfoContainerFragment settingUserInfoContainerFragmentInject();
    // The capital S at the start is carried over as-is into the name of the paired class.
    @e_2
    abstract SelectPictureFragment SelectPictureFragmentInject();
    @e_2
    abstract SelectDateFragment selectDateFragmentInject();
    @e_2
    abstract SelectGenderFragment selectGenderFragmentInject();
    @e_2
    abstract ModifyFullNameFragment modifyFullNameFragmentInject();
    @e_2
    abstract ModifyNickNameFragment modifyNickNameFragmentInject();
    @e_2
    abstract ModifyPwdFragment modifyPwdFragmentInject();
    @e_2
    abstract ModifyPwdActivity injectModifyPwdActivity();
    @e_2
    abstract ModifyNameActivity injectModifyNameActivity();
    @e_2
    abstract ModifySuccessFragment modifySuccessFragmentInject();
    @e_2
    abstract FeedBackFragment feedBackFragmentInject();
    @e_2
    abstract SelectPictureActivity selectPictureActivityInject();
    @e_2
    abstract DispatchActionFragment dispatchActionFragmentInject();
    @e_2
    abstract UnbindFragment unbindFragmentInject();
    // The return types here should match the set of paired UserInfoModule_ classes one for one. A
    // type listed twice would bind the same class key twice.
    @e_2
    abstract OmojiContainerActivity injectOmojiContainerActivity();
}
