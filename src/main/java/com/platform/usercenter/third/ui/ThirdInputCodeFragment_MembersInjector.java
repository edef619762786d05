/*
 * Dagger members injector that fills two fields of a ThirdInputCodeFragment: a
 * ViewModelProvider.Factory and a String qualified as "static_url". injectMembers takes one value
 * from each provider per call and passes it to the matching static setter, which writes the
 * fragment field directly; the static setters can also be called on their own.
 */
package com.platform.usercenter.third.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class ThirdInputCodeFragment_MembersInjector implements MembersInjector<ThirdInputCodeFragment> {
  /**
   * Source of the ViewModel factory; get() is called again on every injectMembers call.
   */
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * Source of the string bound under the "static_url" name.
   */
  private final Provider<String> mStaticUrlProvider;

  public ThirdInputCodeFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mStaticUrlProvider = mStaticUrlProvider;
  }

  public static MembersInjector<ThirdInputCodeFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<String> mStaticUrlProvider) {
    return new ThirdInputCodeFragment_MembersInjector(mFactoryProvider, mStaticUrlProvider);
  }

  @Override
  public void injectMembers(ThirdInputCodeFragment instance) {
    // Each provider is queried once per injection, factory first and then the URL.
    injectMFactory(instance, mFactoryProvider.get());
    injectMStaticUrl(instance, mStaticUrlProvider.get());
  }

  @InjectedFieldSignature("com.platform.usercenter.third.ui.ThirdInputCodeFragment.mFactory")
  public static void injectMFactory(ThirdInputCodeFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @InjectedFieldSignature("com.platform.usercenter.third.ui.ThirdInputCodeFragment.mStaticUrl")
  @Named("static_url")
  public static void injectMStaticUrl(ThirdInputCodeFragment instance, String mStaticUrl) {
    instance.mStaticUrl = mStaticUrl;
  }
}
