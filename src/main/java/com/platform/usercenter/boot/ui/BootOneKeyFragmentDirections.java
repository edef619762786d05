/*
 * Builds the navigation directions the one-key boot screen can fire. Two builder classes, one for
 * password login and one for verify login, collect arguments in a map through null-checked
 * setters. Each turns its map into a Bundle in getArguments and fills a default for any unset key.
 * The two global actions forward to NavBootDirections. Unlike the verify-login builder in
 * BootMainFragmentDirections, the one here reads an unset keyboard flag as false in its getter,
 * equals, hashCode and toString.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootOneKeyFragmentDirections {

  /**
   * The private constructor means the class is used only through its static factory methods.
   */
  private BootOneKeyFragmentDirections() {}

  /**
   * Returns an empty password-login builder; it carries only countryCode and userName.
   */
  @NonNull
  public static ActionToFragmentBootPasswordLogin actionToFragmentBootPasswordLogin() {
    return new ActionToFragmentBootPasswordLogin();
  }

  @NonNull
  public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
    return new ActionToFragmentBootVerifyMainLogin();
  }

  /**
   * Forwards to NavBootDirections unchanged so this screen can fire the shared global actions.
   */
  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(
      @NonNull String countryCode, @NonNull String userName, boolean fromThirdRegister) {
    return NavBootDirections.actionGlobalToFragmentBootSetPd(countryCode, userName, fromThirdRegister);
  }

  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(
      @NonNull String countryCode, @NonNull String userName) {
    return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(countryCode, userName);
  }

  public static class ActionToFragmentBootPasswordLogin implements NavDirections {
    /**
     * Keeps only the arguments a setter stored, so a missing key means unset rather than null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Reachable only through actionToFragmentBootPasswordLogin.
     */
    private ActionToFragmentBootPasswordLogin() {
      }

    @NonNull
    public ActionToFragmentBootPasswordLogin setCountryCode(@NonNull String countryCode) {
      // The run-time null check backs the @NonNull annotation, so a stored string is never null.
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public ActionToFragmentBootPasswordLogin setUserName(@NonNull String userName) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Writes both keys every time, using an empty string for an unset one, so the destination
      // always finds countryCode and userName.
      Bundle __result = new Bundle();
      if (arguments.containsKey("countryCode")) {
        String countryCode = (String) arguments.get("countryCode");
        __result.putString("countryCode", countryCode);
      } else {
        __result.putString("countryCode", "");
      }
      if (arguments.containsKey("userName")) {
        String userName = (String) arguments.get("userName");
        __result.putString("userName", userName);
      } else {
        __result.putString("userName", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_fragment_boot_password_login;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCountryCode() {
      // Returns null when setCountryCode was never called, since only getArguments supplies the
      // empty default; getUserName works the same way.
      return (String) arguments.get("countryCode");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToFragmentBootPasswordLogin that = (ActionToFragmentBootPasswordLogin) object;
      // Compares presence and value for each key, then the action id; two fresh builders are
      // equal.
      if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
        return false;
      }
      if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
        return false;
      }
      if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
        return false;
      }
      if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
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
      // With nothing set each string adds 0, so 1 becomes 31, then 961, and the result is 29791
      // plus the action id.
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints null for any string argument that was never set.
      return "ActionToFragmentBootPasswordLogin(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + ", userName=" + getUserName()
          + "}";
    }
  }

  /**
   * Builds the verify-login action with countryCode, userName and the is_show_keyboard flag; any
   * of them may be left unset.
   */
  public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToFragmentBootVerifyMainLogin() {
      }

    @NonNull
    public ActionToFragmentBootVerifyMainLogin setCountryCode(@NonNull String countryCode) {
      // Same check as the password-login setters: null throws IllegalArgumentException before
      // anything is stored.
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @NonNull
    public ActionToFragmentBootVerifyMainLogin setUserName(@NonNull String userName) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    @NonNull
    public ActionToFragmentBootVerifyMainLogin setIsShowKeyboard(boolean isShowKeyboard) {
      // The flag is stored boxed; the presence of the key, not its value, marks it as set.
      this.arguments.put("is_show_keyboard", isShowKeyboard);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Always writes all three keys, with an empty string or false for unset ones; for example,
      // setIsShowKeyboard(true) alone gives countryCode "", userName "" and is_show_keyboard true.
      Bundle __result = new Bundle();
      if (arguments.containsKey("countryCode")) {
        String countryCode = (String) arguments.get("countryCode");
        __result.putString("countryCode", countryCode);
      } else {
        __result.putString("countryCode", "");
      }
      if (arguments.containsKey("userName")) {
        String userName = (String) arguments.get("userName");
        __result.putString("userName", userName);
      } else {
        __result.putString("userName", "");
      }
      if (arguments.containsKey("is_show_keyboard")) {
        boolean isShowKeyboard = (boolean) arguments.get("is_show_keyboard");
        __result.putBoolean("is_show_keyboard", isShowKeyboard);
      } else {
        __result.putBoolean("is_show_keyboard", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This builder and the one in BootMainFragmentDirections use the same action id.
      return R.id.action_to_fragment_boot_verify_main_login;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCountryCode() {
      // Returns null when unset; getArguments alone supplies the empty default.
      return (String) arguments.get("countryCode");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    /**
     * Returns false if setIsShowKeyboard was never called, matching the default in getArguments.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsShowKeyboard() {
      return arguments.containsKey("is_show_keyboard") && (boolean) arguments.get("is_show_keyboard");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToFragmentBootVerifyMainLogin that = (ActionToFragmentBootVerifyMainLogin) object;
      if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
        return false;
      }
      if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
        return false;
      }
      if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
        return false;
      }
      if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
        return false;
      }
      // A flag set to false and an unset flag still differ here, because presence is checked
      // before the values.
      if (arguments.containsKey("is_show_keyboard") != that.arguments.containsKey("is_show_keyboard")) {
        return false;
      }
      // Compares both flags; an unset flag reads as false.
      if (getIsShowKeyboard() != that.getIsShowKeyboard()) {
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
      // Mixes the fields with a factor of 31 and counts an unset flag as false, so
      // setIsShowKeyboard(true) alone gives 31, 961, 29792 and then 923552 plus the action id.
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + (getIsShowKeyboard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses getIsShowKeyboard, so an unset flag prints as false rather than null.
      return "ActionToFragmentBootVerifyMainLogin(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + ", userName=" + getUserName()
          + ", isShowKeyboard=" + getIsShowKeyboard()
          + "}";
    }
  }
}
