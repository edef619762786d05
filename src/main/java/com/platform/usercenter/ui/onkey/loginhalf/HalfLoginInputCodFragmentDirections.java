/*
 * Builds the navigation actions that leave the code-input screen. It offers one local action to
 * the birthday screen and three global actions that are delegated to NavMulLoginDirections. The
 * local action keeps its four arguments in a map keyed by the same names the destination reads
 * from its Bundle. Its constructor and setters reject null strings. getArguments copies the map
 * into a fresh Bundle on each call. equals and hashCode compare the same argument values plus the
 * action id, so two actions built with the same values are interchangeable.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class HalfLoginInputCodFragmentDirections {
  /**
   * Private so the class is used only through its static factory methods.
   */
  private HalfLoginInputCodFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String from, @NonNull String processToken, @NonNull String uiType,
      boolean newRegister) {
    // Returns a mutable action, so a caller can still change any argument through the chained
    // setters before handing it to the navigation controller.
    return new ActionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String from, @NonNull String processToken) {
    // Delegates to the shared graph's directions, so this screen navigates with the same action id
    // and argument keys as any other screen that uses the global action.
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(from, processToken);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean newRegister, @NonNull String processToken) {
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(newRegister, processToken);
  }

  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * Keys are the Bundle names, such as "process_token" and not "processToken". Values are either
     * Strings or an autoboxed Boolean, which the getters cast back.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken,
        @NonNull String uiType, boolean newRegister) {
      // The @NonNull annotations are not enforced at runtime, so each string is checked before it
      // is stored. A null throws IllegalArgumentException and no action is returned.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      // The primitive boolean is autoboxed, so this entry can never hold null.
      this.arguments.put("new_register", newRegister);
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      // Returning this allows chaining, for example actionFragmentLoginSetPdBirthday("a", "t",
      // "u", false).setNewRegister(true).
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
    public ActionFragmentLoginSetPdBirthday setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setNewRegister(boolean newRegister) {
      this.arguments.put("new_register", newRegister);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The constructor stores all four keys, so in practice every containsKey check passes and
      // the Bundle always carries all four entries.
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("process_token")) {
        String processToken = (String) arguments.get("process_token");
        __result.putString("process_token", processToken);
      }
      if (arguments.containsKey("ui_type")) {
        String uiType = (String) arguments.get("ui_type");
        __result.putString("ui_type", uiType);
      }
      if (arguments.containsKey("new_register")) {
        // The stored value always comes from the constructor or setNewRegister as a Boolean, so
        // this unboxing cast succeeds.
        boolean newRegister = (boolean) arguments.get("new_register");
        __result.putBoolean("new_register", newRegister);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The destination is chosen by this graph action id, while getArguments supplies its inputs.
      return R.id.action_fragment_login_set_pd_birthday;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @SuppressWarnings("unchecked")
    public boolean getNewRegister() {
      // Unboxes the value stored in the constructor or setNewRegister, so it never sees null.
      return (boolean) arguments.get("new_register");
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
      // Key presence is compared before the value, so a missing key and a key mapped to null are
      // told apart. The same two-step check repeats for every argument.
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
      if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
        return false;
      }
      if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
        return false;
      }
      if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
        return false;
      }
      if (getNewRegister() != that.getNewRegister()) {
        return false;
      }
      // getActionId returns the same constant for every instance of this class, so once the class
      // check has passed this comparison cannot fail.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the same fields that equals compares, using the multiplier 31, so equal actions
      // always hash alike. For example, newRegister true adds 1 before the final multiply by 31
      // and the addition of the action id.
      int result = 1;
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
      result = 31 * result + (getNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", processToken=" + getProcessToken()
          + ", uiType=" + getUiType()
          + ", newRegister=" + getNewRegister()
          + "}";
    }
  }
}
