/*
 * Holds the two required arguments of the verify result screen in a map keyed by their names: an
 * AuthResultType under "type" and a String under "authError". fromBundle checks and loads them
 * from an incoming Bundle, and toBundle writes them back under the same keys. The nested Builder
 * gathers them before build copies them into a new instance, and equals and hashCode compare only
 * these two entries.
 */
package com.platform.usercenter.verify.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.platform.usercenter.setting.realname.AuthResultType;

import java.io.Serializable;
import java.util.HashMap;

public class VerifyResultFragmentArgs implements NavArgs {
  /**
   * Untyped map keyed by argument name; each getter casts its entry back, so a key must only hold
   * its declared type.
   */
  private final HashMap arguments = new HashMap();

  private VerifyResultFragmentArgs() {
  }

  private VerifyResultFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later Builder edits do not reach an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VerifyResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VerifyResultFragmentArgs __result = new VerifyResultFragmentArgs();
    // Set before any read so a Parcelable or Serializable AuthResultType can be rebuilt with this
    // module's classes.
    bundle.setClassLoader(VerifyResultFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      // Tested on the class, not the value; an enum passes as Serializable since every Java enum
      // is, and any other type fails with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(AuthResultType.class) || Serializable.class.isAssignableFrom(AuthResultType.class)) {
        AuthResultType type = (AuthResultType) bundle.get("type");
        if (type == null) {
          throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("type", type);
      } else {
        throw new UnsupportedOperationException(AuthResultType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    // A key holding null fails just like a missing key, so both arguments are non-null whenever
    // this method returns.
    if (bundle.containsKey("authError")) {
      String authError = bundle.getString("authError");
      if (authError == null) {
        throw new IllegalArgumentException("Argument \"authError\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("authError", authError);
    } else {
      throw new IllegalArgumentException("Required argument \"authError\" is missing and does not have an android:defaultValue");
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
    VerifyResultFragmentArgs that = (VerifyResultFragmentArgs) object;
    // Presence is compared before value so a missing entry and one holding null do not count as
    // equal.
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
      return false;
    }
    if (arguments.containsKey("authError") != that.arguments.containsKey("authError")) {
      return false;
    }
    if (getAuthError() != null ? !getAuthError().equals(that.getAuthError()) : that.getAuthError() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAuthError() {
    return (String) arguments.get("authError");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AuthResultType getType() {
    return (AuthResultType) arguments.get("type");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with type hash t and authError hash a, result = 31*(31+t)+a = 961+31t+a; a null
    // entry adds 0.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    result = 31 * result + (getAuthError() != null ? getAuthError().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      AuthResultType type = (AuthResultType) arguments.get("type");
      // A Parcelable type, or a null value whatever the type, is written with putParcelable;
      // otherwise a Serializable type, enums included, goes to putSerializable.
      if (Parcelable.class.isAssignableFrom(AuthResultType.class) || type == null) {
        __result.putParcelable("type", Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(AuthResultType.class)) {
        __result.putSerializable("type", Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(AuthResultType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Keys absent from the map are left out of the bundle rather than written as null.
    if (arguments.containsKey("authError")) {
      __result.putString("authError", (String) arguments.get("authError"));
    }
    return __result;
  }

  @Override
  public String toString() {
    return "VerifyResultFragmentArgs{"
        + "type=" + getType()
        + ", authError=" + getAuthError()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of another instance's map, so edits here leave that instance unchanged.
     */
    public Builder(VerifyResultFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Rejects a null for either argument, so every Builder made here holds both keys.
     */
    public Builder(@NonNull AuthResultType type, @NonNull String authError) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      if (authError == null) {
        throw new IllegalArgumentException("Argument \"authError\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authError", authError);
    }

    @NonNull
    public VerifyResultFragmentArgs build() {
      // Each call snapshots the current map into a new instance, so build can run repeatedly.
      VerifyResultFragmentArgs result = new VerifyResultFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public String getAuthError() {
      return (String) arguments.get("authError");
    }

    @NonNull
    public AuthResultType getType() {
      return (AuthResultType) arguments.get("type");
    }

    @NonNull
    public Builder setAuthError(@NonNull String authError) {
      if (authError == null) {
        throw new IllegalArgumentException("Argument \"authError\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authError", authError);
      return this;
    }

    @NonNull
    public Builder setType(@NonNull AuthResultType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }
  }
}
