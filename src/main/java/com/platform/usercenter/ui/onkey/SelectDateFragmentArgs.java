/*
 * Holds the single required string argument "birthday" for SelectDateFragment and converts it to
 * and from a Bundle. fromBundle rejects a missing or null value with IllegalArgumentException;
 * toBundle writes it back under the same key. Builder either copies an existing instance's map or
 * starts from a given birthday. build copies that map into a new instance. equals and hashCode
 * depend only on the birthday.
 */
package com.platform.usercenter.ui.onkey;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SelectDateFragmentArgs implements NavArgs {
  /**
   * Untyped map keyed by argument name; the only key ever stored is "birthday".
   */
  private final HashMap arguments = new HashMap();

  private SelectDateFragmentArgs() {
  }

  private SelectDateFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectDateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectDateFragmentArgs __result = new SelectDateFragmentArgs();
    // The class loader is set before reading, so any parcelled values in the bundle unpack with
    // this class's loader.
    bundle.setClassLoader(SelectDateFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("birthday")) {
      String birthday;
      birthday = bundle.getString("birthday");
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("birthday", birthday);
    } else {
      throw new IllegalArgumentException("Required argument \"birthday\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getBirthday() {
    return (String) arguments.get("birthday");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("birthday")) {
      String birthday = (String) arguments.get("birthday");
      __result.putString("birthday", birthday);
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
    SelectDateFragmentArgs that = (SelectDateFragmentArgs) object;
    if (arguments.containsKey("birthday") != that.arguments.containsKey("birthday")) {
      return false;
    }
    // Null-safe string comparison: two null birthdays are equal, and a null one is never equal to
    // a non-null one.
    if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For birthday "2000-01-01" the result is 31 * 1 + "2000-01-01".hashCode(); with a null
    // birthday it is 31.
    result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SelectDateFragmentArgs{"
        + "birthday=" + getBirthday()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of the original, so later setBirthday calls on this builder leave the
     * original unchanged.
     */
    public Builder(SelectDateFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
    }

    @NonNull
    public SelectDateFragmentArgs build() {
      // The private constructor copies the map with putAll, so reusing this builder after build
      // does not change the returned args.
      SelectDateFragmentArgs result = new SelectDateFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setBirthday(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
      return this;
    }

    @NonNull
    public String getBirthday() {
      return (String) arguments.get("birthday");
    }
  }
}
