/*
 * Exposes, as static factory methods, the navigation actions that AccountSetPasswordFragment can
 * take. Each method passes its arguments unchanged to the matching factory on NavLoggedDirections
 * and returns that action for a NavController to navigate with. The class keeps no state, and its
 * private constructor prevents instances.
 */
package com.platform.usercenter.ui.register;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;

public class AccountSetPasswordFragmentDirections {
  private AccountSetPasswordFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }

  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String userName) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(userName);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isExp) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(isExp);
  }

  /**
   * Both arguments become arguments of the returned action exactly as given.
   */
  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean isExp,
      @NonNull String userName) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(isExp, userName);
  }
}
