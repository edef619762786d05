/*
 * Builds the navigation directions available from the boot main screen. Two global actions just
 * forward to NavBootDirections, and the SIM dialog action carries no arguments. Two builder
 * classes collect optional arguments in a map, then write every key into a Bundle, using "" or
 * false for keys that were not set. Their equals, hashCode and toString treat two directions with
 * the same action and arguments as equal.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootOverseaMainFragmentDirections {
  /**
   * Only the static factories are used, so no instance is ever created.
   */
  private BootOverseaMainFragmentDirections() {
  }

  /**
   * Forwards to NavBootDirections with the same arguments.
   */
  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(
      @NonNull String countryCode, @NonNull String userName) {
    return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(countryCode, userName);
  }

  /**
   * Same forwarding. The main fragment calls NavBootDirections directly for this set-password
   * action.
   */
  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(
      @NonNull String processToken, @NonNull String pageFlag, boolean isThirdRegister) {
    return NavBootDirections.actionGlobalToFragmentBootSetPd(processToken, pageFlag, isThirdRegister);
  }

  /**
   * Returns a fresh builder with nothing set; all three of its arguments are optional.
   */
  @NonNull
  public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
    return new ActionToFragmentBootVerifyMainLogin();
  }

  @NonNull
  public static ActionToFragmentBootPasswordLogin actionToFragmentBootPasswordLogin() {
    return new ActionToFragmentBootPasswordLogin();
  }

  /**
   * Has no arguments, so a plain ActionOnlyNavDirections carrying the action id is enough. The
   * fragment also navigates by that same id directly.
   */
  @NonNull
  public static NavDirections actionToFragmentBootSelectSimDialog() {
    return new ActionOnlyNavDirections(R.id.action_to_fragment_boot_select_sim_dialog);
  }

  /**
   * Holds countryCode, userName and is_show_keyboard only after a setter has stored them. The map
   * uses the same keys that later go into the Bundle.
   */
  public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToFragmentBootVerifyMainLogin() {
    }

    /**
     * Rejects null at runtime because the annotation alone does not stop Java callers. Returns
     * this, so setters can be chained.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToFragmentBootVerifyMainLogin setCountryCode(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToFragmentBootVerifyMainLogin setUserName(@NonNull String userName) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    /**
     * Setting the flag, even to false, makes it present, and equals checks presence separately
     * from the value.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToFragmentBootVerifyMainLogin setIsShowKeyboard(boolean isShowKeyboard) {
      this.arguments.put("is_show_keyboard", isShowKeyboard);
      return this;
    }

    /**
     * Every key is always written, with defaults for unset ones, so the destination can read all
     * three. Example: setIsShowKeyboard(true) alone gives countryCode "", userName "" and
     * is_show_keyboard true.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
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
      return R.id.action_to_fragment_boot_verify_main_login;
    }

    /**
     * Reads the map directly, without the "" default that getArguments applies.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    /**
     * Unboxes the stored value, so setIsShowKeyboard must have been called first. The other
     * methods check that the flag is present before calling this.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsShowKeyboard() {
      return (boolean) arguments.get("is_show_keyboard");
    }

    /**
     * Two directions are equal only when each argument is set on both or on neither, with equal
     * values, and the action ids match. An unset flag therefore differs from one set to false.
     */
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
      if (arguments.containsKey("is_show_keyboard") != that.arguments.containsKey("is_show_keyboard")) {
        return false;
      }
      // The value is read only when the flag is present. The presence check above already matched
      // both sides.
      if (arguments.containsKey("is_show_keyboard") && getIsShowKeyboard() != that.getIsShowKeyboard()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines the fields with multiplier 31, counting null strings and an unset or false flag as
     * 0. With nothing set, 1 becomes 31, then 961, then 29791, so the result is 923521 plus the
     * action id. Unset and false flags hash alike, and equals still tells them apart.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + (arguments.containsKey("is_show_keyboard") && getIsShowKeyboard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Shows an unset flag as false.
     */
    @Override
    public String toString() {
      return "ActionToFragmentBootVerifyMainLogin(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + ", userName=" + getUserName()
          + ", isShowKeyboard=" + (arguments.containsKey("is_show_keyboard") && getIsShowKeyboard())
          + "}";
    }
  }

  /**
   * Same pattern as the verify builder, with only countryCode and userName.
   */
  public static class ActionToFragmentBootPasswordLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToFragmentBootPasswordLogin() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToFragmentBootPasswordLogin setCountryCode(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionToFragmentBootPasswordLogin setUserName(@NonNull String userName) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    /**
     * Writes both keys, using "" for any that were not set.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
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

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    /**
     * Compares the presence and value of each string, then the action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToFragmentBootPasswordLogin that = (ActionToFragmentBootPasswordLogin) object;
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

    /**
     * With nothing set, 1 becomes 31, then 961, so the result is 29791 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToFragmentBootPasswordLogin(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + ", userName=" + getUserName()
          + "}";
    }
  }
}
