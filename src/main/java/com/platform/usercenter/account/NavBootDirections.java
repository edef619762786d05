/*
 * Builds the navigation requests for the global actions of the boot login graph. Each static
 * factory returns a NavDirections object holding an action id and its arguments. Passing it to a
 * NavController makes the library call getActionId and getArguments and start the destination with
 * that Bundle. Arguments are kept in a private HashMap that only the constructor fills, after the
 * non-null strings are checked. They are copied into a new Bundle on every getArguments call, so
 * the Bundle keys here must match what the destination reads.
 */
package com.platform.usercenter.account;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.R;

import java.util.HashMap;

/**
 * The global actions of the boot login graph (nav_boot); argument keys are the ones the destinations' Args classes read.
 */
public class NavBootDirections {
  /**
   * Private so the class only offers its static factories.
   */
  private NavBootDirections() {
  }

  @NonNull
  public static ActionGlobalToFragmentBootSetPd actionGlobalToFragmentBootSetPd(@NonNull String processToken, @NonNull String from, boolean newRegister) {
    return new ActionGlobalToFragmentBootSetPd(processToken, from, newRegister);
  }

  @NonNull
  public static ActionGlobalToFragmentBootVerifyCodeLogin actionGlobalToFragmentBootVerifyCodeLogin(@NonNull String processToken, @NonNull String from) {
    return new ActionGlobalToFragmentBootVerifyCodeLogin(processToken, from);
  }

  public static class ActionGlobalToFragmentBootSetPd implements NavDirections {
    /**
     * Raw map from Bundle key to boxed value. It is written only in the constructor and read by
     * getArguments and the getters, which cast each value back.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalToFragmentBootSetPd(@NonNull String processToken, @NonNull String from, boolean newRegister) {
      // Null checks run before each put and throw IllegalArgumentException, so no object is ever
      // built with a null token or from. processToken is checked first, so if both are null the
      // message names it.
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("processToken", processToken);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      // The boolean is autoboxed here and unboxed by the casts in getArguments and getNewRegister.
      // The key is new_register, in snake case unlike processToken.
      this.arguments.put("new_register", newRegister);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_to_fragment_boot_set_pd;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is made per call, so a caller that changes it does not change this action.
      // The containsKey tests always pass because the constructor puts every key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("processToken")) {
        String processToken = (String) arguments.get("processToken");
        __result.putString("processToken", processToken);
      }
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("new_register")) {
        boolean newRegister = (boolean) arguments.get("new_register");
        __result.putBoolean("new_register", newRegister);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("processToken");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    public boolean getNewRegister() {
      return (boolean) arguments.get("new_register");
    }
  }

  /**
   * Same checks and Bundle building as the set-password action, minus the new_register flag.
   */
  public static class ActionGlobalToFragmentBootVerifyCodeLogin implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalToFragmentBootVerifyCodeLogin(@NonNull String processToken, @NonNull String from) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("processToken", processToken);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @Override
    public int getActionId() {
      return R.id.action_global_to_fragment_boot_verify_code_login;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("processToken")) {
        String processToken = (String) arguments.get("processToken");
        __result.putString("processToken", processToken);
      }
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("processToken");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }
  }
}
