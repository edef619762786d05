/*
 * Exposes the two global navigation actions reachable from the set-password screen by forwarding
 * each call unchanged to the matching NavBootDirections factory. The first action carries the
 * token, origin and new-registration flag, and the second carries only the token and origin.
 */
package com.platform.usercenter.boot.ui;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.NavBootDirections;

public class BootSetPasswordFragmentDirections {
  private BootSetPasswordFragmentDirections() {
  }

  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(
      @NonNull String processToken, @NonNull String from, boolean newRegister) {
    return NavBootDirections.actionGlobalToFragmentBootSetPd(processToken, from, newRegister);
  }

  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(
      @NonNull String processToken, @NonNull String from) {
    return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(processToken, from);
  }
}
