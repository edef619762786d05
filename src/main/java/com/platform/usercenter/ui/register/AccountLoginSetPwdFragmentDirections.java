/*
 * Exposes the navigation actions available from the login set-password screen. Each is a static
 * factory that forwards to the matching global action in NavLoggedDirections, so callers get the
 * same NavDirections objects as any other screen in that graph.
 */
package com.platform.usercenter.ui.register;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;

public class AccountLoginSetPwdFragmentDirections {
  /**
   * The private constructor keeps the class from being instantiated, since it only holds static
   * factories.
   */
  private AccountLoginSetPwdFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean bind) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(bind);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean bind,
      @NonNull String sourceType) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(bind, sourceType);
  }

  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String tokenId) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(tokenId);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }
}
