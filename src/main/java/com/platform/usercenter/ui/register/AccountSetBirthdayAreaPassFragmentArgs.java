/*
 * Holds this page's navigation arguments: the single required boolean is_new_register, kept in a
 * map under that key. fromBundle reads it from a Bundle and throws when it is absent, and toBundle
 * writes it back. Builder creates or copies an instance and can change the value before build.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountSetBirthdayAreaPassFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to its boxed value.
   */
  private final HashMap arguments = new HashMap();

  private AccountSetBirthdayAreaPassFragmentArgs() {
  }

  private AccountSetBirthdayAreaPassFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountSetBirthdayAreaPassFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountSetBirthdayAreaPassFragmentArgs __result = new AccountSetBirthdayAreaPassFragmentArgs();
    // The bundle gets this class's loader before its values are read.
    bundle.setClassLoader(AccountSetBirthdayAreaPassFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("is_new_register")) {
      boolean isNewRegister;
      isNewRegister = bundle.getBoolean("is_new_register");
      __result.arguments.put("is_new_register", isNewRegister);
    } else {
      // The argument has no default, so a bundle without the key is rejected.
      throw new IllegalArgumentException("Required argument \"is_new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getIsNewRegister() {
    return (boolean) arguments.get("is_new_register");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("is_new_register")) {
      boolean isNewRegister = (boolean) arguments.get("is_new_register");
      __result.putBoolean("is_new_register", isNewRegister);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AccountSetBirthdayAreaPassFragmentArgs that = (AccountSetBirthdayAreaPassFragmentArgs) object;
    // Two instances are equal when both have or both lack the key and the values match.
    if (arguments.containsKey("is_new_register") != that.arguments.containsKey("is_new_register")) {
      return false;
    }
    if (getIsNewRegister() != that.getIsNewRegister()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 plus the flag: 32 for true, 31 for false.
    result = 31 * result + (getIsNewRegister() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccountSetBirthdayAreaPassFragmentArgs{"
        + "isNewRegister=" + getIsNewRegister()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(AccountSetBirthdayAreaPassFragmentArgs original) {
      // Starts from a copy of an existing instance's arguments.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(boolean isNewRegister) {
      this.arguments.put("is_new_register", isNewRegister);
    }

    @NonNull
    public AccountSetBirthdayAreaPassFragmentArgs build() {
      // The new instance copies the builder's map, so later setIsNewRegister calls do not change
      // it.
      AccountSetBirthdayAreaPassFragmentArgs result = new AccountSetBirthdayAreaPassFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsNewRegister(boolean isNewRegister) {
      this.arguments.put("is_new_register", isNewRegister);
      return this;
    }

    public boolean getIsNewRegister() {
      return (boolean) arguments.get("is_new_register");
    }
  }
}
