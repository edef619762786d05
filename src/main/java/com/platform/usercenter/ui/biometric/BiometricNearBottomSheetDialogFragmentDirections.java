/*
 * Navigation actions reachable from the biometric bottom-sheet dialog, each passing its arguments
 * unchanged to NavMulLoginDirections and returning that class's action type. Three actions take
 * non-null string arguments, some with a boolean flag; actionGlobalSetPass takes none and returns
 * plain NavDirections.
 */
package com.platform.usercenter.ui.biometric;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;

public class BiometricNearBottomSheetDialogFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factory methods.
   */
  private BiometricNearBottomSheetDialogFragmentDirections() {
  }

  @NonNull
  public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String operateType, @NonNull String usernametype, @NonNull String username,
      boolean isRegister) {
    return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(operateType, usernametype, username, isRegister);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean isForceBind, @NonNull String operateType) {
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(isForceBind, operateType);
  }

  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String operateType, @NonNull String account) {
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(operateType, account);
  }
}
