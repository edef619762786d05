/*
 * Carries AccountLoginSetPwdFragment's two required navigation arguments: a boolean under
 * "show_skip" that controls the skip text, and a non-null string under "from" that selects the
 * header and trace scene. The fragment reads them through fromBundle in onCreate and
 * onViewCreated. Values live in one private map keyed by the Bundle keys. fromBundle checks and
 * fills that map, Builder fills it from plain values or from an existing instance, and toBundle
 * writes it back out. The getters cast directly out of the map, so both keys must have been stored
 * first.
 */
package com.platform.usercenter.ui.register;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountLoginSetPwdFragmentArgs implements NavArgs {
  /**
   * A raw map of boxed values; every getter casts, so each key has to hold the type its getter
   * expects.
   */
  private final HashMap arguments = new HashMap();

  private AccountLoginSetPwdFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private AccountLoginSetPwdFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so later builder calls leave this instance unchanged.
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Throws IllegalArgumentException when either key is absent or "from" is null; for example a
   * Bundle with only "from"="x" fails on "show_skip" first.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountLoginSetPwdFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountLoginSetPwdFragmentArgs __result = new AccountLoginSetPwdFragmentArgs();
    // Sets the class loader before any read, so the Bundle unparcels with this class's loader.
    bundle.setClassLoader(AccountLoginSetPwdFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("show_skip")) {
      boolean showSkip;
      showSkip = bundle.getBoolean("show_skip");
      __result.arguments.put("show_skip", showSkip);
    } else {
      throw new IllegalArgumentException("Required argument \"show_skip\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("from")) {
      String from;
      from = bundle.getString("from");
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("from", from);
    } else {
      throw new IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean getShowSkip() {
    return (boolean) arguments.get("show_skip");
  }

  @NonNull
  public String getFrom() {
    return (String) arguments.get("from");
  }

  /**
   * Writes only keys found in the map, so a fully built instance produces a Bundle that fromBundle
   * accepts again.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("show_skip")) {
      boolean showSkip = (boolean) arguments.get("show_skip");
      __result.putBoolean("show_skip", showSkip);
    }
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.putString("from", from);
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
    AccountLoginSetPwdFragmentArgs that = (AccountLoginSetPwdFragmentArgs) object;
    // Checks that each key is present on both sides before comparing values.
    if (arguments.containsKey("show_skip") != that.arguments.containsKey("show_skip")) {
      return false;
    }
    if (getShowSkip() != that.getShowSkip()) {
      return false;
    }
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    // The null branch is kept for safety, though fromBundle and the setters never store a null
    // "from".
    if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses a multiplier of 31 over both fields; showSkip false with from "a" gives 31*(31*1+0)+97
    // = 1058.
    int result = 1;
    result = 31 * result + (getShowSkip() ? 1 : 0);
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AccountLoginSetPwdFragmentArgs{"
        + "showSkip=" + getShowSkip()
        + ", from=" + getFrom()
        + "}";
  }

  /**
   * Mutable builder over its own map; each build copies it into a new instance.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(AccountLoginSetPwdFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Stores show_skip before checking from, but the exception stops construction, so no builder
     * is left half filled.
     */
    public Builder(boolean showSkip, @NonNull String from) {
      arguments.put("show_skip", showSkip);
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      arguments.put("from", from);
    }

    @NonNull
    public AccountLoginSetPwdFragmentArgs build() {
      AccountLoginSetPwdFragmentArgs result = new AccountLoginSetPwdFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setShowSkip(boolean showSkip) {
      arguments.put("show_skip", showSkip);
      return this;
    }

    @NonNull
    public Builder setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      arguments.put("from", from);
      return this;
    }

    public boolean getShowSkip() {
      return (boolean) arguments.get("show_skip");
    }

    @NonNull
    public String getFrom() {
      return (String) arguments.get("from");
    }
  }
}
