/*
 * Builds NavDirections for the navigation actions that leave the setting entrance destination,
 * each pairing an action id from R.id with an argument Bundle. Actions without arguments return an
 * ActionOnlyNavDirections. Each of the three actions that need a string returns a nested class
 * that keeps its argument in a HashMap keyed by the argument name and copies it into a new Bundle
 * on each getArguments call. These objects only carry the id and arguments; navigating with them
 * is up to the caller.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

public class SettingUserInfoEntranceFragmentDirections {
  /**
   * The private constructor keeps this holder from being instantiated, so only its static
   * factories are used.
   */
  private SettingUserInfoEntranceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFragmentSettingEntranceToDialogModifyNickName() {

    return new ActionOnlyNavDirections(R.id.action_fragment_setting_entrance_to_dialog_modify_nick_name);
  }

  @NonNull
  public static NavDirections actionFragmentSettingEntranceToDialogModifyFullName() {

    return new ActionOnlyNavDirections(R.id.action_fragment_setting_entrance_to_dialog_modify_full_name);
  }

  /**
   * The gender must be non-null. The nested constructor checks this at runtime and throws
   * IllegalArgumentException on null.
   */
  @NonNull
  public static ActionFragmentSettingEntranceToDialogSelectGender actionFragmentSettingEntranceToDialogSelectGender(
          @NonNull String gender) {
    return new ActionFragmentSettingEntranceToDialogSelectGender(gender);
  }

  @NonNull
  public static ActionFragmentSettingEntranceToDialogSelectDate actionFragmentSettingEntranceToDialogSelectDate(
          @NonNull String birthday) {
    return new ActionFragmentSettingEntranceToDialogSelectDate(birthday);
  }

  /**
   * This uses a different action id from actionFragmentSettingEntranceToDialogModifyFullName, and
   * neither action carries arguments.
   */
  @NonNull
  public static NavDirections actionFragmentSettingModifyFullname() {

    return new ActionOnlyNavDirections(R.id.action_fragment_setting_modify_fullname);
  }

  @NonNull
  public static NavDirections actionFragmentSettingModifyNickname() {

    return new ActionOnlyNavDirections(R.id.action_fragment_setting_modify_nickname);
  }

  /**
   * The caller's fromTag is stored under the key from_tag, not under its Java name.
   */
  @NonNull
  public static ActionActivitySettingModifyName actionActivitySettingModifyName(
          @NonNull String fromTag) {
    return new ActionActivitySettingModifyName(fromTag);
  }

  /**
   * Carries one required birthday string for the select-date action.
   */
  public static class ActionFragmentSettingEntranceToDialogSelectDate implements NavDirections {
    /**
     * A raw map from argument name to value. Only Strings are ever put into it, so the casts in
     * the getters hold.
     */
    private final HashMap arguments = new HashMap();

    private ActionFragmentSettingEntranceToDialogSelectDate(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
    }

    /**
     * Replaces the stored birthday and returns this for chaining. The same null check applies, so
     * the stored value is never null.
     */
    @NonNull
    public ActionFragmentSettingEntranceToDialogSelectDate setBirthday(@NonNull String birthday) {
      if (birthday == null) {
        throw new IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("birthday", birthday);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionFragmentSettingEntranceToDialogSelectDate that = (ActionFragmentSettingEntranceToDialogSelectDate) object;

      // Key presence is compared first, then the values, then the action id. The id is a constant
      // for this class, so equality comes down to the birthday string.
      if (arguments.containsKey("birthday") != that.arguments.containsKey("birthday")) {
        return false;
      }
      if (getBirthday() != null ? !getBirthday().equals(that.getBirthday()) : that.getBirthday() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Hashes the same fields that equals compares, with 31 as the multiplier. For a birthday
      // hash h and action id a, the result is 31*(31+h)+a, and int overflow simply wraps.
      int result = 1;
      result = 31 * result + (getBirthday() != null ? getBirthday().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_setting_entrance_to_dialog_select_date;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      // A new Bundle is built on every call, so changes to the returned Bundle do not affect this
      // object.
      if (arguments.containsKey("birthday")) {
        String birthday = (String) arguments.get("birthday");
        __outResult.putString("birthday", birthday);
      }
      return __outResult;
    }

    @NonNull
    public String getBirthday() {
      // The cast holds because only Strings are stored, and the value is never null because the
      // constructor and setter both refuse null.
      return (String) arguments.get("birthday");
    }

    @Override
    public String toString() {
      return "ActionFragmentSettingEntranceToDialogSelectDate(actionId=" + getActionId() + "){"
              + "birthday=" + getBirthday()
              + "}";
    }
  }

  /**
   * Has the same structure as the date action but carries the gender string under the key gender.
   */
  public static class ActionFragmentSettingEntranceToDialogSelectGender implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionFragmentSettingEntranceToDialogSelectGender(@NonNull String gender) {
      if (gender == null) {
        throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
      }
      // The key is always present after construction, so getArguments always puts gender into the
      // Bundle.
      this.arguments.put("gender", gender);
    }

    @NonNull
    public ActionFragmentSettingEntranceToDialogSelectGender setGender(@NonNull String gender) {
      if (gender == null) {
        throw new IllegalArgumentException("Argument \"gender\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gender", gender);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionFragmentSettingEntranceToDialogSelectGender that = (ActionFragmentSettingEntranceToDialogSelectGender) object;

      // As with the date action, only the gender value really decides equality, since the action
      // id is constant.
      if (arguments.containsKey("gender") != that.arguments.containsKey("gender")) {
        return false;
      }
      if (getGender() != null ? !getGender().equals(that.getGender()) : that.getGender() != null) {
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
      result = 31 * result + (getGender() != null ? getGender().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_setting_entrance_to_dialog_select_gender;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("gender")) {
        String gender = (String) arguments.get("gender");
        __outResult.putString("gender", gender);
      }
      return __outResult;
    }

    @NonNull
    public String getGender() {
      return (String) arguments.get("gender");
    }

    @Override
    public String toString() {
      return "ActionFragmentSettingEntranceToDialogSelectGender(actionId=" + getActionId() + "){"
              + "gender=" + getGender()
              + "}";
    }
  }

  /**
   * Carries a fromTag string stored under the snake_case key from_tag, which is also the key used
   * in the Bundle.
   */
  public static class ActionActivitySettingModifyName implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionActivitySettingModifyName(@NonNull String fromTag) {
      if (fromTag == null) {
        throw new IllegalArgumentException("Argument \"from_tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from_tag", fromTag);
    }

    @NonNull
    public ActionActivitySettingModifyName setFromTag(@NonNull String fromTag) {
      if (fromTag == null) {
        throw new IllegalArgumentException("Argument \"from_tag\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from_tag", fromTag);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionActivitySettingModifyName that = (ActionActivitySettingModifyName) object;

      if (arguments.containsKey("from_tag") != that.arguments.containsKey("from_tag")) {
        return false;
      }
      // Compares the stored strings with equals, so two directions built from equal tags are
      // equal.
      if (getFromTag() != null ? !getFromTag().equals(that.getFromTag()) : that.getFromTag() != null) {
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
      result = 31 * result + (getFromTag() != null ? getFromTag().hashCode() : 0);
      // The same 31-based combination as the other actions: 31*(31+h)+a, where h is the fromTag
      // hash and a is the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_activity_setting_modify_name;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      // Copies from_tag into a new Bundle as a String each time it is called.
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("from_tag")) {
        String fromTag = (String) arguments.get("from_tag");
        __outResult.putString("from_tag", fromTag);
      }
      return __outResult;
    }

    @NonNull
    public String getFromTag() {
      // Reads the value back under from_tag. It never returns null, because every write path
      // refuses null.
      return (String) arguments.get("from_tag");
    }

    @Override
    public String toString() {
      // Prints the action id and the argument, as in
      // ActionActivitySettingModifyName(actionId=<id>){fromTag=<tag>}.
      return "ActionActivitySettingModifyName(actionId=" + getActionId() + "){"
              + "fromTag=" + getFromTag()
              + "}";
    }
  }
}
