/*
 * Injects eight dependencies into a UserSettingFragment for Dagger. These are a view model
 * factory, an account core provider, two String values and four boolean flags. The constructor or
 * create stores one provider per field. injectMembers pulls a value from each provider and writes
 * it through a static setter, and each setter can also be called on its own. Qualifier names pick
 * which bound String or Boolean reaches which field, because several fields share a type.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class UserSettingFragment_MembersInjector implements MembersInjector<UserSettingFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * The four Boolean providers are unboxed by the boolean setters, so a null from any of them
   * throws NullPointerException during injection.
   */
  private final Provider<Boolean> mIsNeedScreenPassProvider;

  /**
   * Both String providers have the same type and are matched only by qualifier. This one feeds the
   * packageName field through injectPackageName, and the next one feeds mPackageName.
   */
  private final Provider<String> packageNameProvider;

  private final Provider<String> mPackageNameProvider;

  private final Provider<IAccountCoreProvider> mAccountCoreProvider;

  private final Provider<Boolean> mIsOrangeProvider;

  private final Provider<Boolean> isExpProvider;

  private final Provider<Boolean> mIsOpenProvider;

  public UserSettingFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsNeedScreenPassProvider, Provider<String> packageNameProvider,
      Provider<String> mPackageNameProvider, Provider<IAccountCoreProvider> mAccountCoreProvider,
      Provider<Boolean> mIsOrangeProvider, Provider<Boolean> isExpProvider,
      Provider<Boolean> mIsOpenProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsNeedScreenPassProvider = mIsNeedScreenPassProvider;
    this.packageNameProvider = packageNameProvider;
    this.mPackageNameProvider = mPackageNameProvider;
    this.mAccountCoreProvider = mAccountCoreProvider;
    this.mIsOrangeProvider = mIsOrangeProvider;
    this.isExpProvider = isExpProvider;
    this.mIsOpenProvider = mIsOpenProvider;
  }

  public static MembersInjector<UserSettingFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsNeedScreenPassProvider, Provider<String> packageNameProvider,
      Provider<String> mPackageNameProvider, Provider<IAccountCoreProvider> mAccountCoreProvider,
      Provider<Boolean> mIsOrangeProvider, Provider<Boolean> isExpProvider,
      Provider<Boolean> mIsOpenProvider) {
    // Argument order must match the constructor, because same-typed providers swapped here would
    // silently land in the wrong fields.
    return new UserSettingFragment_MembersInjector(mFactoryProvider, mIsNeedScreenPassProvider, packageNameProvider, mPackageNameProvider, mAccountCoreProvider, mIsOrangeProvider, isExpProvider, mIsOpenProvider);
  }

  @Named("is_exp")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingFragment.isExp")
  public static void injectIsExp(UserSettingFragment instance, boolean isExp) {
    instance.isExp = isExp;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingFragment.mAccountCoreProvider")
  public static void injectMAccountCoreProvider(UserSettingFragment instance,
      IAccountCoreProvider mAccountCoreProvider) {
    instance.mAccountCoreProvider = mAccountCoreProvider;
  }

  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingFragment.mFactory")
  public static void injectMFactory(UserSettingFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  /**
   * The "need_screen_pass" binding sets mIsNeedScreenPass and no other flag.
   */
  @Named("need_screen_pass")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingFragment.mIsNeedScreenPass")
  public static void injectMIsNeedScreenPass(UserSettingFragment instance,
      boolean mIsNeedScreenPass) {
    instance.mIsNeedScreenPass = mIsNeedScreenPass;
  }

  @Named("is_open")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingFragment.mIsOpen")
  public static void injectMIsOpen(UserSettingFragment instance, boolean mIsOpen) {
    instance.mIsOpen = mIsOpen;
  }

  @Named("is_orange")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingFragment.mIsOrange")
  public static void injectMIsOrange(UserSettingFragment instance, boolean mIsOrange) {
    instance.mIsOrange = mIsOrange;
  }

  @Named("package_name")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingFragment.mPackageName")
  public static void injectMPackageName(UserSettingFragment instance, String mPackageName) {
    instance.mPackageName = mPackageName;
  }

  /**
   * The field named packageName receives the value bound under "package_name_md5", while
   * mPackageName receives the one bound under "package_name". The field names do not show which
   * qualifier each field uses.
   */
  @Named("package_name_md5")
  @InjectedFieldSignature("com.platform.usercenter.ui.UserSettingFragment.packageName")
  public static void injectPackageName(UserSettingFragment instance, String packageName) {
    instance.packageName = packageName;
  }

  /**
   * Fields are written in a fixed order, factory first and mIsOpen last. If a provider throws
   * partway, the fields written before it keep their new values and the rest are left as they
   * were.
   */
  @Override
  public void injectMembers(UserSettingFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsNeedScreenPass(instance, mIsNeedScreenPassProvider.get());
    injectPackageName(instance, packageNameProvider.get());
    injectMPackageName(instance, mPackageNameProvider.get());
    injectMAccountCoreProvider(instance, mAccountCoreProvider.get());
    injectMIsOrange(instance, mIsOrangeProvider.get());
    injectIsExp(instance, isExpProvider.get());
    injectMIsOpen(instance, mIsOpenProvider.get());
  }
}
