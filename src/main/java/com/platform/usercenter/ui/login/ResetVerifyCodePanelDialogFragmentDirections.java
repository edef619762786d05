/*
 * Exposes the navigation actions reachable from the reset-verify-code panel dialog as static
 * methods. Each one passes its arguments straight to the matching NavLoggedDirections method and
 * returns that result unchanged. It offers the same five delegating actions as the verify-code
 * login screen's directions, but not that screen's two fixed-id actions or its
 * set-password-birthday action.
 */
package com.platform.usercenter.ui.login;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;

public class ResetVerifyCodePanelDialogFragmentDirections {
  private ResetVerifyCodePanelDialogFragmentDirections() {
  }

  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String from) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(from);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(
      boolean isNotice, @NonNull String from) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(isNotice, from);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isClearTask) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(isClearTask);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }
}
