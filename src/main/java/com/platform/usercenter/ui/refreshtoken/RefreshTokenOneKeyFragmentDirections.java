/*
 * Exposes this fragment's two exits by handing the arguments unchanged to
 * NavRefreshTokenDirections: password login with its source tag, and verify-code login with a
 * quick-login flag and login type.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.annotation.NonNull;

import com.platform.usercenter.diff.com.NavRefreshTokenDirections;

public class RefreshTokenOneKeyFragmentDirections {
  private RefreshTokenOneKeyFragmentDirections() {
  }

  @NonNull
  public static NavRefreshTokenDirections.ActionFragmentLoginWithPassword actionFragmentLoginWithPassword(
      @NonNull String from) {
    return NavRefreshTokenDirections.actionFragmentLoginWithPassword(from);
  }

  @NonNull
  public static NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode actionFragmentLoginWithVerifyCode(
      boolean quickLogin, @NonNull String loginType) {
    return NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(quickLogin, loginType);
  }
}
