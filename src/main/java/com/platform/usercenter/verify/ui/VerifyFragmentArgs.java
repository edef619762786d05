/*
 * Holds the verify screen's two string arguments, authType and ticketNo, in one untyped map and
 * converts them to and from a Bundle. fromBundle reads and checks an incoming Bundle, toBundle
 * writes the same keys back, and the nested Builder assembles a new set in code. authType is
 * required and must be non-null. ticketNo is optional and becomes an empty string when it is
 * absent from the Bundle, so both getters return non-null values for any object made by
 * fromBundle.
 */
package com.platform.usercenter.verify.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VerifyFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name, with String values that each getter casts back. Every
   * constructor path fills it with putAll, so each object owns its own copy.
   */
  private final HashMap arguments = new HashMap();

  private VerifyFragmentArgs() {
  }

  private VerifyFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static VerifyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VerifyFragmentArgs __result = new VerifyFragmentArgs();
    // The class loader is set before any read so the Bundle can unparcel its contents with this
    // app's classes.
    bundle.setClassLoader(VerifyFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("authType")) {
      String authType;
      authType = bundle.getString("authType");
      // A key that is present but holds null is rejected just like a missing key, so authType is
      // never stored as null.
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("authType", authType);
    } else {
      throw new IllegalArgumentException("Required argument \"authType\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("ticketNo")) {
      String ticketNo;
      ticketNo = bundle.getString("ticketNo");
      if (ticketNo == null) {
        throw new IllegalArgumentException("Argument \"ticketNo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ticketNo", ticketNo);
    } else {
      // A Bundle with only authType still yields a usable object, because ticketNo defaults to an
      // empty string. A ticketNo key that is present with a null value is still rejected above.
      __result.arguments.put("ticketNo", "");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAuthType() {
    return (String) arguments.get("authType");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTicketNo() {
    return (String) arguments.get("ticketNo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("authType")) {
      String authType = (String) arguments.get("authType");
      __result.putString("authType", authType);
    }
    if (arguments.containsKey("ticketNo")) {
      String ticketNo = (String) arguments.get("ticketNo");
      __result.putString("ticketNo", ticketNo);
    } else {
      // An object built by Builder without setTicketNo has no ticketNo key, yet its Bundle still
      // gets an empty ticketNo, matching the fromBundle default.
      __result.putString("ticketNo", "");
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
    VerifyFragmentArgs that = (VerifyFragmentArgs) object;
    if (arguments.containsKey("authType") != that.arguments.containsKey("authType")) {
      return false;
    }
    if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
      return false;
    }
    // Key presence is compared apart from value, so an object with no ticketNo key is not equal to
    // one whose ticketNo is an explicit empty string, even though both produce the same Bundle.
    if (arguments.containsKey("ticketNo") != that.arguments.containsKey("ticketNo")) {
      return false;
    }
    if (getTicketNo() != null ? !getTicketNo().equals(that.getTicketNo()) : that.getTicketNo() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds each value in as 31*result+hash, with null counting as 0. For authType
    // "a" (hash 97) and no ticketNo: 31*1+97 = 128, then 31*128+0 = 3968.
    result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
    result = 31 * result + (getTicketNo() != null ? getTicketNo().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VerifyFragmentArgs{"
        + "authType=" + getAuthType()
        + ", ticketNo=" + getTicketNo()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String authType) {
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authType", authType);
    }

    /**
     * Copies the original's map, so setters on this builder leave original unchanged.
     */
    public Builder(VerifyFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public VerifyFragmentArgs build() {
      // The private constructor copies the builder's map, so later setter calls on this builder do
      // not alter args that were already built.
      VerifyFragmentArgs result = new VerifyFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAuthType(@NonNull String authType) {
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authType", authType);
      return this;
    }

    @NonNull
    public Builder setTicketNo(@NonNull String ticketNo) {
      if (ticketNo == null) {
        throw new IllegalArgumentException("Argument \"ticketNo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ticketNo", ticketNo);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAuthType() {
      return (String) arguments.get("authType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTicketNo() {
      return (String) arguments.get("ticketNo");
    }
  }
}
