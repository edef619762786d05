/*
 * Builds the navigation actions that leave the user settings screen. Each static factory returns a
 * NavDirections that pairs a resource action id with an argument Bundle. Actions without arguments
 * reuse ActionOnlyNavDirections. The two actions with arguments have their own classes that keep
 * String arguments in a map, reject null, and compare, hash and print by action id plus argument
 * values.
 */
package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.platform.usercenter.account.userinfo.R;

import java.util.HashMap;

public class UserSettingFragmentDirections {
  /**
   * The private constructor stops instantiation, so callers use only the static factories.
   */
  private UserSettingFragmentDirections() {
  }

  /**
   * The type argument is required, and the returned object can still be changed through setType
   * before it is used.
   */
  @NonNull
  public static ActionFragmentSettingGuildToDialogUnbind actionFragmentSettingGuildToDialogUnbind(
      @NonNull String type) {
    return new ActionFragmentSettingGuildToDialogUnbind(type);
  }

  @NonNull
  public static NavDirections actionFragmentSettingGuildToFragmentLoginSecurity() {
    // ActionOnlyNavDirections carries only the action id, so the destination receives no arguments
    // from this route.
    return new ActionOnlyNavDirections(R.id.action_fragment_setting_guild_to_fragment_login_security);
  }

  @NonNull
  public static ActionFragmentSettingGuildToFragmentSettingModifyNickname actionFragmentSettingGuildToFragmentSettingModifyNickname(
      @NonNull String nickName, @NonNull String action) {
    return new ActionFragmentSettingGuildToFragmentSettingModifyNickname(nickName, action);
  }

  @NonNull
  public static NavDirections actionFragmentSettingGuildToNavSettingFamilyShare() {
    return new ActionOnlyNavDirections(R.id.action_fragment_setting_guild_to_nav_setting_family_share);
  }

  @NonNull
  public static NavDirections actionFragmentSettingGuildToSettingUserInfo() {
    return new ActionOnlyNavDirections(R.id.action_fragment_setting_guild_to_setting_user_info);
  }

  /**
   * Directions to the unbind dialog, carrying one String argument under the key "type".
   */
  public static class ActionFragmentSettingGuildToDialogUnbind implements NavDirections {
    /**
     * Raw map keyed by argument name. The constructor always puts "type" and nothing removes it,
     * so after construction the key is present with a non-null value.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentSettingGuildToDialogUnbind(@NonNull String type) {
      // The check runs at runtime because @NonNull alone does not stop a null caller.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionFragmentSettingGuildToDialogUnbind that = (ActionFragmentSettingGuildToDialogUnbind) object;
      // Key presence is compared before the values, so an instance missing "type" never equals one
      // that holds it, even if both getters return null.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
      // With a type whose hashCode is h and action id a, the result is 31 * (31 * 1 + h) + a,
      // which is (31 + h) * 31 + a. Any action id therefore shifts every hash of this class by the
      // same amount.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys present in the map are copied, so the Bundle mirrors the map's current contents.
      if (arguments.containsKey("type")) {
        String type = (String) arguments.get("type");
        __result.putString("type", type);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_setting_guild_to_dialog_unbind;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getType() {
      return (String) arguments.get("type");
    }

    @NonNull
    public ActionFragmentSettingGuildToDialogUnbind setType(@NonNull String type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @Override
    public String toString() {
      return "ActionFragmentSettingGuildToDialogUnbind(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + "}";
    }
  }

  /**
   * Directions to the nickname editor, carrying two String arguments under the keys "nickName" and
   * "action".
   */
  public static class ActionFragmentSettingGuildToFragmentSettingModifyNickname implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionFragmentSettingGuildToFragmentSettingModifyNickname(@NonNull String nickName,
        @NonNull String action) {
      // nickName is checked and stored before action is checked. A null action still throws after
      // nickName is stored, but the partly filled object never leaves the constructor.
      if (nickName == null) {
        throw new IllegalArgumentException("Argument \"nickName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nickName", nickName);
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionFragmentSettingGuildToFragmentSettingModifyNickname that = (ActionFragmentSettingGuildToFragmentSettingModifyNickname) object;
      // Each argument is compared first for key presence and then for value, nickName before
      // action, and the action id is compared last.
      if (arguments.containsKey("nickName") != that.arguments.containsKey("nickName")) {
        return false;
      }
      if (getNickName() != null ? !getNickName().equals(that.getNickName()) : that.getNickName() != null) {
        return false;
      }
      if (arguments.containsKey("action") != that.arguments.containsKey("action")) {
        return false;
      }
      if (getAction() != null ? !getAction().equals(that.getAction()) : that.getAction() != null) {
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
      // With hashes n and c for nickName and action and action id a, the result is ((31 + n) * 31
      // + c) * 31 + a. Swapping the two values therefore usually changes the hash.
      result = 31 * result + (getNickName() != null ? getNickName().hashCode() : 0);
      result = 31 * result + (getAction() != null ? getAction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is copied only if present. Both are always present after construction, so the
      // Bundle carries both strings.
      if (arguments.containsKey("nickName")) {
        String nickName = (String) arguments.get("nickName");
        __result.putString("nickName", nickName);
      }
      if (arguments.containsKey("action")) {
        String action = (String) arguments.get("action");
        __result.putString("action", action);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_fragment_setting_guild_to_fragment_setting_modify_nickname;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getNickName() {
      return (String) arguments.get("nickName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAction() {
      return (String) arguments.get("action");
    }

    /**
     * Chainable setters keep the constructor's null rule, so getNickName and getAction never
     * return null.
     */
    @NonNull
    public ActionFragmentSettingGuildToFragmentSettingModifyNickname setNickName(
        @NonNull String nickName) {
      if (nickName == null) {
        throw new IllegalArgumentException("Argument \"nickName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("nickName", nickName);
      return this;
    }

    @NonNull
    public ActionFragmentSettingGuildToFragmentSettingModifyNickname setAction(
        @NonNull String action) {
      if (action == null) {
        throw new IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("action", action);
      return this;
    }

    @Override
    public String toString() {
      return "ActionFragmentSettingGuildToFragmentSettingModifyNickname(actionId=" + getActionId() + "){"
          + "nickName=" + getNickName()
          + ", action=" + getAction()
          + "}";
    }
  }
}
