/*
 * Builds the navigation actions that leave the boot SIM-selection dialog. There is one local
 * action to the main verify-login screen, with an optional country code, user name and keyboard
 * flag, and two pass-throughs that return the global actions from NavBootDirections. A caller gets
 * an action from a static factory, chains setters on it, and the navigation component then reads
 * getActionId and getArguments. Values sit in a raw map until getArguments copies them into a new
 * Bundle and fills a default for each key that was never set.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootSelectSimDialogFragmentDirections {
  /**
   * Private so that only the static factories create actions.
   */
  private BootSelectSimDialogFragmentDirections() {
  }

  @NonNull
  public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
    return new ActionToFragmentBootVerifyMainLogin();
  }

  /**
   * Both strings are required at creation because the global action takes them as mandatory
   * arguments instead of through setters.
   */
  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(
      @NonNull String processToken, @NonNull String userName) {
    return NavBootDirections.actionGlobalToFragmentBootVerifyCodeLogin(processToken, userName);
  }

  @NonNull
  public static NavBootDirections.ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(
      @NonNull String processToken, @NonNull String userName, boolean newRegister) {
    return NavBootDirections.actionGlobalToFragmentBootSetPd(processToken, userName, newRegister);
  }

  public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
    /**
     * Keys are the Bundle keys themselves, and whether a key is present records whether its setter
     * was called, which equals compares separately from the values.
     */
    private final HashMap arguments = new HashMap();

    private ActionToFragmentBootVerifyMainLogin() {
    }

    @NonNull
    public ActionToFragmentBootVerifyMainLogin setCountryCode(@NonNull String countryCode) {
      // The annotation alone does not stop a null at runtime, so this check throws before the map
      // can ever hold a null string for getArguments to copy.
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
      // The flag is stored boxed and is unboxed again in getArguments and getIsShowKeyboard.
      this.arguments.put("is_show_keyboard", isShowKeyboard);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      // Unset strings become an empty string and an unset flag becomes false; for example, calling
      // only setUserName("a") yields countryCode "", userName "a", is_show_keyboard false.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
      // Likewise null when setUserName was never called.
      return (String) arguments.get("userName");
    }

    /**
     * Returns false if setIsShowKeyboard was never called, matching the default in getArguments;
     * equals, hashCode and toString all call this.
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
      // Presence is compared before value, so an action with countryCode set to "" is not equal to
      // one where it was never set, even though both produce the same Bundle.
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
      if (getIsShowKeyboard() != that.getIsShowKeyboard()) {
        return false;
      }
      // Both actions have the same class and so the same constant id, which makes this check
      // always pass between two instances.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashes values only, not key presence; equal objects still hash alike because equals
      // demands equal values, so this is consistent.
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + (getIsShowKeyboard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionToFragmentBootVerifyMainLogin(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + ", userName=" + getUserName()
          + ", isShowKeyboard=" + getIsShowKeyboard()
          + "}";
    }
  }
}
