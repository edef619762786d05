/*
 * Lists the navigation actions reachable from the birthday password page. Most of them forward to
 * the shared NavLoggedDirections. actionSetPwdBirthdayToDialogSelectDate is defined here and
 * carries the starting "birthday" string to the date dialog. That action keeps its argument in a
 * map and hands it to the NavController as a Bundle through getArguments. It compares by argument
 * and action id.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountSetPdBirthdayFragmentDirections {
  /**
   * Holds only static factories and is never instantiated.
   */
  private AccountSetPdBirthdayFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    // Global actions shared with other pages are delegated, so their ids and arguments are defined
    // in NavLoggedDirections.
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean fromRegister,
      @NonNull String processToken) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(fromRegister, processToken);
  }

  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String loginUserName) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(loginUserName);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean fromRegister) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(fromRegister);
  }

  @NonNull
  public static ActionSetPwdBirthdayToDialogSelectDate actionSetPwdBirthdayToDialogSelectDate(
      @NonNull String birthday) {
    // The fragment calls this with either the chosen date or a default derived from today.
    return new ActionSetPwdBirthdayToDialogSelectDate(birthday);
  }

  public static class ActionSetPwdBirthdayToDialogSelectDate implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSetPwdBirthdayToDialogSelectDate(@NonNull String birthday) {
      // Rejects null at creation, and setBirthday keeps the same rule, so getBirthday never
      // returns null.
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
    }

    @SuppressWarnings("unchecked")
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
      // The action id is a constant, so two instances of this class differ only by birthday.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int getActionId() {
      // Resource id that the NavController looks up in its graph to pick the destination.
      return R.id.action_set_pwd_birthday_to_dialog_select_date;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so callers cannot change the stored map through it.
      Bundle __result = new Bundle();
      if (arguments.containsKey("birthday")) {
        String birthday = (String) arguments.get("birthday");
        __result.putString("birthday", birthday);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getBirthday() {
      return (String) arguments.get("birthday");
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
      // Mixes the action id in after the birthday hash, using the multiplier 31.
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSetPwdBirthdayToDialogSelectDate setBirthday(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      // Returns this so calls can be chained before navigating.
      this.arguments.put("birthday", birthday);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionSetPwdBirthdayToDialogSelectDate(actionId=" + getActionId() + "){"
          + "birthday=" + getBirthday()
          + "}";
    }
  }
}
