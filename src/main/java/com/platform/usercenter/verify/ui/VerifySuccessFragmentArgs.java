/*
 * Holds the three required String arguments of the verify success screen, certificateStatus,
 * realName and idNumber, in a map keyed by those names. fromBundle loads them from an incoming
 * Bundle and fails on any one that is missing or null. toBundle writes them back under the same
 * keys with putString, and the nested Builder gathers them before build copies them into a new
 * instance. equals, hashCode and toString each use the three entries in that fixed order.
 */
package com.platform.usercenter.verify.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class VerifySuccessFragmentArgs implements NavArgs {
  /**
   * Untyped map keyed by argument name; getters cast entries back to String, so nothing else may
   * be stored under these keys.
   */
  private final HashMap arguments = new HashMap();

  private VerifySuccessFragmentArgs() {
  }

  private VerifySuccessFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so a Builder that keeps changing after build does not alter this
    // instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static VerifySuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    VerifySuccessFragmentArgs __result = new VerifySuccessFragmentArgs();
    // Set before reading so the bundle resolves classes through this module's loader; the values
    // read here are all plain strings.
    bundle.setClassLoader(VerifySuccessFragmentArgs.class.getClassLoader());
    // The three arguments are checked in order, so when several are bad the first failing one,
    // certificateStatus first, names the exception.
    if (bundle.containsKey("certificateStatus")) {
      // getString yields null both for a null value and for a value of another type, so either
      // case ends in IllegalArgumentException.
      String certificateStatus = bundle.getString("certificateStatus");
      if (certificateStatus == null) {
        throw new IllegalArgumentException("Argument \"certificateStatus\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("certificateStatus", certificateStatus);
    } else {
      throw new IllegalArgumentException("Required argument \"certificateStatus\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("realName")) {
      String realName = bundle.getString("realName");
      if (realName == null) {
        throw new IllegalArgumentException("Argument \"realName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("realName", realName);
    } else {
      throw new IllegalArgumentException("Required argument \"realName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("idNumber")) {
      String idNumber = bundle.getString("idNumber");
      if (idNumber == null) {
        throw new IllegalArgumentException("Argument \"idNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("idNumber", idNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"idNumber\" is missing and does not have an android:defaultValue");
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
    VerifySuccessFragmentArgs that = (VerifySuccessFragmentArgs) object;
    // Presence and value are compared key by key, in the same order that hashCode uses them.
    if (arguments.containsKey("certificateStatus") != that.arguments.containsKey("certificateStatus")) {
      return false;
    }
    if (getCertificateStatus() != null ? !getCertificateStatus().equals(that.getCertificateStatus()) : that.getCertificateStatus() != null) {
      return false;
    }
    if (arguments.containsKey("realName") != that.arguments.containsKey("realName")) {
      return false;
    }
    if (getRealName() != null ? !getRealName().equals(that.getRealName()) : that.getRealName() != null) {
      return false;
    }
    if (arguments.containsKey("idNumber") != that.arguments.containsKey("idNumber")) {
      return false;
    }
    if (getIdNumber() != null ? !getIdNumber().equals(that.getIdNumber()) : that.getIdNumber() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCertificateStatus() {
    return (String) arguments.get("certificateStatus");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getIdNumber() {
    return (String) arguments.get("idNumber");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getRealName() {
    return (String) arguments.get("realName");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with hashes c, r and i for the three strings, result = 31*(31*(31+c)+r)+i =
    // 29791+961c+31r+i, wrapping silently if the int overflows; a null entry adds 0.
    result = 31 * result + (getCertificateStatus() != null ? getCertificateStatus().hashCode() : 0);
    result = 31 * result + (getRealName() != null ? getRealName().hashCode() : 0);
    result = 31 * result + (getIdNumber() != null ? getIdNumber().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Only keys present in the map are written; an instance from fromBundle or from either Builder
    // constructor holds all three, so the bundle gets all three.
    Bundle __result = new Bundle();
    if (arguments.containsKey("certificateStatus")) {
      __result.putString("certificateStatus", (String) arguments.get("certificateStatus"));
    }
    if (arguments.containsKey("realName")) {
      __result.putString("realName", (String) arguments.get("realName"));
    }
    if (arguments.containsKey("idNumber")) {
      __result.putString("idNumber", (String) arguments.get("idNumber"));
    }
    return __result;
  }

  @Override
  public String toString() {
    return "VerifySuccessFragmentArgs{"
        + "certificateStatus=" + getCertificateStatus()
        + ", realName=" + getRealName()
        + ", idNumber=" + getIdNumber()
        + "}";
  }

  /**
   * Gathers the three strings before build; setters reject null and return the builder so calls
   * can be chained.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(VerifySuccessFragmentArgs original) {
      // Copies the original's map, so setters here change only the builder.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each argument is checked just before it is stored, and a null throws, so a builder from this
     * constructor always holds all three keys.
     */
    public Builder(@NonNull String certificateStatus, @NonNull String realName,
        @NonNull String idNumber) {
      if (certificateStatus == null) {
        throw new IllegalArgumentException("Argument \"certificateStatus\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("certificateStatus", certificateStatus);
      if (realName == null) {
        throw new IllegalArgumentException("Argument \"realName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("realName", realName);
      if (idNumber == null) {
        throw new IllegalArgumentException("Argument \"idNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("idNumber", idNumber);
    }

    @NonNull
    public VerifySuccessFragmentArgs build() {
      // Every call hands out a new instance holding a copy of the map as it stands now.
      VerifySuccessFragmentArgs result = new VerifySuccessFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public String getCertificateStatus() {
      return (String) arguments.get("certificateStatus");
    }

    @NonNull
    public String getIdNumber() {
      return (String) arguments.get("idNumber");
    }

    @NonNull
    public String getRealName() {
      return (String) arguments.get("realName");
    }

    @NonNull
    public Builder setCertificateStatus(@NonNull String certificateStatus) {
      // The same non-null rule as fromBundle, so built instances keep every argument non-null.
      if (certificateStatus == null) {
        throw new IllegalArgumentException("Argument \"certificateStatus\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("certificateStatus", certificateStatus);
      return this;
    }

    @NonNull
    public Builder setIdNumber(@NonNull String idNumber) {
      if (idNumber == null) {
        throw new IllegalArgumentException("Argument \"idNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("idNumber", idNumber);
      return this;
    }

    @NonNull
    public Builder setRealName(@NonNull String realName) {
      if (realName == null) {
        throw new IllegalArgumentException("Argument \"realName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("realName", realName);
      return this;
    }
  }
}
