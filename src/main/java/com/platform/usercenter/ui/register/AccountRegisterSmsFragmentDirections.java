/*
 * Defines the navigation actions reachable from the SMS registration screen. Five of them forward
 * to shared global actions in NavLoggedDirections. The sixth, which leads to the birthday step, is
 * built here as a NavDirections whose arguments stay in a HashMap until the navigation library
 * asks for them as a Bundle. Callers create it through the static factory and may overwrite values
 * with the chained setters, and the navigator then reads getActionId and getArguments.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class AccountRegisterSmsFragmentDirections {
  private AccountRegisterSmsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog();
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(
      boolean bind) {
    return NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(bind);
  }

  @NonNull
  public static NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean bind,
      @NonNull String sourceType) {
    return NavLoggedDirections.actionGlobalFullLoginSetPwd(bind, sourceType);
  }

  @NonNull
  public static NavLoggedDirections.ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(
      @NonNull String tokenId) {
    return NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin(tokenId);
  }

  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment();
  }

  /**
   * All three arguments are required here, so every instance starts with the keys from,
   * process_token and new_register present.
   */
  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String from, @NonNull String processToken, boolean newRegister) {
    return new ActionFragmentLoginSetPdBirthday(from, processToken, newRegister);
  }

  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * The map is keyed by the navigation argument names, which are process_token and new_register
     * in snake case rather than the Java names. The constructor fills all three keys, and nothing
     * in this class removes them.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken,
        boolean newRegister) {
      // The null checks enforce the @NonNull contract at runtime, because the annotation alone
      // does not stop a Java caller from passing null. Failing here keeps a null string out of the
      // Bundle.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      // The boolean is autoboxed to Boolean when stored, and the getters unbox it again.
      this.arguments.put("new_register", newRegister);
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
    public ActionFragmentLoginSetPdBirthday setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setNewRegister(boolean newRegister) {
      this.arguments.put("new_register", newRegister);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Each key is copied only if it is present. Construction always sets all three, so the
      // Bundle carries from, process_token and new_register.
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("process_token")) {
        String processToken = (String) arguments.get("process_token");
        __result.putString("process_token", processToken);
      }
      if (arguments.containsKey("new_register")) {
        boolean newRegister = (Boolean) arguments.get("new_register");
        __result.putBoolean("new_register", newRegister);
      }
      return __result;
    }

    @Override
    public int getActionId() {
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
      // This unboxes the stored Boolean. The constructor always stores one, so this never meets a
      // null.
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
      // Equality compares key presence and then value for each argument in turn, then the action
      // id. Two actions built with the same three values are therefore equal.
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
      int result = 1;
      // A standard 31-multiplier hash over the same fields that equals compares keeps the two
      // consistent. A true newRegister contributes 1 and a false one contributes 0.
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
