/*
 * Dagger members injector that fills a BootSetPasswordFragment's injected fields from two
 * providers. injectMembers assigns the pad flag through the base fragment's injector and then the
 * ViewModel factory through injectMFactory. Each injectMembers call asks both providers again, so
 * whether instances are shared depends on the providers' scoping.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings(
    value = {
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
    }
)
public final class BootSetPasswordFragment_MembersInjector implements MembersInjector<BootSetPasswordFragment> {
  // Supplies the Boolean stored in the mIsPad field declared on the base fragment.
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public BootSetPasswordFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<BootSetPasswordFragment> create(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    // Static factory used by the component, equivalent to calling the constructor.
    return new BootSetPasswordFragment_MembersInjector(mIsPadProvider, mFactoryProvider);
  }

  @Override
  public void injectMembers(BootSetPasswordFragment instance) {
    // The base-class field is set through the base injector's static method, so this class never
    // touches it directly.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.boot.ui.BootSetPasswordFragment.mFactory")
  public static void injectMFactory(BootSetPasswordFragment instance,
      ViewModelProvider.Factory mFactory) {
    // Direct field write, which needs mFactory to be non-private and reachable from this package.
    instance.mFactory = mFactory;
  }
}
