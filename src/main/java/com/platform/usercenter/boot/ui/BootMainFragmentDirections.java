/*
 * Builds the navigation directions the main boot screen can fire. Actions without arguments return
 * ActionOnlyNavDirections, and the two global actions forward to NavBootDirections. The
 * verify-login action returns a builder whose null-checked setters fill a map; getArguments turns
 * that map into a Bundle and fills a default for any unset key.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavBootDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class BootMainFragmentDirections {

  /**
   * The private constructor leaves the static factory methods as the only way in.
   */
  private BootMainFragmentDirections() {}

  @NonNull
  public static NavDirections actionToFragmentBootLoginSuccess() {
    return new ActionOnlyNavDirections(R.id.action_to_fragment_boot_login_success);
  }

  /**
   * Returns a fresh builder with nothing set; callers chain setters, and any key left unset gets
   * its default in getArguments.
   */
  @NonNull
  public static ActionToFragmentBootVerifyMainLogin actionToFragmentBootVerifyMainLogin() {
    return new ActionToFragmentBootVerifyMainLogin();
  }

  @NonNull
  public static NavDirections actionToFragmentBootOneKey() {
    return new ActionOnlyNavDirections(R.id.action_to_fragment_boot_one_key);
  }

  /**
   * Both global actions forward unchanged to NavBootDirections, so their argument checks and
   * defaults live there.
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

  @NonNull
  public static NavDirections actionToFragmentBootOverseaMain() {
    return new ActionOnlyNavDirections(R.id.action_to_fragment_boot_oversea_main);
  }

  public static class ActionToFragmentBootVerifyMainLogin implements NavDirections {
    /**
     * Holds only the arguments a setter stored; whether a key is present drives getArguments,
     * equals and toString.
     */
    private final HashMap arguments = new HashMap();

    private ActionToFragmentBootVerifyMainLogin() {
    }

    @NonNull
    public ActionToFragmentBootVerifyMainLogin setCountryCode(@NonNull String countryCode) {
      // The @NonNull annotation is not checked at run time, so the setter rejects null itself;
      // this keeps every stored string non-null.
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
      this.arguments.put("is_show_keyboard", isShowKeyboard);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Always puts all three keys, using an empty string or false for any unset one; for example,
      // after only setUserName("a") the bundle holds countryCode "", userName "a" and
      // is_show_keyboard false.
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

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCountryCode() {
      // Reads the map directly, so it returns null when setCountryCode was never called; only
      // getArguments supplies the empty default. getUserName works the same way.
      return (String) arguments.get("countryCode");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsShowKeyboard() {
      // Unboxes the stored flag as it is, so it expects setIsShowKeyboard to have been called
      // first.
      return (boolean) arguments.get("is_show_keyboard");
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
      // Each key is compared first by presence and then by value, and the action id last; two
      // builders with nothing set are equal.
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
      // The values are only compared when is_show_keyboard is set, since the presence check above
      // already matched both sides.
      if (arguments.containsKey("is_show_keyboard") && getIsShowKeyboard() != that.getIsShowKeyboard()) {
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
      // Combines the two strings, the flag and the action id with a factor of 31; an unset string
      // adds 0 and an unset flag counts as false, so with nothing set the result is 923521 plus
      // the action id.
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
      result = 31 * result + (arguments.containsKey("is_show_keyboard") && getIsShowKeyboard() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the raw stored flag, which shows null when setIsShowKeyboard was never called.
      return "ActionToFragmentBootVerifyMainLogin(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + ", userName=" + getUserName()
          + ", isShowKeyboard=" + arguments.get("is_show_keyboard")
          + "}";
    }
  }
}
