/*
 * Declares which Android classes of this feature can receive member injection through
 * dagger.android, and which bindings they can draw on. Each abstract method marked
 * @ContributesAndroidInjector is never called. Its return type picks a class that gets its own
 * subcomponent, whose factory is bound into the class-keyed map that DispatchingAndroidInjector
 * reads, as the UserInfoModule_* modules in this package show. Those subcomponents are children of
 * whichever component installs this module, so the included repository and view-model bindings are
 * visible to every listed class. A class left out of this list has no factory in the map, so
 * asking the dispatching injector to inject it throws at runtime.
 */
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

import dagger.android.ContributesAndroidInjector;

import dagger.Module;

@Module(includes = {UserInfoRepositoryModule.class, UserInfoViewModelModule.class})
public abstract class UserInfoModule {
    @ContributesAndroidInjector
    abstract UserSettingFragment userSettingFragmentInject();
    @ContributesAndroidInjector
    abstract UserInfoProvider userInfoProvider();
    @ContributesAndroidInjector
    abstract UserSettingGuideActivity userSettingGuideActivityInject();
    // The method name does not match the returned type. The matching module is
    // UserInfoModule_UserGuideBodyFragmentInject, while its subcomponent and map key use
    // UserSettingBodyFragment, and lookups go by the key.
    @ContributesAndroidInjector
    abstract UserSettingBodyFragment userGuideBodyFragmentInject();
    @ContributesAndroidInjector
    abstract SecurityCenterFragment securityCenterFragmentInject();
    @ContributesAndroidInjector
    abstract SettingUserInfoFragment settingUserInfoFragmentInject();
    @ContributesAndroidInjector
    abstract SettingUserInfoEntranceFragment settingUserInfoEntranceFragmentInject();
    @ContributesAndroidInjector
    abstract SettingUserInfoContainerFragment settingUserInfoContainerFragmentInject();
    @ContributesAndroidInjector
    abstract SelectPictureFragment SelectPictureFragmentInject();
    @ContributesAndroidInjector
    abstract SelectDateFragment selectDateFragmentInject();
    @ContributesAndroidInjector
    abstract SelectGenderFragment selectGenderFragmentInject();
    @ContributesAndroidInjector
    abstract ModifyFullNameFragment modifyFullNameFragmentInject();
    @ContributesAndroidInjector
    abstract ModifyNickNameFragment modifyNickNameFragmentInject();
    @ContributesAndroidInjector
    abstract ModifyPwdFragment modifyPwdFragmentInject();
    // Methods with an "inject" prefix work the same as those with an "Inject" suffix. Only the
    // return type decides what becomes injectable.
    @ContributesAndroidInjector
    abstract ModifyPwdActivity injectModifyPwdActivity();
    @ContributesAndroidInjector
    abstract ModifyNameActivity injectModifyNameActivity();
    @ContributesAndroidInjector
    abstract ModifySuccessFragment modifySuccessFragmentInject();
    @ContributesAndroidInjector
    abstract FeedBackFragment feedBackFragmentInject();
    @ContributesAndroidInjector
    abstract SelectPictureActivity selectPictureActivityInject();
    @ContributesAndroidInjector
    abstract DispatchActionFragment dispatchActionFragmentInject();
    @ContributesAndroidInjector
    abstract UnbindFragment unbindFragmentInject();
    @ContributesAndroidInjector
    abstract OmojiContainerActivity injectOmojiContainerActivity();
}
