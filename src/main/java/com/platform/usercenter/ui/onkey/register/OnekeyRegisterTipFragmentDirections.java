/*
 * Exposes the global new-user registration action from the tip screen by returning the one built
 * by NavOneKeyRegisterDirections.
 */
package com.platform.usercenter.ui.onkey.register;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavOneKeyRegisterDirections;

public class OnekeyRegisterTipFragmentDirections {
  private OnekeyRegisterTipFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNewUserRegister() {
    return NavOneKeyRegisterDirections.actionGlobalNewUserRegister();
  }
}
