/*
 * Typed holder for the arguments of the registration tip screen, which has a single required
 * String, countryCode. fromBundle reads the arguments from a received Bundle and enforces that the
 * key is present and non-null, and toBundle goes back the other way. The Builder keeps values in
 * its own map, and build copies them again into a new instance, so later Builder calls never
 * change an instance already built. equals and hashCode depend only on countryCode.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OnekeyRegisterTipFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map itself.
   */
  private OnekeyRegisterTipFragmentArgs() {
  }

  private OnekeyRegisterTipFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so the Builder's map and this instance do not share state.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static OnekeyRegisterTipFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OnekeyRegisterTipFragmentArgs __result = new OnekeyRegisterTipFragmentArgs();
    bundle.setClassLoader(OnekeyRegisterTipFragmentArgs.class.getClassLoader());
    // Two failures are possible here: a missing key, or a key mapped to null. Both throw
    // IllegalArgumentException, so any returned instance holds a non-null countryCode.
    if (bundle.containsKey("countryCode")) {
      String countryCode;
      countryCode = bundle.getString("countryCode");
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("countryCode", countryCode);
    } else {
      throw new IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCountryCode() {
    return (String) arguments.get("countryCode");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // The key is written only when present. Instances built through fromBundle or Builder(String)
    // always have it, so their Bundle reads back through fromBundle without error.
    Bundle __result = new Bundle();
    if (arguments.containsKey("countryCode")) {
      String countryCode = (String) arguments.get("countryCode");
      __result.putString("countryCode", countryCode);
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
    OnekeyRegisterTipFragmentArgs that = (OnekeyRegisterTipFragmentArgs) object;
    if (arguments.containsKey("countryCode") != that.arguments.containsKey("countryCode")) {
      return false;
    }
    if (getCountryCode() != null ? !getCountryCode().equals(that.getCountryCode()) : that.getCountryCode() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With countryCode hash h the result is 31 * 1 + h = 31 + h, or 31 when the value is absent.
    result = 31 * result + (getCountryCode() != null ? getCountryCode().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OnekeyRegisterTipFragmentArgs{"
        + "countryCode=" + getCountryCode()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's values, so a modified copy can be made without touching
     * the original.
     */
    public Builder(OnekeyRegisterTipFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String countryCode) {
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
    }

    @NonNull
    public OnekeyRegisterTipFragmentArgs build() {
      OnekeyRegisterTipFragmentArgs result = new OnekeyRegisterTipFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setCountryCode(@NonNull String countryCode) {
      // Rejects null before writing, so a failed call leaves the previous value in place.
      if (countryCode == null) {
        throw new IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("countryCode", countryCode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCountryCode() {
      return (String) arguments.get("countryCode");
    }
  }
}
