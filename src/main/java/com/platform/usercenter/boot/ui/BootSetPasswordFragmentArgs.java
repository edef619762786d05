/*
 * Carries the three navigation arguments of the set-password screen (processToken, from,
 * new_register) in one map keyed by their bundle names. fromBundle reads and checks an incoming
 * Bundle, and toBundle writes the map back out. Builder either starts from the three required
 * values or copies an existing instance, lets setters change entries, and then builds a new
 * instance. The getters, equals, hashCode and toString all read that same map.
 */
package com.platform.usercenter.boot.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class BootSetPasswordFragmentArgs implements NavArgs {
  /**
   * Keys are the bundle key strings, and values are a String or a boxed Boolean. Every instance
   * made by fromBundle or by a Builder holds all three keys, so the casting getters below always
   * find a value.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map or throws before returning.
   */
  private BootSetPasswordFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private BootSetPasswordFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BootSetPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BootSetPasswordFragmentArgs __result = new BootSetPasswordFragmentArgs();
    // Sets the loader before any get call, so the bundle unpacks its contents with this class's
    // class loader.
    bundle.setClassLoader(BootSetPasswordFragmentArgs.class.getClassLoader());
    // Each argument is required, and checks run in the order processToken, from, new_register. A
    // bundle missing both strings therefore fails on processToken first, and a key present with a
    // null string fails as well.
    if (bundle.containsKey("processToken")) {
      String processToken;
      processToken = bundle.getString("processToken");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("processToken", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"processToken\" is missing and does not have an android:defaultValue");
    }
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
    if (bundle.containsKey("new_register")) {
      boolean newRegister;
      // A missing key would take the else branch before this line, so the default false of
      // getBoolean is never stored.
      newRegister = bundle.getBoolean("new_register");
      __result.arguments.put("new_register", newRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getFrom() {
    return (String)arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  public boolean getNewRegister() {
    // Unboxes the stored Boolean, which the construction paths guarantee is present.
    return (boolean)arguments.get("new_register");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProcessToken() {
    return (String)arguments.get("processToken");
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    // Standard 31-multiplier fold over processToken, from, then newRegister. For example, two
    // instances differing only in newRegister differ in hash by exactly 1, because that term is
    // added last.
    int result = 1;
    result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    result = 31 * result + (getNewRegister() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes only keys that are present. Since every instance has all three,
    // fromBundle(toBundle()) yields an instance equal to this one.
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
  @Override
  public String toString() {
    return "BootSetPasswordFragmentArgs{"
        + "processToken=" + getProcessToken()
        + ", from=" + getFrom()
        + ", newRegister=" + getNewRegister()
        + "}";
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    // Exact class match is required, so subclasses never compare equal.
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BootSetPasswordFragmentArgs that = (BootSetPasswordFragmentArgs) object;
    // For each key, key presence is checked first and then the value, with null on both sides
    // counting as equal.
    if (arguments.containsKey("processToken") != that.arguments.containsKey("processToken")) {
      return false;
    }
    if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
      return false;
    }
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
      return false;
    }
    if (getNewRegister() != that.getNewRegister()) {
      return false;
    }
    return true;
  }

  /**
   * Mutable assembly point for the arguments. Each setter returns this so calls can be chained
   * before build.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(BootSetPasswordFragmentArgs original) {
      // Copies the entries, so edits made through this builder do not alter the original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String processToken, @NonNull String from, boolean newRegister) {
      // Validates each string before storing it. A null processToken throws before anything is
      // put, and a null from throws with only processToken stored.
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("processToken", processToken);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      this.arguments.put("new_register", newRegister);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public BootSetPasswordFragmentArgs build() {
      // The constructor copies the map, so one builder can go on to build further, differently
      // configured instances.
      BootSetPasswordFragmentArgs result = new BootSetPasswordFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getFrom() {
      return (String)arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    public boolean getNewRegister() {
      return (boolean)arguments.get("new_register");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getProcessToken() {
      return (String)arguments.get("processToken");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFrom(@NonNull String from) {
      // Same non-null rule as fromBundle, enforced at set time rather than at build.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNewRegister(boolean newRegister) {
      // No check is needed, because a primitive boolean can't be null.
      this.arguments.put("new_register", newRegister);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"processToken\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("processToken", processToken);
      return this;
    }
  }
}
