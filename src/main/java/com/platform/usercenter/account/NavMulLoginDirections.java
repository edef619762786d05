/*
 * Builds the navigation requests for the global actions of the half-screen login graph. Each
 * factory returns either an ActionOnlyNavDirections with just an action id, or a NavDirections
 * class that stores its arguments in a private HashMap from the constructor and copies them into a
 * new Bundle in getArguments. Non-null string arguments are checked at construction and throw
 * IllegalArgumentException if null, while the two nullable ones are stored even when null. The
 * keys put here are the ones the destination reads from its Bundle.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.R;

import java.util.HashMap;

/**
 * The global actions of the half-screen login graph (nav_mul_login); argument keys are the ones the destinations' Args classes read.
 */
public class NavMulLoginDirections {
  private NavMulLoginDirections() {
  }

  /**
   * The parameter order is from, processToken, uiType, newRegister. Swapping the first three
   * strings still compiles but sends each value under the wrong key.
   */
  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken, @NonNull String uiType, boolean newRegister) {
    return new ActionFragmentLoginSetPdBirthday(from, processToken, uiType, newRegister);
  }

  @NonNull
  public static ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(boolean showSkip, @NonNull String from) {
    return new ActionGlobalOnekeyHalfLoginSetPwd(showSkip, from);
  }

  /**
   * A set-password action with no arguments, so the destination gets an empty Bundle.
   */
  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return new ActionOnlyNavDirections(R.id.action_global_set_pass);
  }

  @NonNull
  public static ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(@Nullable String userName, @Nullable String avatarUrl) {
    return new ActionGlobalToHalfAccountSetPasswordFragment(userName, avatarUrl);
  }

  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * Written only in the constructor, so getArguments and the getters see every key.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String processToken, @NonNull String uiType, boolean newRegister) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      // Stored as process_token in snake case, while the boot graph's actions use processToken, so
      // the key must match what this graph's destination reads.
      this.arguments.put("process_token", processToken);
      if (uiType == null) {
        // The message names ui_type, the Bundle key, not the parameter uiType.
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      this.arguments.put("new_register", newRegister);
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_login_set_pd_birthday;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is made per call. The containsKey tests always pass here since the
      // constructor puts all four keys, so the boolean cast never unboxes a missing value.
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
        boolean newRegister = (boolean) arguments.get("new_register");
        __result.putBoolean("new_register", newRegister);
      }
      return __result;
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
      return (boolean) arguments.get("new_register");
    }
  }

  public static class ActionGlobalOnekeyHalfLoginSetPwd implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalOnekeyHalfLoginSetPwd(boolean showSkip, @NonNull String from) {
      // show_skip is put before from is checked; a null from still throws, and no action is
      // returned.
      this.arguments.put("show_skip", showSkip);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_onekey_half_login_set_pwd;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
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

  public static class ActionGlobalToHalfAccountSetPasswordFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalToHalfAccountSetPasswordFragment(@Nullable String userName, @Nullable String avatarUrl) {
      // Both values may be null and are put anyway. containsKey is then true, and getArguments
      // writes a null string into the Bundle rather than leaving the key out.
      this.arguments.put("userName", userName);
      this.arguments.put("avatarUrl", avatarUrl);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_to_half_account_set_password_fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // The Bundle always has userName and avatarUrl, though either may hold null.
      Bundle __result = new Bundle();
      if (arguments.containsKey("userName")) {
        String userName = (String) arguments.get("userName");
        __result.putString("userName", userName);
      }
      if (arguments.containsKey("avatarUrl")) {
        String avatarUrl = (String) arguments.get("avatarUrl");
        __result.putString("avatarUrl", avatarUrl);
      }
      return __result;
    }

    /**
     * May return null, exactly as passed to the factory.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAvatarUrl() {
      return (String) arguments.get("avatarUrl");
    }
  }
}
