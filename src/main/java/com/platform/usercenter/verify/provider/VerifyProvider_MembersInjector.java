package com.platform.usercenter.verify.provider;

import com.platform.usercenter.verify.repository.IVerifyRepository;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;

import f8.g;

import n8.b_2;
import n8.c_2;

/**
 * Fills the repository and the two "width" and "height" integers of a VerifyProvider from the
 * three providers passed in at construction.
 */
@e_2
public final class VerifyProvider_MembersInjector implements g<VerifyProvider> {
  private final c_2<IVerifyRepository> mVerifyRepositoryProvider;

  private final c_2<Integer> widthProvider;

  private final c_2<Integer> heightProvider;

  public VerifyProvider_MembersInjector(c_2<IVerifyRepository> mVerifyRepositoryProvider,
      c_2<Integer> widthProvider, c_2<Integer> heightProvider) {
    this.mVerifyRepositoryProvider = mVerifyRepositoryProvider;
    this.widthProvider = widthProvider;
    this.heightProvider = heightProvider;
  }

  public static g<VerifyProvider> create(
      c_2<IVerifyRepository> mVerifyRepositoryProvider, c_2<Integer> widthProvider,
      c_2<Integer> heightProvider) {
    return new VerifyProvider_MembersInjector(mVerifyRepositoryProvider, widthProvider, heightProvider);
  }

  /**
   * The signature string names the target field and must match it exactly.
   */
  @InjectedFieldSignature("com.platform.usercenter.verify.provider.VerifyProvider.mVerifyRepository")
  public static void injectMVerifyRepository(VerifyProvider instance,
      IVerifyRepository mVerifyRepository) {
    instance.mVerifyRepository = mVerifyRepository;
  }

  /**
   * The "width" qualifier picks which Integer binding feeds this field, since width and height
   * share the Integer type.
   */
  @b_2("width")
  @InjectedFieldSignature("com.platform.usercenter.verify.provider.VerifyProvider.width")
  public static void injectWidth(VerifyProvider instance, int width) {
    instance.width = width;
  }

  @b_2("height")
  @InjectedFieldSignature("com.platform.usercenter.verify.provider.VerifyProvider.height")
  public static void injectHeight(VerifyProvider instance, int height) {
    instance.height = height;
  }

  @Override
  public void injectMembers(VerifyProvider instance) {
    // Each provider is read once per call, so every injected instance gets whatever value its
    // provider returns at that moment.
    injectMVerifyRepository(instance, mVerifyRepositoryProvider.get());
    injectWidth(instance, widthProvider.get());
    injectHeight(instance, heightProvider.get());
  }
}
