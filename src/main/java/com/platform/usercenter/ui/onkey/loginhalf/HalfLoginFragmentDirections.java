/*
 * Builds the navigation directions used to leave the half-screen login fragment. Static factories
 * return one of three kinds: an action-only direction, a global direction taken from
 * NavMulLoginDirections, or one of two nested direction objects that carry arguments. Each nested
 * class keeps its arguments in a private HashMap. The constructor fills that map and chainable
 * setters update it, rejecting null strings. getArguments copies the map into a Bundle under the
 * same keys the receiving screen reads. A caller builds a direction through a static method, may
 * adjust it with setters, and the navigation code then reads getActionId and getArguments from the
 * NavDirections.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.R;

import java.util.HashMap;

/**
 * The private constructor keeps this class from being instantiated, so it is reached only through
 * its static methods.
 */
public class HalfLoginFragmentDirections {
  private HalfLoginFragmentDirections() {
  }

  @NonNull
  public static ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPdBirthday(
      @NonNull String from, @NonNull String process_token, @NonNull String ui_type,
      boolean new_register) {
    // The constructor throws IllegalArgumentException for a null from, process_token or ui_type,
    // so the @NonNull marks are also enforced at run time.
    return new ActionFragmentLoginSetPdBirthday(from, process_token, ui_type, new_register);
  }

  @NonNull
  public static ActionFragmentOnekeyHalfLoginInputCode actionFragmentOnekeyHalfLoginInputCode(
      @NonNull String nextStep, @NonNull String thirdToken, @NonNull String account, int length) {
    // The Java names differ from the Bundle keys. nextStep is stored as next_step and thirdToken
    // as third_token, the same keys HalfLoginInputCodFragmentArgs.fromBundle requires.
    return new ActionFragmentOnekeyHalfLoginInputCode(nextStep, thirdToken, account, length);
  }

  @NonNull
  public static NavDirections actionFragmentOnekeyHalfLoginSims() {
    // Carries no arguments, so the action id alone identifies this move and the Bundle it yields
    // is empty.
    return new ActionOnlyNavDirections(R.id.action_fragment_onekey_half_login_sims);
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd(
      boolean newRegister, @NonNull String token) {
    // Forwards to the global action in NavMulLoginDirections, so the returned object is that
    // class's nested type rather than one defined here.
    return NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(newRegister, token);
  }

  @NonNull
  public static NavDirections actionGlobalSetPass() {
    return NavMulLoginDirections.actionGlobalSetPass();
  }

  @NonNull
  public static NavMulLoginDirections.ActionGlobalToHalfAccountSetPasswordFragment actionGlobalToHalfAccountSetPasswordFragment(
      @NonNull String ui_type, @NonNull String process_token) {
    // Takes ui_type before process_token, the reverse of the birthday action's order, so
    // positional calls must follow each signature exactly.
    return NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment(ui_type, process_token);
  }

  public static class ActionFragmentLoginSetPdBirthday implements NavDirections {
    /**
     * Raw map from Bundle key to value, holding Strings and one boxed Boolean. The constructor
     * puts all four keys and no method removes one, so each key stays present for the object's
     * whole life.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentLoginSetPdBirthday(@NonNull String from, @NonNull String process_token,
        @NonNull String ui_type, boolean new_register) {
      // Checks run in parameter order and each throws before the object is returned, so a caller
      // never receives a direction with a null string stored.
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (process_token == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", process_token);
      if (ui_type == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", ui_type);
      // The boolean is autoboxed to Boolean when stored, which is why the getters must cast and
      // unbox it.
      this.arguments.put("new_register", new_register);
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setProcessToken(@NonNull String process_token) {
      if (process_token == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", process_token);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setUiType(@NonNull String ui_type) {
      if (ui_type == null) {
        throw new IllegalArgumentException("Argument \"ui_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ui_type", ui_type);
      return this;
    }

    @NonNull
    public ActionFragmentLoginSetPdBirthday setNewRegister(boolean new_register) {
      this.arguments.put("new_register", new_register);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changing it does not affect this object. The
      // containsKey guards always pass here because the constructor sets every key.
      Bundle __result = new Bundle();
      if (arguments.containsKey("from")) {
        String from = (String) arguments.get("from");
        __result.putString("from", from);
      }
      if (arguments.containsKey("process_token")) {
        String process_token = (String) arguments.get("process_token");
        __result.putString("process_token", process_token);
      }
      if (arguments.containsKey("ui_type")) {
        String ui_type = (String) arguments.get("ui_type");
        __result.putString("ui_type", ui_type);
      }
      if (arguments.containsKey("new_register")) {
        // The cast unboxes the stored Boolean. This works because only Boolean values are ever put
        // under this key.
        boolean new_register = (boolean) arguments.get("new_register");
        __result.putBoolean("new_register", new_register);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This resource id is what the navigation graph matches. equals and hashCode include it
      // alongside the arguments.
      return R.id.action_fragment_login_set_pd_birthday;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getUiType() {
      return (String) arguments.get("ui_type");
    }

    @SuppressWarnings("unchecked")
    public boolean getNewRegister() {
      // Unboxes the stored Boolean. A missing key would throw NullPointerException, but the
      // constructor always sets it.
      return (boolean) arguments.get("new_register");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentLoginSetPdBirthday that = (ActionFragmentLoginSetPdBirthday) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Uses the same fields as equals, so equal objects hash equally. With string hashes h1, h2,
      // h3, the flag true and action id a, the result is 31^5 + 31^4·h1 + 31^3·h2 + 31^2·h3 + 31·1
      // + a, wrapping on int overflow.
      int result = 1;
      result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
      result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
      result = 31 * result + (getUiType() != null ? getUiType().hashCode() : 0);
      result = 31 * result + (getNewRegister() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints camelCase names, not the Bundle keys, so a logged direction shows processToken
      // where the Bundle holds process_token.
      return "ActionFragmentLoginSetPdBirthday(actionId=" + getActionId() + "){"
          + "from=" + getFrom()
          + ", processToken=" + getProcessToken()
          + ", uiType=" + getUiType()
          + ", newRegister=" + getNewRegister()
          + "}";
    }
  }

  /**
   * Follows the same pattern as the birthday action, with the keys next_step, third_token, account
   * and length. length is boxed to Integer in the map and written with putInt.
   */
  public static class ActionFragmentOnekeyHalfLoginInputCode implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentOnekeyHalfLoginInputCode(@NonNull String nextStep,
        @NonNull String thirdToken, @NonNull String account, int length) {
      if (nextStep == null) {
        // The error messages name the Bundle key next_step rather than the Java parameter
        // nextStep.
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
      // Any int is stored unchecked, including zero or a negative value.
      this.arguments.put("length", length);
    }

    @NonNull
    public ActionFragmentOnekeyHalfLoginInputCode setNextStep(@NonNull String nextStep) {
      if (nextStep == null) {
        throw new IllegalArgumentException("Argument \"next_step\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("next_step", nextStep);
      return this;
    }

    @NonNull
    public ActionFragmentOnekeyHalfLoginInputCode setThirdToken(@NonNull String thirdToken) {
      if (thirdToken == null) {
        throw new IllegalArgumentException("Argument \"third_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("third_token", thirdToken);
      return this;
    }

    @NonNull
    public ActionFragmentOnekeyHalfLoginInputCode setAccount(@NonNull String account) {
      if (account == null) {
        throw new IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("account", account);
      return this;
    }

    @NonNull
    public ActionFragmentOnekeyHalfLoginInputCode setLength(int length) {
      this.arguments.put("length", length);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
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
        // Unboxes the stored Integer. The key is always present because the constructor sets it.
        int length = (int) arguments.get("length");
        __result.putInt("length", length);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_onekey_half_login_input_code;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getNextStep() {
      return (String) arguments.get("next_step");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getThirdToken() {
      return (String) arguments.get("third_token");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getAccount() {
      return (String) arguments.get("account");
    }

    @SuppressWarnings("unchecked")
    public int getLength() {
      // Unboxes the stored Integer. A missing key would throw NullPointerException, but the
      // constructor always sets it.
      return (int) arguments.get("length");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionFragmentOnekeyHalfLoginInputCode that = (ActionFragmentOnekeyHalfLoginInputCode) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // length enters the hash as its raw int value, where the birthday action adds 1 or 0 for its
      // flag.
      int result = 1;
      result = 31 * result + (getNextStep() != null ? getNextStep().hashCode() : 0);
      result = 31 * result + (getThirdToken() != null ? getThirdToken().hashCode() : 0);
      result = 31 * result + (getAccount() != null ? getAccount().hashCode() : 0);
      result = 31 * result + getLength();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionFragmentOnekeyHalfLoginInputCode(actionId=" + getActionId() + "){"
          + "nextStep=" + getNextStep()
          + ", thirdToken=" + getThirdToken()
          + ", account=" + getAccount()
          + ", length=" + getLength()
          + "}";
    }
  }
}
