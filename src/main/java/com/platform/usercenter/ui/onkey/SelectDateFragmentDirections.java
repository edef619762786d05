/*
 * Exposes the navigation actions that can be taken from SelectDateFragment. Each static method
 * forwards to the same-named NavLoggedDirections factory with identical arguments, so the returned
 * directions are exactly those. The class holds no state, and its private constructor prevents
 * instantiation.
 */
package com.platform.usercenter.ui.onkey;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;

public class SelectDateFragmentDirections {
  private SelectDateFragmentDirections() {
  }

  /**
   * The mobileLogin string is passed through as the action's argument without any checking here.
   */
  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String mobileLogin) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(mobileLogin);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }

  /**
   * Both isAll and verifyTicket are forwarded unchanged to the global set-password action.
   */
  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean isAll,
      @NonNull String verifyTicket) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(isAll, verifyTicket);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean openCtaExperiment) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(openCtaExperiment);
  }
}
