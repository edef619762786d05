/*
 * Holds the two navigation arguments of the set-password screen, userName and avatarUrl, in a map.
 * fromBundle reads them from a Bundle and toBundle writes them back, while Builder assembles them
 * from plain strings or from an existing instance. Both values are required and non-null:
 * fromBundle throws IllegalArgumentException when a key is missing or its value is null, and the
 * Builder constructor and setters throw on null. equals and hashCode compare both values.
 */
package com.platform.usercenter.ui.onkey.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HalfAccountSetPasswordFragmentArgs implements NavArgs {
  @SuppressWarnings("MismatchedReadAndWriteOfArray")
  private final HashMap arguments = new HashMap();

  private HalfAccountSetPasswordFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HalfAccountSetPasswordFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so changes made to the builder after build() do not reach the
    // built instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static HalfAccountSetPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    HalfAccountSetPasswordFragmentArgs __result = new HalfAccountSetPasswordFragmentArgs();
    bundle.setClassLoader(HalfAccountSetPasswordFragmentArgs.class.getClassLoader());
    // Presence is checked separately because getString returns null both for a missing key and for
    // a stored null value, and each case needs its own message.
    if (bundle.containsKey("userName")) {
      String userName;
      userName = bundle.getString("userName");
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("userName", userName);
    } else {
      throw new IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("avatarUrl")) {
      String avatarUrl;
      avatarUrl = bundle.getString("avatarUrl");
      if (avatarUrl == null) {
        throw new IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("avatarUrl", avatarUrl);
    } else {
      throw new IllegalArgumentException("Required argument \"avatarUrl\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUserName() {
    // Non-null for instances made by fromBundle or by the two-argument Builder, since both reject
    // missing and null values.
    return (String) arguments.get("userName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getAvatarUrl() {
    return (String) arguments.get("avatarUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Only keys present in the map are written, so a fromBundle-then-toBundle round trip produces
    // a Bundle with both keys.
    if (arguments.containsKey("userName")) {
      String userName = (String) arguments.get("userName");
      __result.putString("userName", userName);
    }
    if (arguments.containsKey("avatarUrl")) {
      String avatarUrl = (String) arguments.get("avatarUrl");
      __result.putString("avatarUrl", avatarUrl);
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
    HalfAccountSetPasswordFragmentArgs that = (HalfAccountSetPasswordFragmentArgs) object;
    // Key presence is compared before values, so an absent key and a key holding null are still
    // treated as different.
    if (arguments.containsKey("userName") != that.arguments.containsKey("userName")) {
      return false;
    }
    if (getUserName() != null ? !getUserName().equals(that.getUserName()) : that.getUserName() != null) {
      return false;
    }
    if (arguments.containsKey("avatarUrl") != that.arguments.containsKey("avatarUrl")) {
      return false;
    }
    if (getAvatarUrl() != null ? !getAvatarUrl().equals(that.getAvatarUrl()) : that.getAvatarUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: with both values null, the result is 31 * (31 * 1 + 0) + 0 = 961.
    result = 31 * result + (getUserName() != null ? getUserName().hashCode() : 0);
    result = 31 * result + (getAvatarUrl() != null ? getAvatarUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "HalfAccountSetPasswordFragmentArgs{"
        + "userName=" + getUserName()
        + ", avatarUrl=" + getAvatarUrl()
        + "}";
  }

  public static class Builder {
    @SuppressWarnings("MismatchedReadAndWriteOfArray")
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's arguments, so it can be changed without
     * touching the original.
     */
    public Builder(HalfAccountSetPasswordFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * userName is validated and stored before avatarUrl is checked; a null avatarUrl throws from
     * the constructor, so no half-filled builder is ever returned.
     */
    public Builder(@NonNull String userName, @NonNull String avatarUrl) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      if (avatarUrl == null) {
        throw new IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("avatarUrl", avatarUrl);
    }

    @NonNull
    public HalfAccountSetPasswordFragmentArgs build() {
      // The new instance copies this map, so the same builder can be reused to build further
      // instances.
      HalfAccountSetPasswordFragmentArgs result = new HalfAccountSetPasswordFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setUserName(@NonNull String userName) {
      if (userName == null) {
        throw new IllegalArgumentException("Argument \"userName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("userName", userName);
      return this;
    }

    @NonNull
    public Builder setAvatarUrl(@NonNull String avatarUrl) {
      if (avatarUrl == null) {
        throw new IllegalArgumentException("Argument \"avatarUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("avatarUrl", avatarUrl);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUserName() {
      return (String) arguments.get("userName");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getAvatarUrl() {
      return (String) arguments.get("avatarUrl");
    }
  }
}
