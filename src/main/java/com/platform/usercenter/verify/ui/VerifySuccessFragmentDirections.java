/*
 * Builds the navigation actions that leave the verify success screen. One goes toward the
 * real-name result destination carrying an AuthResultType and an error string. The other goes
 * toward the verify navigation graph carrying an authType and an optional ticketNo. Static factory
 * methods call private constructors, setters then adjust the arguments in place, and the
 * navigation library reads getActionId and getArguments when the action is followed. equals and
 * hashCode cover the arguments and the action id together.
 */
package com.platform.usercenter.verify.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.platform.usercenter.verify.R;
import com.platform.usercenter.setting.realname.AuthResultType;

import java.io.Serializable;
import java.util.HashMap;

public class VerifySuccessFragmentDirections {
  /**
   * Private constructor: the class only serves as a holder for static factory methods and is not
   * instantiated.
   */
  private VerifySuccessFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentVerifyRealNameResult actionFragmentVerifyRealNameResult(
      @NonNull AuthResultType type, @NonNull String authError) {
    // Both arguments are required; a null for either throws IllegalArgumentException from the
    // constructor.
    return new ActionFragmentVerifyRealNameResult(type, authError);
  }

  @NonNull
  public static VerifyActionFragmentVerifySuccessToNavigationVerify verifyActionFragmentVerifySuccessToNavigationVerify(
      @NonNull String authType) {
    // Only authType is required; ticketNo can be added afterwards with setTicketNo.
    return new VerifyActionFragmentVerifySuccessToNavigationVerify(authType);
  }

  /**
   * Action toward the result destination; it is mutable, since setType and setAuthError change
   * this object and return it.
   */
  public static class ActionFragmentVerifyRealNameResult implements NavDirections {
    /**
     * Untyped map keyed by argument name; getters cast entries back, so each key must keep its
     * declared type.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentVerifyRealNameResult(@NonNull AuthResultType type,
        @NonNull String authError) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      if (authError == null) {
        throw new IllegalArgumentException("Argument \"authError\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authError", authError);
    }

    @Override
    @SuppressWarnings({ "unchecked", "GetterOnBuilder" })
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionFragmentVerifyRealNameResult that = (ActionFragmentVerifyRealNameResult) object;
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
      // The action id is part of equality, matching its inclusion in hashCode.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph; the same value for every instance of
      // this class.
      return R.id.action_fragment_verify_real_name_result;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        AuthResultType type = (AuthResultType) arguments.get("type");
        // A Parcelable type, or a null value regardless of type, goes through putParcelable. A
        // Serializable type, which covers any enum, goes through putSerializable. Anything else
        // cannot be put in a Bundle and throws.
        if (Parcelable.class.isAssignableFrom(AuthResultType.class) || type == null) {
          __result.putParcelable("type", Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(AuthResultType.class)) {
          __result.putSerializable("type", Serializable.class.cast(type));
        } else {
          throw new UnsupportedOperationException(AuthResultType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // The string is written under the same key that VerifyResultFragmentArgs.fromBundle reads
      // back.
      if (arguments.containsKey("authError")) {
        __result.putString("authError", (String) arguments.get("authError"));
      }
      return __result;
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
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getAuthError() != null ? getAuthError().hashCode() : 0);
      // Example: with type hash t and authError hash a, result = 31*(31*(31+t)+a)+id =
      // 29791+961t+31a+id, where id is the action's resource id.
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Replaces the stored value on this same object, so a shared instance changes for every
     * holder.
     */
    @NonNull
    public ActionFragmentVerifyRealNameResult setAuthError(@NonNull String authError) {
      if (authError == null) {
        throw new IllegalArgumentException("Argument \"authError\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authError", authError);
      return this;
    }

    @NonNull
    public ActionFragmentVerifyRealNameResult setType(@NonNull AuthResultType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @Override
    public String toString() {
      return "ActionFragmentVerifyRealNameResult(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", authError=" + getAuthError()
          + "}";
    }
  }

  /**
   * Action toward the verify navigation graph; authType comes from the factory method and ticketNo
   * is optional.
   */
  public static class VerifyActionFragmentVerifySuccessToNavigationVerify implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private VerifyActionFragmentVerifySuccessToNavigationVerify(@NonNull String authType) {
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      // Only authType is stored here, so ticketNo stays absent from the map until setTicketNo
      // runs.
      this.arguments.put("authType", authType);
    }

    @Override
    @SuppressWarnings({ "unchecked", "GetterOnBuilder" })
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      VerifyActionFragmentVerifySuccessToNavigationVerify that = (VerifyActionFragmentVerifySuccessToNavigationVerify) object;
      if (arguments.containsKey("authType") != that.arguments.containsKey("authType")) {
        return false;
      }
      if (getAuthType() != null ? !getAuthType().equals(that.getAuthType()) : that.getAuthType() != null) {
        return false;
      }
      // An instance that never set ticketNo does not equal one that set it, even where their
      // getArguments output would match.
      if (arguments.containsKey("ticketNo") != that.arguments.containsKey("ticketNo")) {
        return false;
      }
      if (getTicketNo() != null ? !getTicketNo().equals(that.getTicketNo()) : that.getTicketNo() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int getActionId() {
      return R.id.verify_action_fragment_verify_success_to_navigation_verify;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("authType")) {
        __result.putString("authType", (String) arguments.get("authType"));
      }
      // When ticketNo was never set the bundle still gets the key, holding an empty string, so the
      // receiving side always finds a string under ticketNo.
      if (arguments.containsKey("ticketNo")) {
        __result.putString("ticketNo", (String) arguments.get("ticketNo"));
      } else {
        __result.putString("ticketNo", "");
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
      // Reads the map directly, so it returns null until setTicketNo has been called, while
      // getArguments fills in an empty string.
      return (String) arguments.get("ticketNo");
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getAuthType() != null ? getAuthType().hashCode() : 0);
      // An unset ticketNo adds 0 here; with authType hash u and ticketNo hash k the result is
      // 29791+961u+31k+id.
      result = 31 * result + (getTicketNo() != null ? getTicketNo().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @NonNull
    public VerifyActionFragmentVerifySuccessToNavigationVerify setAuthType(
        @NonNull String authType) {
      if (authType == null) {
        throw new IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authType", authType);
      return this;
    }

    @NonNull
    public VerifyActionFragmentVerifySuccessToNavigationVerify setTicketNo(
        @NonNull String ticketNo) {
      // A null is rejected, so a ticketNo entry, once present, is always a string.
      if (ticketNo == null) {
        throw new IllegalArgumentException("Argument \"ticketNo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ticketNo", ticketNo);
      return this;
    }

    @Override
    public String toString() {
      return "VerifyActionFragmentVerifySuccessToNavigationVerify(actionId=" + getActionId() + "){"
          + "authType=" + getAuthType()
          + ", ticketNo=" + getTicketNo()
          + "}";
    }
  }
}
