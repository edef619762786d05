/*
 * Builds the navigation requests for the full-screen login graph. Actions with arguments are
 * NavDirections classes that check non-null strings in a private constructor, keep the values in a
 * HashMap and copy them into a fresh Bundle in getArguments. Actions without arguments are plain
 * ActionOnlyNavDirections holding only an action id, which give the destination an empty Bundle.
 * Callers create these objects only through the static factories and hand them to a NavController.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.R;

import java.util.HashMap;

/**
 * The actions of the full-screen login graph (nav_logged); argument keys are the ones the destinations' Args classes read.
 */
public class NavLoggedDirections {
  /**
   * Private so only the static factories are used.
   */
  private NavLoggedDirections() {
  }

  @NonNull
  public static ActionFragmentLoginToFragmentVerifyCodeLogin actionFragmentLoginToFragmentVerifyCodeLogin(@NonNull String from) {
    return new ActionFragmentLoginToFragmentVerifyCodeLogin(from);
  }

  /**
   * Has no arguments, so the library class carries the action id alone.
   */
  @NonNull
  public static NavDirections actionFragmentLoginToRegisterSmsFragment() {
    return new ActionOnlyNavDirections(R.id.action_fragment_login_to_register_sms_fragment);
  }

  @NonNull
  public static ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd(boolean showSkip, @NonNull String from) {
    return new ActionGlobalFullLoginSetPwd(showSkip, from);
  }

  @NonNull
  public static NavDirections actionGlobalPasswordLoginToMoreLoginDialog() {
    return new ActionOnlyNavDirections(R.id.action_global_password_login_to_more_login_dialog);
  }

  @NonNull
  public static ActionGlobalRegisterAgeAreaPassFragment actionGlobalRegisterAgeAreaPassFragment(boolean isNewRegister) {
    return new ActionGlobalRegisterAgeAreaPassFragment(isNewRegister);
  }

  public static class ActionFragmentLoginToFragmentVerifyCodeLogin implements NavDirections {
    /**
     * Filled once in the constructor; the getters and getArguments only read it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentLoginToFragmentVerifyCodeLogin(@NonNull String from) {
      // Throws before the put, so a null from never reaches the Bundle.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_login_to_fragment_verify_code_login;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }
  }

  public static class ActionGlobalFullLoginSetPwd implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalFullLoginSetPwd(boolean showSkip, @NonNull String from) {
      // show_skip is stored before from is checked. If from is null the constructor throws, and
      // the half-built object is never returned.
      this.arguments.put("show_skip", showSkip);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_full_login_set_pwd;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is made on each call. Both keys are always present because the constructor
      // puts them, so the casts never unbox a missing value.
      Bundle __result = new Bundle();
      if (arguments.containsKey("show_skip")) {
        boolean showSkip = (boolean) arguments.get("show_skip");
        __result.putBoolean("show_skip", showSkip);
      }
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getShowSkip() {
      return (boolean) arguments.get("show_skip");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }
  }

  /**
   * Carries only a primitive boolean, so no null checks are needed and getIsNewRegister always
   * finds is_new_register.
   */
  public static class ActionGlobalRegisterAgeAreaPassFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalRegisterAgeAreaPassFragment(boolean isNewRegister) {
      this.arguments.put("is_new_register", isNewRegister);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_register_age_area_pass_fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("is_new_register")) {
        // The key is is_new_register, which differs from the new_register key used by the boot
        // graph's set-password action.
        boolean isNewRegister = (boolean) arguments.get("is_new_register");
        __result.putBoolean("is_new_register", isNewRegister);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsNewRegister() {
      return (boolean) arguments.get("is_new_register");
    }
  }
}
