/*
 * Supplies navigation actions for the frozen-token screen: one argument-free action built straight
 * from a resource id, and two login actions that pass their arguments unchanged to
 * NavRefreshTokenDirections; callers hand the returned NavDirections to a NavController.
 */
package com.platform.usercenter.ui.freezetoken;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.diff.com.NavRefreshTokenDirections;
import com.platform.usercenter.diff.com.R;

public class FrozenTokenFragmentDirections {
  /**
   * The private constructor leaves the static factories as the only way to use this class.
   */
  private FrozenTokenFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFreezeTokenToRefreshTokenDispatch() {
    return new ActionOnlyNavDirections(R.id.action_freeze_token_to_refresh_token_dispatch);
  }

  @NonNull
  public static NavRefreshTokenDirections.ActionFragmentLoginWithPassword actionFragmentLoginWithPassword(
      @NonNull String userName) {
    return NavRefreshTokenDirections.actionFragmentLoginWithPassword(userName);
  }

  @NonNull
  public static NavRefreshTokenDirections.ActionFragmentLoginWithVerifyCode actionFragmentLoginWithVerifyCode(
      boolean fromEmail, @NonNull String userName) {
    return NavRefreshTokenDirections.actionFragmentLoginWithVerifyCode(fromEmail, userName);
  }
}
