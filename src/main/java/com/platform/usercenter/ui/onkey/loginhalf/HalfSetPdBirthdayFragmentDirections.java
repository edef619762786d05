/*
 * Provides the navigation actions that can start from this fragment. One action is defined here:
 * it opens the date selection dialog and carries the initial birthday string as its only argument.
 * The other four factory methods return the matching actions from NavMulLoginDirections unchanged,
 * so those destinations are shared with the rest of that navigation graph.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class HalfSetPdBirthdayFragmentDirections {
  /**
   * Only static factory methods are offered, so no instance is created.
   */
  private HalfSetPdBirthdayFragmentDirections() {
  }

  @NonNull
  public static ActionSetPwdBirthdayToDialogSelectDate actionSetPwdBirthdayToDialogSelectDate(
      @NonNull String birthday) {
    return new ActionSetPwdBirthdayToDialogSelectDate(birthday);
  }

  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String from, @NonNull String processToken) {
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(from, processToken);
  }

  @NonNull
  public static NavMulLoginDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String from, @NonNull String processToken, @NonNull String uiType,
      boolean newRegister) {
    return NavMulLoginDirections.actionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean isOnLinePhone, @NonNull String mobile) {
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(isOnLinePhone, mobile);
  }

  /**
   * Holds its single argument in a map and exposes it as a Bundle under the key "birthday".
   */
  public static class ActionSetPwdBirthdayToDialogSelectDate implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null birthday is rejected at construction, so the key is always present afterwards.
     */
    private ActionSetPwdBirthdayToDialogSelectDate(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
    }

    /**
     * Replaces the stored value and returns this action, so calls can be chained before navigate.
     */
    @NonNull
    public ActionSetPwdBirthdayToDialogSelectDate setBirthday(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes made to it do not reach the stored
      // argument.
      Bundle __result = new Bundle();
      if (arguments.containsKey("birthday")) {
        String birthday = (String) arguments.get("birthday");
        __result.putString("birthday", birthday);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resolves to the destination id in R that navigate uses to find the dialog.
      return R.id.action_set_pwd_birthday_to_dialog_select_date;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBirthday() {
      return (String) arguments.get("birthday");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSetPwdBirthdayToDialogSelectDate that = (ActionSetPwdBirthdayToDialogSelectDate) object;
      if (arguments.containsKey("birthday") != that.arguments.containsKey("birthday")) {
        return false;
      }
      if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hash starts from 1, folds in the birthday hash (0 when null) with multiplier 31, and then
      // adds the action id after a further multiply by 31.
      int result = 1;
      result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSetPwdBirthdayToDialogSelectDate(actionId=" + getActionId() + "){"
          + "birthday=" + getBirthday()
          + "}";
    }
  }
}
