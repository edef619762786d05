/*
 * Collects the navigation actions available from the verify-code login screen as static factories
 * that return NavDirections. Five of them delegate to NavLoggedDirections and return its result
 * unchanged. Two wrap a fixed action id in ActionOnlyNavDirections with no arguments. The
 * set-password-birthday action is built here by ActionFragmentLoginSetPdBirthday, which stores its
 * three arguments in a map and copies them into a Bundle when getArguments is called. The private
 * constructor leaves the static methods as the only way to use the class.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountVerifyCodeLoginFragmentDirections {
  private AccountVerifyCodeLoginFragmentDirections() {
  }

  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String from) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(from);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(
      boolean isNotice, @NonNull String from) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(isNotice, from);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean isClearTask) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(isClearTask);
  }

  /**
   * Carries no arguments, so navigating with it passes only this action id and an empty argument
   * Bundle.
   */
  @NonNull
  public static NavDirections actionFragmentVerifyCodeLoginToRegisterSetPasswordFragment() {
    return new ActionOnlyNavDirections(R.id.action_fragment_verify_code_login_to_register_set_password_fragment);
  }

  @NonNull
  public static NavDirections actionGlobalVerifyCodeToResetVerifyCodeDialog() {
    return new ActionOnlyNavDirections(R.id.action_global_verify_code_to_reset_verify_code_dialog);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  /**
   * Unlike the delegating factories, this one builds its directions object locally. A null from or
   * process_token makes the constructor throw IllegalArgumentException before anything is
   * returned.
   */
  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String from, @NonNull String process_token, boolean new_register) {
    return new ActionFragmentLoginSetPdBirthday(from, process_token, new_register);
  }

  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * Maps argument name to value. new_register is stored as a boxed Boolean, and the constructor
     * fills all three keys, so every key stays present for the object's whole life.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Each nullable input is checked just before it is stored, so a null from fails before
     * process_token is even looked at.
     */
    private ActionFragmentLoginSetPdBirthday(@NonNull String from,
        @NonNull String process_token, boolean new_register) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (process_token == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", process_token);
      this.arguments.put("new_register", new_register);
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setProcessToken(@NonNull String process_token) {
      if (process_token == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", process_token);
      return this;
    }

    /**
     * Has no null check, because a primitive boolean cannot be null.
     */
    @NonNull
    public ActionFragmentLoginSetPdBirthday setNewRegister(boolean new_register) {
      this.arguments.put("new_register", new_register);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so changing the returned Bundle does not touch this
      // object. Because the constructor sets all three keys, each containsKey guard passes and the
      // Bundle ends up holding from, process_token and new_register.
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("process_token")) {
        String process_token = (String) arguments.get("process_token");
        __result.putString("process_token", process_token);
      }
      if (arguments.containsKey("new_register")) {
        boolean new_register = (Boolean) arguments.get("new_register");
        __result.putBoolean("new_register", new_register);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Identifies this action in the navigation graph. equals and hashCode also fold it in,
      // although it is the same for every instance of this class.
      return R.id.action_fragment_login_set_pd_birthday;
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    public boolean getNewRegister() {
      // Unboxes the stored Boolean. It is never null here, because the constructor and
      // setNewRegister always store a value.
      return (Boolean) arguments.get("new_register");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentLoginSetPdBirthday that = (ActionFragmentLoginSetPdBirthday) object;
      if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
        return false;
      }
      if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
        return false;
      }
      if (arguments.containsKey("process_token") != that.arguments.containsKey("process_token")) {
        return false;
      }
      if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
        return false;
      }
      if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
        return false;
      }
      // Compared as primitives after unboxing. For example, true against false makes two objects
      // unequal even when their from and process_token match.
      if (getNewRegister() != that.getNewRegister()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the fields in the same order equals checks them. new_register contributes 1 for
      // true and 0 for false, and the action id is folded in last.
      int result = 1;
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (getNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", processToken=" + getProcessToken()
          + ", newRegister=" + getNewRegister()
          + "}";
    }
  }
}
