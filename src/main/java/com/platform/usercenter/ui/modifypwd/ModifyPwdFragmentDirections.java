/*
 * Navigation directions for the password form: a single action, with no arguments, that leads to
 * the success destination.
 */
package com.platform.usercenter.ui.modifypwd;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

public class ModifyPwdFragmentDirections {
  private ModifyPwdFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentModifyPwdToFragmentModifyPwdSuccess() {
    // handleResource navigates by this same action id.
    return new ActionOnlyNavDirections(R.id.action_fragment_modify_pwd_to_fragment_modify_pwd_success);
  }
}
