/*
 * Reads, holds and rewrites the four arguments of the input-code screen: the strings next_step,
 * third_token and account, plus the int length. fromBundle checks a Bundle and copies its values
 * into a private HashMap. The getters read from that map, and toBundle writes the values back out
 * under the same keys. The nested Builder starts either from four values or from an existing
 * instance, applies checked setters, and builds a new instance from a copy of its map.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfLoginInputCodFragmentArgs implements NavArgs {
  /**
   * An instance can only come from fromBundle or the Builder, and both require all four values, so
   * every key is present in any instance.
   */
  private final HashMap arguments = new HashMap();

  private HalfLoginInputCodFragmentArgs() {
  }

  private HalfLoginInputCodFragmentArgs(HashMap argumentsMap) {
    // putAll copies the builder's entries, so later builder setters do not change an instance that
    // is already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static HalfLoginInputCodFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HalfLoginInputCodFragmentArgs __result = new HalfLoginInputCodFragmentArgs();
    // Sets this class's loader on the Bundle before any lookup, so it is used when the Bundle
    // unparcels its values.
    bundle.setClassLoader(HalfLoginInputCodFragmentArgs.class.getClassLoader());
    // Each key must be present and a string must not be null, since none has a default. For
    // example, a Bundle with the three strings but no length throws at the length check, and the
    // partly filled result is discarded.
    if (bundle.containsKey("next_step")) {
      String nextStep;
      nextStep = bundle.getString("next_step");
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("next_step", nextStep);
    } else {
      throw new IllegalArgumentException("Required argument \"next_step\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("third_token")) {
      String thirdToken;
      thirdToken = bundle.getString("third_token");
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("third_token", thirdToken);
    } else {
      throw new IllegalArgumentException("Required argument \"third_token\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("account")) {
      String account;
      account = bundle.getString("account");
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("account", account);
    } else {
      throw new IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("length")) {
      int length;
      // getInt cannot return null, so length needs no null check and any int, including zero or
      // negative, is accepted.
      length = bundle.getInt("length");
      __result.arguments.put("length", length);
    } else {
      throw new IllegalArgumentException("Required argument \"length\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNextStep() {
    return (String) arguments.get("next_step");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getThirdToken() {
    return (String) arguments.get("third_token");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAccount() {
    return (String) arguments.get("account");
  }

  @SuppressWarnings("unchecked")
  public int getLength() {
    // Unboxes the stored Integer. This is always present because construction requires length.
    return (int) arguments.get("length");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes all four keys with the same types fromBundle reads. Feeding the result back into
    // fromBundle therefore gives an instance equal to this one.
    Bundle __result = new Bundle();
    if (arguments.containsKey("next_step")) {
      String nextStep = (String) arguments.get("next_step");
      __result.putString("next_step", nextStep);
    }
    if (arguments.containsKey("third_token")) {
      String thirdToken = (String) arguments.get("third_token");
      __result.putString("third_token", thirdToken);
    }
    if (arguments.containsKey("account")) {
      String account = (String) arguments.get("account");
      __result.putString("account", account);
    }
    if (arguments.containsKey("length")) {
      int length = (int) arguments.get("length");
      __result.putInt("length", length);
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
    HalfLoginInputCodFragmentArgs that = (HalfLoginInputCodFragmentArgs) object;
    if (arguments.containsKey("next_step") != that.arguments.containsKey("next_step")) {
      return false;
    }
    if (getNextStep() != null ? !getNextStep().equals(that.getNextStep()) : that.getNextStep() != null) {
      return false;
    }
    if (arguments.containsKey("third_token") != that.arguments.containsKey("third_token")) {
      return false;
    }
    if (getThirdToken() != null ? !getThirdToken().equals(that.getThirdToken()) : that.getThirdToken() != null) {
      return false;
    }
    if (arguments.containsKey("account") != that.arguments.containsKey("account")) {
      return false;
    }
    if (getAccount() != null ? !getAccount().equals(that.getAccount()) : that.getAccount() != null) {
      return false;
    }
    if (arguments.containsKey("length") != that.arguments.containsKey("length")) {
      return false;
    }
    if (getLength() != that.getLength()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same four values as equals with the 31-multiplier scheme, wrapping on int overflow,
    // so equal instances hash equally.
    int result = 1;
    result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
    result = 31 * result + (getThirdToken() != null ? getThirdToken().hashCode() : 0);
    result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
    result = 31 * result + getLength();
    return result;
  }

  @Override
  public String toString() {
    return "HalfLoginInputCodFragmentArgs{"
        + "nextStep=" + getNextStep()
        + ", thirdToken=" + getThirdToken()
        + ", account=" + getAccount()
        + ", length=" + getLength()
        + "}";
  }

  /**
   * Keeps its own map. Both constructors leave all four keys set and the setters only replace
   * values, so build never yields an instance with a missing argument.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(HalfLoginInputCodFragmentArgs original) {
      // Copies the original's entries, so edits made through this builder leave the original
      // instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String nextStep, @NonNull String thirdToken, @NonNull String account,
        int length) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("next_step", nextStep);
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("third_token", thirdToken);
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      this.arguments.put("length", length);
    }

    @NonNull
    public HalfLoginInputCodFragmentArgs build() {
      // Each build copies the current map, so one builder can produce several independent
      // instances as its values change.
      HalfLoginInputCodFragmentArgs result = new HalfLoginInputCodFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setNextStep(@NonNull String nextStep) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("next_step", nextStep);
      return this;
    }

    @NonNull
    public Builder setThirdToken(@NonNull String thirdToken) {
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("third_token", thirdToken);
      return this;
    }

    @NonNull
    public Builder setAccount(@NonNull String account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      return this;
    }

    @NonNull
    public Builder setLength(int length) {
      this.arguments.put("length", length);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNextStep() {
      return (String) arguments.get("next_step");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getThirdToken() {
      return (String) arguments.get("third_token");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAccount() {
      return (String) arguments.get("account");
    }

    @SuppressWarnings("unchecked")
    public int getLength() {
      // Unboxes the stored Integer. Both constructors set length, so the key is present.
      return (int) arguments.get("length");
    }
  }
}
