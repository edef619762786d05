/*
 * Builds the navigation actions that leave the choose-login destination. One method returns a
 * plain action with no arguments. Another returns an action carrying a required type_business
 * string. The other four pass straight through to NavMulLoginDirections. Callers hand the result
 * to NavController.navigate, which reads its action id and arguments.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class ChooseLoginFragmentDirections {
  /**
   * Private, so the class offers only its static factory methods.
   */
  private ChooseLoginFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentMulChooseLoginToFragmentOnekeyLogin() {
    // Same action id that ChooseLoginFragment passes directly to navigate for the single-entry
    // case; no arguments are attached.
    return new ActionOnlyNavDirections(R.id.action_fragment_mul_choose_login_to_fragment_onekey_login);
  }

  @NonNull
  public static ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo actionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(
      @NonNull String typeBusiness) {
    return new ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(typeBusiness);
  }

  /**
   * These shared actions are forwarded unchanged, so their ids and argument checks come from
   * NavMulLoginDirections.
   */
  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  @NonNull
  public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String callChanel, @NonNull String startFrom,
      @NonNull String needSetPassword, boolean isNew) {
    return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(callChanel, startFrom, needSetPassword, isNew);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String token, @NonNull String account) {
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(token, account);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean isLogin, @NonNull String account) {
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(isLogin, account);
  }

  /**
   * Carries type_business to the SIM selection screen. The constructor is private, so instances
   * come only from the static factory above. A null value is rejected with
   * IllegalArgumentException both when the action is created and in the setter.
   */
  public static class ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(@NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
    }

    /**
     * Replaces any earlier value and returns this, so calls can be chained before navigating.
     */
    @NonNull
    public ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo setTypeBusiness(
        @NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changing the returned bundle does not affect this
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("type_business")) {
        String typeBusiness = (String) arguments.get("type_business");
        __result.putString("type_business", typeBusiness);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_mul_choose_login_to_fragment_mul_onekey_select_sim_info;
    }

    @NonNull
    public String getTypeBusiness() {
      return (String) arguments.get("type_business");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo that = (ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo) object;
      if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
        return false;
      }
      if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
        return false;
      }
      // The action id is also compared, though every instance of this class returns the same id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
      // Example: with "LOGIN" the result is 31 * (31 + "LOGIN".hashCode()) + the action id, in int
      // arithmetic that may wrap around.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The action id goes into the text, so log lines show which transition the arguments belong
      // to.
      return "ActionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo(actionId=" + getActionId() + "){"
          + "typeBusiness=" + getTypeBusiness()
          + "}";
    }
  }
}
