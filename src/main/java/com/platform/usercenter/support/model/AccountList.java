/*
 * Holds an ordered list of names that Gson turns to and from JSON; fromJson never returns null,
 * and addAll2First moves newly added names to the front.
 */
package com.platform.usercenter.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

/**
 * The account names signed in on this device, most recent first (kept by SPAccountHelper;
 * restored from a backup as JSON {"accounts": [...]}).
 */
public class AccountList {
    private final List<String> accounts = new ArrayList<>();

    public static AccountList fromJson(String json) {
        AccountList list = null;
        try {
            // Gson returns null for empty input, which the fallback below turns into an empty
            // list.
            list = new Gson().fromJson(json, AccountList.class);
        } catch (JsonParseException ignored) {
            // a broken record restores no names
        }
        return list == null ? new AccountList() : list;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public List<String> getAccounts() {
        // Returns the live list, not a copy; changes made through it are written by the next
        // toJson.
        return accounts;
    }

    /** Puts names in front, in their order; a name already listed moves to the front. */
    public void addAll2First(List<String> names) {
        if (names == null) {
            return;
        }
        // Example: [a, b, c] with names [c, d] becomes [a, b] after the removal, then [c, d, a,
        // b].
        accounts.removeAll(names);
        accounts.addAll(0, names);
    }
}
