/*
 * Holds the four navigation arguments this fragment needs (from, process_token, ui_type,
 * new_register) in one map keyed by their bundle names. fromBundle reads and checks them from a
 * Bundle, and toBundle writes them back under the same keys. Builder creates or edits a set of
 * arguments and copies it into a new instance on build. The getters cast map values back to their
 * types, so each key must hold the type that its setter or fromBundle stores.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfSetPdBirthdayFragmentArgs implements NavArgs {
  /**
   * Keys are the bundle names. Values are Strings, except new_register, which is a boxed Boolean.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by fromBundle, which fills the map before returning.
   */
  private HalfSetPdBirthdayFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later Builder changes do not reach an instance already built.
   */
  private HalfSetPdBirthdayFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfSetPdBirthdayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Each of the four keys is required. The first missing key, or a null string value, throws
    // IllegalArgumentException, and that key is named in the message.
    HalfSetPdBirthdayFragmentArgs __result = new HalfSetPdBirthdayFragmentArgs();
    // The class loader is set before any values are read from the bundle.
    bundle.setClassLoader(HalfSetPdBirthdayFragmentArgs.class.getClassLoader());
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
    if (bundle.containsKey("process_token")) {
      String processToken;
      processToken = bundle.getString("process_token");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("process_token", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"process_token\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("ui_type")) {
      String uiType;
      uiType = bundle.getString("ui_type");
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ui_type", uiType);
    } else {
      throw new IllegalArgumentException("Required argument \"ui_type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("new_register")) {
      boolean newRegister;
      // A primitive cannot be null, so only presence is checked here.
      newRegister = bundle.getBoolean("new_register");
      __result.arguments.put("new_register", newRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("MissingPermission")
  @NonNull
  public String getFrom() {
    return (String) arguments.get("from");
  }

  @SuppressWarnings("MissingPermission")
  public boolean getNewRegister() {
    // Unboxes the stored Boolean.
    return (boolean) arguments.get("new_register");
  }

  @SuppressWarnings("MissingPermission")
  @NonNull
  public String getProcessToken() {
    return (String) arguments.get("process_token");
  }

  @SuppressWarnings("MissingPermission")
  @NonNull
  public String getUiType() {
    return (String) arguments.get("ui_type");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    HalfSetPdBirthdayFragmentArgs that = (HalfSetPdBirthdayFragmentArgs) object;
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    if (arguments.containsKey("process_token") != that.arguments.containsKey("process_token")) {
      return false;
    }
    if (getProcessToken() != null ? !getProcessToken().equals(that.getProcessToken()) : that.getProcessToken() != null) {
      return false;
    }
    if (arguments.containsKey("ui_type") != that.arguments.containsKey("ui_type")) {
      return false;
    }
    if (getUiType() != null ? !getUiType().equals(that.getUiType()) : that.getUiType() != null) {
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

  @Override
  public int hashCode() {
    // Each field is folded in with the multiplier 31 starting from 1. A null string adds 0, and
    // new_register adds 1 when true and 0 when false.
    int result = 1;
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
    result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
    result = 31 * result + (getNewRegister() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HalfSetPdBirthdayFragmentArgs{"
        + "from=" + getFrom()
        + ", processToken=" + getProcessToken()
        + ", uiType=" + getUiType()
        + ", newRegister=" + getNewRegister()
        + "}";
  }

  @NonNull
  public Bundle toBundle() {
    // Only keys present in the map are written, so a round trip through fromBundle and toBundle
    // keeps the same four entries.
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

  /**
   * Its getters read the builder's own map, so they reflect setter calls made before build.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing set, so edits here do not change the original.
     */
    public Builder(HalfSetPdBirthdayFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * The three strings are checked in order; the first null throws before the later arguments are
     * stored.
     */
    public Builder(@NonNull String from, @NonNull String processToken, @NonNull String uiType,
        boolean newRegister) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      this.arguments.put("new_register", newRegister);
    }

    @NonNull
    public HalfSetPdBirthdayFragmentArgs build() {
      // Each build creates a new instance with a copy of the current map, so one builder can
      // produce several independent results.
      HalfSetPdBirthdayFragmentArgs result = new HalfSetPdBirthdayFragmentArgs(arguments);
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
    public Builder setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      return this;
    }

    @NonNull
    public Builder setUiType(@NonNull String uiType) {
      if (uiType == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", uiType);
      return this;
    }

    @NonNull
    public Builder setNewRegister(boolean newRegister) {
      this.arguments.put("new_register", newRegister);
      return this;
    }

    @SuppressWarnings("MissingPermission")
    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("MissingPermission")
    @NonNull
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    @SuppressWarnings("MissingPermission")
    @NonNull
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @SuppressWarnings("MissingPermission")
    public boolean getNewRegister() {
      return (boolean) arguments.get("new_register");
    }
  }
}
