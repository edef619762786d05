/*
 * Holds the single required string argument type_business and moves it to and from a Bundle.
 * fromBundle rejects a missing or null value, and Builder applies the same non-null rule. toBundle
 * writes the value back under the same key, so it survives a round trip unchanged. Values live in
 * an internal HashMap that each constructor or builder fills by copying, so instances never share
 * a map.
 */
package com.platform.usercenter.ui.onkey.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChooseLoginFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  /**
   * Private, so only fromBundle and Builder.build create instances.
   */
  private ChooseLoginFragmentArgs() {
  }

  private ChooseLoginFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later changes to a builder's map do not reach an instance
    // already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ChooseLoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ChooseLoginFragmentArgs __result = new ChooseLoginFragmentArgs();
    bundle.setClassLoader(ChooseLoginFragmentArgs.class.getClassLoader());
    // A missing key and a key mapped to null both throw IllegalArgumentException, so a returned
    // instance always holds a non-null type_business.
    if (bundle.containsKey("type_business")) {
      String typeBusiness;
      typeBusiness = bundle.getString("type_business");
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type_business", typeBusiness);
    } else {
      throw new IllegalArgumentException("Required argument \"type_business\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getTypeBusiness() {
    return (String) arguments.get("type_business");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes nothing when the key is absent, so the result is an empty Bundle instead of one
    // holding a null string.
    if (arguments.containsKey("type_business")) {
      String typeBusiness = (String) arguments.get("type_business");
      __result.putString("type_business", typeBusiness);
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
    ChooseLoginFragmentArgs that = (ChooseLoginFragmentArgs) object;
    if (arguments.containsKey("type_business") != that.arguments.containsKey("type_business")) {
      return false;
    }
    if (getTypeBusiness() != null ? !getTypeBusiness().equals(that.getTypeBusiness()) : that.getTypeBusiness() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with type_business "LOGIN" the result is 31 + "LOGIN".hashCode(); with no value it
    // is 31.
    result = 31 * result + (getTypeBusiness() != null ? getTypeBusiness().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChooseLoginFragmentArgs{"
        + "typeBusiness=" + getTypeBusiness()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so calling setTypeBusiness on this builder leaves the
     * original unchanged.
     */
    public Builder(ChooseLoginFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
    }

    @NonNull
    public ChooseLoginFragmentArgs build() {
      ChooseLoginFragmentArgs result = new ChooseLoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTypeBusiness(@NonNull String typeBusiness) {
      if (typeBusiness == null) {
        throw new IllegalArgumentException("Argument \"type_business\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type_business", typeBusiness);
      return this;
    }

    @NonNull
    public String getTypeBusiness() {
      return (String) arguments.get("type_business");
    }
  }
}
