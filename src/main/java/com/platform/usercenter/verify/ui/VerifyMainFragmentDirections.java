/*
 * Describes the two navigation actions out of the main verify screen and the string arguments each
 * carries. One action leads to the verify flow with a required authType and an optional ticketNo.
 * The other leads to the success screen with certificateStatus, realName and idNumber, all
 * required. Each action keeps its arguments in a map that its private constructor fills, is
 * reached only through the static factories here, and has setters that reject null. getArguments
 * converts the map to a Bundle when the navigation library asks for it, and equals and hashCode
 * cover the arguments plus the action id.
 */
package com.platform.usercenter.verify.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.verify.R;

import java.util.HashMap;

public class VerifyMainFragmentDirections {
  private VerifyMainFragmentDirections() {
  }

  /**
   * Takes only authType. ticketNo is left unset here and can be added with setTicketNo on the
   * returned object before navigating.
   */
  @NonNull
  public static VerifyActionFragmentVerifyMainToNavigationVerify verifyActionFragmentVerifyMainToNavigationVerify(
      @NonNull String authType) {
    return new VerifyActionFragmentVerifyMainToNavigationVerify(authType);
  }

  /**
   * All three values must be non-null. The constructor checks them in parameter order and throws
   * IllegalArgumentException at the first null.
   */
  @NonNull
  public static VerifyActionFragmentVerifyMainToFragmentVerifySuccess verifyActionFragmentVerifyMainToFragmentVerifySuccess(
      @NonNull String certificateStatus, @NonNull String realName, @NonNull String idNumber) {
    return new VerifyActionFragmentVerifyMainToFragmentVerifySuccess(certificateStatus, realName, idNumber);
  }

  public static class VerifyActionFragmentVerifyMainToNavigationVerify implements NavDirections {
    /**
     * This action's arguments by name. authType is always present, while ticketNo appears only
     * after setTicketNo has been called.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private VerifyActionFragmentVerifyMainToNavigationVerify(@NonNull String authType) {
      // Rejecting null here keeps authType non-null from the start, so getArguments never puts a
      // null authType into the Bundle.
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authType", authType);
    }

    @NonNull
    public VerifyActionFragmentVerifyMainToNavigationVerify setAuthType(@NonNull String authType) {
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authType", authType);
      return this;
    }

    /**
     * ticketNo has no constructor parameter, so this setter is the only way to give it a value
     * other than the empty default that getArguments writes.
     */
    @NonNull
    public VerifyActionFragmentVerifyMainToNavigationVerify setTicketNo(@NonNull String ticketNo) {
      if (ticketNo == null) {
        throw new IllegalArgumentException("Argument \"ticketNo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ticketNo", ticketNo);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("authType")) {
        String authType = (String) arguments.get("authType");
        __result.putString("authType", authType);
      }
      // ticketNo is the one argument with a default. Every other argument here is copied only when
      // its key is present.
      if (arguments.containsKey("ticketNo")) {
        String ticketNo = (String) arguments.get("ticketNo");
        __result.putString("ticketNo", ticketNo);
      } else {
        // Without setTicketNo the Bundle still carries ticketNo as an empty string, so a reader of
        // the Bundle sees a value either way.
        __result.putString("ticketNo", "");
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.verify_action_fragment_verify_main_to_navigation_verify;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAuthType() {
      return (String) arguments.get("authType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTicketNo() {
      // Returns null until setTicketNo is called, because the empty default is applied only inside
      // getArguments and is never stored in the map.
      return (String) arguments.get("ticketNo");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      VerifyActionFragmentVerifyMainToNavigationVerify that = (VerifyActionFragmentVerifyMainToNavigationVerify) object;
      if (arguments.containsKey("authType") != that.arguments.containsKey("authType")) {
        return false;
      }
      if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
        return false;
      }
      // Key presence is checked apart from value. An action without ticketNo is therefore not
      // equal to one given an explicit empty ticketNo, although both yield the same Bundle.
      if (arguments.containsKey("ticketNo") != that.arguments.containsKey("ticketNo")) {
        return false;
      }
      if (getTicketNo() != null ? !getTicketNo().equals(that.getTicketNo()) : that.getTicketNo() != null) {
        return false;
      }
      // Both actions share the same argument keys only partly, but the class check above already
      // separates them; this compares the id within one action class.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
      result = 31 * result + (getTicketNo() != null ? getTicketNo().hashCode() : 0);
      // Worked case: authType "a" (hash 97) and no ticketNo gives 31*1+97 = 128, then 31*128+0 =
      // 3968, and finally 31*3968 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "VerifyActionFragmentVerifyMainToNavigationVerify(actionId=" + getActionId() + "){"
          + "authType=" + getAuthType()
          + ", ticketNo=" + getTicketNo()
          + "}";
    }
  }

  public static class VerifyActionFragmentVerifyMainToFragmentVerifySuccess implements NavDirections {
    /**
     * The constructor sets all three keys and every setter refuses null, so each key stays present
     * with a non-null value for the object's whole life.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private VerifyActionFragmentVerifyMainToFragmentVerifySuccess(
        @NonNull String certificateStatus, @NonNull String realName, @NonNull String idNumber) {
      // Checks and puts alternate. A null realName throws after certificateStatus has already been
      // stored, but the partly filled object is never returned to the caller.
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

    /**
     * Replaces the stored value and returns this, so several setters can be chained on the object
     * from the factory before navigating.
     */
    @NonNull
    public VerifyActionFragmentVerifyMainToFragmentVerifySuccess setCertificateStatus(
        @NonNull String certificateStatus) {
      if (certificateStatus == null) {
        throw new IllegalArgumentException("Argument \"certificateStatus\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("certificateStatus", certificateStatus);
      return this;
    }

    @NonNull
    public VerifyActionFragmentVerifyMainToFragmentVerifySuccess setRealName(
        @NonNull String realName) {
      if (realName == null) {
        throw new IllegalArgumentException("Argument \"realName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("realName", realName);
      return this;
    }

    @NonNull
    public VerifyActionFragmentVerifyMainToFragmentVerifySuccess setIdNumber(
        @NonNull String idNumber) {
      if (idNumber == null) {
        throw new IllegalArgumentException("Argument \"idNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("idNumber", idNumber);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Unlike the other action, no argument has a default here. Every key is copied as stored,
      // and the constructor has filled all three.
      if (arguments.containsKey("certificateStatus")) {
        String certificateStatus = (String) arguments.get("certificateStatus");
        __result.putString("certificateStatus", certificateStatus);
      }
      if (arguments.containsKey("realName")) {
        String realName = (String) arguments.get("realName");
        __result.putString("realName", realName);
      }
      if (arguments.containsKey("idNumber")) {
        String idNumber = (String) arguments.get("idNumber");
        __result.putString("idNumber", idNumber);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph. NavController pairs it with the Bundle
      // from getArguments.
      return R.id.verify_action_fragment_verify_main_to_fragment_verify_success;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCertificateStatus() {
      return (String) arguments.get("certificateStatus");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getRealName() {
      return (String) arguments.get("realName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getIdNumber() {
      return (String) arguments.get("idNumber");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      VerifyActionFragmentVerifyMainToFragmentVerifySuccess that = (VerifyActionFragmentVerifyMainToFragmentVerifySuccess) object;
      // Each argument is compared by presence and then by value, in the order certificateStatus,
      // realName, idNumber. The first mismatch returns false.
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
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCertificateStatus() != null ? getCertificateStatus().hashCode() : 0);
      result = 31 * result + (getRealName() != null ? getRealName().hashCode() : 0);
      result = 31 * result + (getIdNumber() != null ? getIdNumber().hashCode() : 0);
      // Folds certificateStatus, realName and idNumber in that order and then the action id, each
      // step computing 31*result+term from a start of 1. Reordering the terms changes the
      // resulting hash.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "VerifyActionFragmentVerifyMainToFragmentVerifySuccess(actionId=" + getActionId() + "){"
          + "certificateStatus=" + getCertificateStatus()
          + ", realName=" + getRealName()
          + ", idNumber=" + getIdNumber()
          + "}";
    }
  }
}
