/*
 * Carries the two navigation arguments of a refresh-token verify-login screen: a required boolean
 * under "from_one_key" and a required non-null string under "account_type", both held in one
 * private map keyed by the Bundle keys. fromBundle reads and checks a Bundle into that map,
 * Builder fills the map from plain values or from an existing instance, and toBundle writes it
 * back out. A round trip through fromBundle and toBundle keeps both keys. The getters cast
 * straight out of the map, so they rely on fromBundle or the value-taking Builder constructor
 * having stored both keys first.
 */
package com.platform.usercenter.ui.refreshtoken;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RefreshTokenVerifyLoginFragmentArgs implements NavArgs {
  /**
   * Holds boxed values under the same strings used as Bundle keys; the map is raw, so every read
   * needs a cast.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty because fromBundle fills the map itself after checking each key.
   */
  private RefreshTokenVerifyLoginFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private RefreshTokenVerifyLoginFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so later builder setters do not change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Both keys must be present or an IllegalArgumentException names the missing one; for example a
   * Bundle holding only "from_one_key"=true fails at the "account_type" check, and one whose
   * "account_type" is null fails the non-null check instead.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static RefreshTokenVerifyLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RefreshTokenVerifyLoginFragmentArgs __result = new RefreshTokenVerifyLoginFragmentArgs();
    // Gives the Bundle this class's loader for unparcelling before any key is read.
    bundle.setClassLoader(RefreshTokenVerifyLoginFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("from_one_key")) {
      boolean fromOneKey;
      fromOneKey = bundle.getBoolean("from_one_key");
      __result.arguments.put("from_one_key", fromOneKey);
    } else {
      throw new IllegalArgumentException("Required argument \"from_one_key\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("account_type")) {
      String accountType;
      accountType = bundle.getString("account_type");
      if (accountType == null) {
        throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account_type", accountType);
    } else {
      throw new IllegalArgumentException("Required argument \"account_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getFromOneKey() {
    return (boolean) arguments.get("from_one_key");
  }

  @NonNull
  public String getAccountType() {
    return (String) arguments.get("account_type");
  }

  /**
   * Writes only keys present in the map, so output from a fully built instance passes fromBundle
   * again.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("from_one_key")) {
      boolean fromOneKey = (boolean) arguments.get("from_one_key");
      __result.putBoolean("from_one_key", fromOneKey);
    }
    if (arguments.containsKey("account_type")) {
      String accountType = (String) arguments.get("account_type");
      __result.putString("account_type", accountType);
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
    RefreshTokenVerifyLoginFragmentArgs that = (RefreshTokenVerifyLoginFragmentArgs) object;
    // Compares whether each key is present before comparing its value, so two instances differ if
    // only one holds a key.
    if (arguments.containsKey("from_one_key") != that.arguments.containsKey("from_one_key")) {
      return false;
    }
    if (getFromOneKey() != that.getFromOneKey()) {
      return false;
    }
    if (arguments.containsKey("account_type") != that.arguments.containsKey("account_type")) {
      return false;
    }
    // The string comparison tolerates null, though fromBundle and the builder setters reject null
    // for this key.
    if (getAccountType() != null ? !getAccountType().equals(that.getAccountType()) : that.getAccountType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the fields with a multiplier of 31; for fromOneKey true and accountType "a",
    // 31*(31*1+1)+97 gives 1089.
    int result = 1;
    result = 31 * result + (getFromOneKey() ? 1 : 0);
    result = 31 * result + (getAccountType() != null ? getAccountType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RefreshTokenVerifyLoginFragmentArgs{"
        + "fromOneKey=" + getFromOneKey()
        + ", accountType=" + getAccountType()
        + "}";
  }

  /**
   * Mutable counterpart used to create or adjust argument sets; build copies the current map, so
   * one builder can produce several independent instances.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(RefreshTokenVerifyLoginFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean fromOneKey, @NonNull String accountType) {
      arguments.put("from_one_key", fromOneKey);
      if (accountType == null) {
        throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("account_type", accountType);
    }

    @NonNull
    public RefreshTokenVerifyLoginFragmentArgs build() {
      RefreshTokenVerifyLoginFragmentArgs result = new RefreshTokenVerifyLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFromOneKey(boolean fromOneKey) {
      arguments.put("from_one_key", fromOneKey);
      return this;
    }

    @NonNull
    public Builder setAccountType(@NonNull String accountType) {
      if (accountType == null) {
        throw new IllegalArgumentException("Argument \"account_type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("account_type", accountType);
      return this;
    }

    public boolean getFromOneKey() {
      return (boolean) arguments.get("from_one_key");
    }

    @NonNull
    public String getAccountType() {
      return (String) arguments.get("account_type");
    }
  }
}
