/*
 * Holds the single navigation argument "from" for the verify-code login screen in a string-keyed
 * map, reading it from a Bundle with fromBundle and writing it back with toBundle. fromBundle
 * rejects a bundle where the key is absent or mapped to null, so instances it builds always carry
 * a non-null value. The Builder enforces the same rule when it is created or changed. equals and
 * hashCode look at both whether the key is present and its value, so two instances are equal only
 * when they hold the same string.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountVerifyCodeLoginFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name. The map is raw-typed, so the getters cast on the way out, and a value
   * of the wrong type would fail there with ClassCastException.
   */
  private final HashMap arguments = new HashMap();

  private AccountVerifyCodeLoginFragmentArgs() {
  }

  /**
   * Used by Builder.build. It copies the builder's entries, so later builder changes don't alter
   * an instance that is already built.
   */
  private AccountVerifyCodeLoginFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static AccountVerifyCodeLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountVerifyCodeLoginFragmentArgs __result = new AccountVerifyCodeLoginFragmentArgs();
    // Set before any value is read, so the bundle can resolve classes when it unparcels its
    // contents.
    bundle.setClassLoader(AccountVerifyCodeLoginFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("from")) {
      String from;
      from = bundle.getString("from");
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from", from);
    } else {
      throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getFrom() {
    // Returns null only for an instance whose map lacks the key. fromBundle and both Builder paths
    // put the key before handing an instance out.
    return (String) arguments.get("from");
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.putString("from", from);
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
    AccountVerifyCodeLoginFragmentArgs that = (AccountVerifyCodeLoginFragmentArgs) object;
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    // For example, two instances both holding "sms" compare equal, while one holding "sms" and one
    // holding "email" do not.
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in the string's hash with factor 31, so instances that are equal under
    // equals produce the same hash.
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccountVerifyCodeLoginFragmentArgs{"
        + "from=" + getFrom()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so calling setFrom on this builder leaves the original
     * unchanged.
     */
    public Builder(@NonNull AccountVerifyCodeLoginFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
    }

    @NonNull
    public AccountVerifyCodeLoginFragmentArgs build() {
      AccountVerifyCodeLoginFragmentArgs result = new AccountVerifyCodeLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }
  }
}
