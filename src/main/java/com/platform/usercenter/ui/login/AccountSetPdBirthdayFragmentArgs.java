/*
 * Holds the three navigation arguments of the birthday password page: the non-null strings "from"
 * and "process_token", and the "new_register" flag. fromBundle reads and checks a Bundle and
 * throws IllegalArgumentException when a key is missing or a string is null. toBundle writes the
 * same keys back, so fromBundle(toBundle()) gives an equal instance. Builder applies the same null
 * checks, and build copies its map into a new instance.
 */
package com.platform.usercenter.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountSetPdBirthdayFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by the Bundle key names. Values are Strings or a boxed Boolean, and the getters
   * cast them back.
   */
  private final HashMap arguments = new HashMap();

  private AccountSetPdBirthdayFragmentArgs() {
  }

  private AccountSetPdBirthdayFragmentArgs(HashMap argumentsMap) {
    // Copies the map, so later Builder changes do not reach an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AccountSetPdBirthdayFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AccountSetPdBirthdayFragmentArgs __result = new AccountSetPdBirthdayFragmentArgs();
    // The class loader is set before any read so the Bundle can unparcel its values.
    bundle.setClassLoader(AccountSetPdBirthdayFragmentArgs.class.getClassLoader());
    // None of the three arguments has a default, so any missing key fails the whole parse.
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
    if (bundle.containsKey("process_token")) {
      String processToken;
      processToken = bundle.getString("process_token");
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("process_token", processToken);
    } else {
      throw new IllegalArgumentException("Required argument \"process_token\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("new_register")) {
      boolean newRegister;
      // getBoolean never yields null. A value of another type under this key reads as false.
      newRegister = bundle.getBoolean("new_register");
      __result.arguments.put("new_register", newRegister);
    } else {
      throw new IllegalArgumentException("Required argument \"new_register\" is missing and does not have an android:defaultValue");
    }
    return __result;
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
    AccountSetPdBirthdayFragmentArgs that = (AccountSetPdBirthdayFragmentArgs) object;
    // For each argument, key presence is compared first and then the value, so two instances are
    // equal only when they hold the same keys with equal values.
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
    if (arguments.containsKey("new_register") != that.arguments.containsKey("new_register")) {
      return false;
    }
    if (getNewRegister() != that.getNewRegister()) {
      return false;
    }
    return true;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getFrom() {
    return (String) arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  public boolean getNewRegister() {
    // Unboxes the stored Boolean, which relies on the key being present. fromBundle and the
    // three-argument Builder constructor both ensure that.
    return (boolean) arguments.get("new_register");
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public String getProcessToken() {
    return (String) arguments.get("process_token");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines from, process token and flag with the multiplier 31, where true adds 1 and false
    // adds 0.
    result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
    result = 31 * result + (getProcessToken() != null ? getProcessToken().hashCode() : 0);
    result = 31 * result + (getNewRegister() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes only the keys present in the map, using the same names that fromBundle reads.
    if (arguments.containsKey("from")) {
      String from = (String) arguments.get("from");
      __result.putString("from", from);
    }
    if (arguments.containsKey("process_token")) {
      String processToken = (String) arguments.get("process_token");
      __result.putString("process_token", processToken);
    }
    if (arguments.containsKey("new_register")) {
      boolean newRegister = (boolean) arguments.get("new_register");
      __result.putBoolean("new_register", newRegister);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "AccountSetPdBirthdayFragmentArgs{"
        + "from=" + getFrom()
        + ", processToken=" + getProcessToken()
        + ", newRegister=" + getNewRegister()
        + "}";
  }

  /**
   * Mutable counterpart for creating or editing arguments before calling build.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String from, @NonNull String processToken, boolean newRegister) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      this.arguments.put("new_register", newRegister);
    }

    /**
     * Starts from a copy of an existing instance's values. Later setters leave original unchanged.
     */
    public Builder(@NonNull AccountSetPdBirthdayFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public AccountSetPdBirthdayFragmentArgs build() {
      // The new instance copies this map, so setters called after build do not alter the result.
      AccountSetPdBirthdayFragmentArgs result = new AccountSetPdBirthdayFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getFrom() {
      return (String) arguments.get("from");
    }

    @SuppressWarnings("unchecked")
    public boolean getNewRegister() {
      return (boolean) arguments.get("new_register");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getProcessToken() {
      return (String) arguments.get("process_token");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFrom(@NonNull String from) {
      if (from == null) {
        throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("from", from);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setNewRegister(boolean newRegister) {
      // Stored boxed, and unboxed again by the getters.
      this.arguments.put("new_register", newRegister);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setProcessToken(@NonNull String processToken) {
      if (processToken == null) {
        throw new IllegalArgumentException("Argument \"process_token\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("process_token", processToken);
      return this;
    }
  }
}
