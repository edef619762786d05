/*
 * Builds the navigation actions available from the main one-key registration fragment. Each action
 * type stores its single String argument in a HashMap and rejects null in both its factory and its
 * setter with IllegalArgumentException. getArguments turns the argument into a Bundle for the
 * Navigation component, while getActionId names the action. equals and hashCode combine the
 * argument with the action id, so two actions are equal only when both match. The global new-user
 * action is taken from NavOneKeyRegisterDirections.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavOneKeyRegisterDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

public class OnekeyRegisterMainFragmentDirections {
  /**
   * Holds only static factories, so no instance of the outer class is ever created.
   */
  private OnekeyRegisterMainFragmentDirections() {
  }

  /**
   * Used when exactly one SIM is supported. The value lands under the "countryCode" Bundle key,
   * the same key OnekeyRegisterTipFragmentArgs.fromBundle requires.
   */
  @NonNull
  public static ActionFragmentMulOnekeyRegisterTip actionFragmentMulOnekeyRegisterTip(
      @NonNull String countryCode) {
    return new ActionFragmentMulOnekeyRegisterTip(countryCode);
  }

  /**
   * The Java parameter typeBusiness is stored under the key "type_business", which is the name the
   * receiving screen has to read.
   */
  @NonNull
  public static ActionFragmentFragmentMulOnekeySelectSimInfo actionFragmentFragmentMulOnekeySelectSimInfo(
      @NonNull String typeBusiness) {
    return new ActionFragmentFragmentMulOnekeySelectSimInfo(typeBusiness);
  }

  @NonNull
  public static NavDirections actionGlobalNewUserRegister() {
    return NavOneKeyRegisterDirections.actionGlobalNewUserRegister();
  }

  public static class ActionFragmentMulOnekeyRegisterTip implements NavDirections {
    /**
     * The constructor always fills this map, so the containsKey checks below are true for every
     * instance built here.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentMulOnekeyRegisterTip(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
    }

    /**
     * Replaces the stored value and returns this for chaining. A null throws before the map is
     * touched, so a failed call leaves the old value in place.
     */
    @NonNull
    public ActionFragmentMulOnekeyRegisterTip setCountryCode(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("countryCode")) {
        String countryCode = (String) arguments.get("countryCode");
        __result.putString("countryCode", countryCode);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_mul_onekey_register_tip;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentMulOnekeyRegisterTip that = (ActionFragmentMulOnekeyRegisterTip) object;
      if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
        return false;
      }
      // Compares the argument values in a null-safe way. Nulls cannot get in through the checked
      // constructor and setter, but this branch would still treat two nulls as equal.
      if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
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
      // Worked example: with argument hash h and action id a, the result is 31 * (31 * 1 + h) + a
      // = 961 + 31h + a.
      result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentMulOnekeyRegisterTip(actionId=" + getActionId() + "){"
          + "countryCode=" + getCountryCode()
          + "}";
    }
  }

  /**
   * Same pattern as the tip action, applied to the SIM selection screen.
   */
  public static class ActionFragmentFragmentMulOnekeySelectSimInfo implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentFragmentMulOnekeySelectSimInfo(@NonNull String typeBusiness) {
      if (typeBusiness == null) {
        // The message names the Bundle key type_business, not the Java parameter name.
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
    }

    @NonNull
    public ActionFragmentFragmentMulOnekeySelectSimInfo setTypeBusiness(@NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("type_business")) {
        String typeBusiness = (String) arguments.get("type_business");
        __result.putString("type_business", typeBusiness);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_fragment_mul_onekey_select_sim_info;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTypeBusiness() {
      return (String) arguments.get("type_business");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentFragmentMulOnekeySelectSimInfo that = (ActionFragmentFragmentMulOnekeySelectSimInfo) object;
      if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
        return false;
      }
      if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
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
      // Uses the same 961 + 31h + a mix as the tip action. The two classes can produce equal
      // hashes, but equals still tells them apart by class.
      result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentFragmentMulOnekeySelectSimInfo(actionId=" + getActionId() + "){"
          + "typeBusiness=" + getTypeBusiness()
          + "}";
    }
  }
}
