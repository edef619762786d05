/*
 * Navigation actions for the more-login dialog. Each of the five methods forwards its arguments to
 * the NavLoggedDirections factory of the same name. The set matches the one offered to the account
 * container fragment, so both screens reach the same destinations.
 */
package com.platform.usercenter.ui.login;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;

public class AccountLoginMoreDialogFragmentDirections {
  /**
   * Not instantiable; use the static methods.
   */
  private AccountLoginMoreDialogFragmentDirections() {
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean autoRegister,
      @NonNull String extra) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(autoRegister, extra);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean checkIn) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(checkIn);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String username) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(username);
  }
}
