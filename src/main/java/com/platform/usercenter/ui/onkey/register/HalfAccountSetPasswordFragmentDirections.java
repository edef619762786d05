/*
 * Static entry points for the navigation actions reachable from the set-password screen. Each of
 * the four methods passes its arguments unchanged to the global action of the same name in
 * NavMulLoginDirections, so every action is defined in one place.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;

public class HalfAccountSetPasswordFragmentDirections {
  /**
   * Private constructor, so the class is used only through its static methods.
   */
  private HalfAccountSetPasswordFragmentDirections() {
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String userName, @NonNull String avatarUrl) {
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(userName, avatarUrl);
  }

  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean isExp, @NonNull String userName) {
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(isExp, userName);
  }

  /**
   * All four values, including the showH5 flag, are forwarded as given.
   */
  @NonNull
  public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String userName, @NonNull String countryCode, @NonNull String token,
      boolean showH5) {
    return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(userName, countryCode, token, showH5);
  }
}
