/*
 * Offers the navigation actions out of the refresh-token verify-login screen, each delegating
 * directly to NavRefreshTokenDirections, which defines the action types and how their arguments
 * are stored.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.annotation.NonNull;

import com.platform.usercenter.diff.com.NavRefreshTokenDirections;

public class RefreshTokenVerifyLoginFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private RefreshTokenVerifyLoginFragmentDirections() {
  }

  @NonNull
  public static NavRefreshTokenDirections.ActionFragmentLoginWithPassword actionFragmentLoginWithPassword(
      @NonNull String account) {
    return NavRefreshTokenDirections.actionFragmentLoginWithPassword(account);
  }

  @NonNull
  public static NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode actionFragmentLoginWithVerifyCode(
      boolean fromOneKey, @NonNull String accountType) {
    return NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(fromOneKey, accountType);
  }
}
