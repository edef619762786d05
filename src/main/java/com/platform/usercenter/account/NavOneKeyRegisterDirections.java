/*
 * Builds the single argument-free global action of the one-key register graph as an
 * ActionOnlyNavDirections, which carries only the action id and gives the destination an empty
 * Bundle.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.R;

import java.util.HashMap;

/**
 * The global actions of the one-key register graph (nav_one_key_register).
 */
public class NavOneKeyRegisterDirections {
  private NavOneKeyRegisterDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNewUserRegister() {
    return new ActionOnlyNavDirections(R.id.action_global_new_user_register);
  }
}
