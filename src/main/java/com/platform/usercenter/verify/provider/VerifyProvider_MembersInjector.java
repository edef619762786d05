/*
 * Fills the injectable fields of a VerifyProvider that already exists: a repository and two
 * integers bound under the names width and height. The three providers are captured once at
 * construction, and nothing is resolved until injectMembers runs. On each call it pulls one value
 * from every provider, in the order repository, width, height, and hands each to its static
 * setter, which writes the field directly. Each static setter can also be called alone to set one
 * field without touching the others.
 */
package com.platform.usercenter.verify.provider;

import com.platform.usercenter.verify.repository.IVerifyRepository;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import javax.inject.Named;
import javax.inject.Provider;
@DaggerGenerated
public final class VerifyProvider_MembersInjector implements MembersInjector<VerifyProvider> {
  private final Provider<IVerifyRepository> mVerifyRepositoryProvider;

  private final Provider<Integer> widthProvider;

  private final Provider<Integer> heightProvider;

  public VerifyProvider_MembersInjector(Provider<IVerifyRepository> mVerifyRepositoryProvider,
      Provider<Integer> widthProvider, Provider<Integer> heightProvider) {
    this.mVerifyRepositoryProvider = mVerifyRepositoryProvider;
    this.widthProvider = widthProvider;
    this.heightProvider = heightProvider;
  }

  public static MembersInjector<VerifyProvider> create(
      Provider<IVerifyRepository> mVerifyRepositoryProvider, Provider<Integer> widthProvider,
      Provider<Integer> heightProvider) {
    return new VerifyProvider_MembersInjector(mVerifyRepositoryProvider, widthProvider, heightProvider);
  }

  @InjectedFieldSignature("com.platform.usercenter.verify.provider.VerifyProvider.mVerifyRepository")
  public static void injectMVerifyRepository(VerifyProvider instance,
      IVerifyRepository mVerifyRepository) {
    instance.mVerifyRepository = mVerifyRepository;
  }

  @Named("width")
  @InjectedFieldSignature("com.platform.usercenter.verify.provider.VerifyProvider.width")
  public static void injectWidth(VerifyProvider instance, int width) {
    instance.width = width;
  }

  @Named("height")
  @InjectedFieldSignature("com.platform.usercenter.verify.provider.VerifyProvider.height")
  public static void injectHeight(VerifyProvider instance, int height) {
    instance.height = height;
  }

  @Override
  public void injectMembers(VerifyProvider instance) {
    // Values are fetched here, not in the constructor, so each injected instance receives whatever
    // its provider returns at that moment.
    injectMVerifyRepository(instance, mVerifyRepositoryProvider.get());
    // The Integer from the provider is unboxed to int for the setter; a provider returning null
    // would throw NullPointerException at this call.
    injectWidth(instance, widthProvider.get());
    injectHeight(instance, heightProvider.get());
  }
}
