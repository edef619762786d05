/*
 * Static holder of navigation actions for BootLoginSuccessFragment; each method forwards its
 * arguments unchanged to the matching global action in NavBootDirections.
 */
package com.platform.usercenter.boot.ui;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.NavBootDirections;

public class BootLoginSuccessFragmentDirections {
  /**
   * Private constructor, as the class is only a namespace for the static factories.
   */
  private BootLoginSuccessFragmentDirections() {
  }

  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(
      @NonNull String email, @NonNull String operateToken, boolean isRegisterEmail) {
    return NavBootDirections.actionGlobalToFragmentBootSetPd(email, operateToken, isRegisterEmail);
  }

  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(
      @NonNull String keyName, @NonNull String mOperateToken) {
    return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(keyName, mOperateToken);
  }
}
