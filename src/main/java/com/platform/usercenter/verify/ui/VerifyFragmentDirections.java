/*
 * Describes the one navigation action out of the verify screen, toward the real-name result
 * destination, together with the two arguments it carries. The static factory creates an action
 * object that holds a non-null AuthResultType and an authError string in a map, and setters may
 * replace either value. When the navigation library asks for getArguments, the map becomes a
 * Bundle, with the type stored as a Parcelable or a Serializable depending on which interface
 * AuthResultType implements. equals and hashCode cover both arguments and the action id.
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

public class VerifyFragmentDirections {
  private VerifyFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentVerifyRealNameResult actionFragmentVerifyRealNameResult(
      @NonNull AuthResultType type, @NonNull String authError) {
    return new ActionFragmentVerifyRealNameResult(type, authError);
  }

  public static class ActionFragmentVerifyRealNameResult implements NavDirections {
    /**
     * The constructor puts both keys, nothing removes them, and the setters refuse null, so
     * getType and getAuthError return non-null values for every instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentVerifyRealNameResult(@NonNull AuthResultType type,
        @NonNull String authError) {
      // Each check runs before its put, and a throw here means no object is returned at all.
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
    public ActionFragmentVerifyRealNameResult setType(@NonNull AuthResultType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @NonNull
    public ActionFragmentVerifyRealNameResult setAuthError(@NonNull String authError) {
      if (authError == null) {
        throw new IllegalArgumentException("Argument \"authError\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("authError", authError);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        AuthResultType type = (AuthResultType) arguments.get("type");
        // The branch is chosen from the class, not the instance, and Parcelable is tested first. A
        // null type would also take this branch and store null under type, but the constructor and
        // setType both reject null.
        if (Parcelable.class.isAssignableFrom(AuthResultType.class) || type == null) {
          __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(AuthResultType.class)) {
          __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
        } else {
          // Reached only if AuthResultType implements neither interface. The failure surfaces when
          // the arguments are requested, not when the action is built.
          throw new UnsupportedOperationException(AuthResultType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("authError")) {
        String authError = (String) arguments.get("authError");
        __result.putString("authError", authError);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph. NavController pairs it with
      // getArguments to perform the navigation.
      return R.id.action_fragment_verify_real_name_result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AuthResultType getType() {
      return (AuthResultType) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAuthError() {
      return (String) arguments.get("authError");
    }

    @Override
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
      // The action id is compared last. It is the same for every instance of this class, so in
      // practice equality rests on the two arguments.
      if (getActionId() != that.getActionId()) {
          return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getAuthError() != null ? getAuthError().hashCode() : 0);
      // Same 31-fold as the arguments, starting from 1, with the action id added as the final
      // term.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentVerifyRealNameResult(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", authError=" + getAuthError()
          + "}";
    }
  }
}
