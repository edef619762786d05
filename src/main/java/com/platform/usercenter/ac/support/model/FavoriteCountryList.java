/*
 * Keeps a most-recent-first list of favorite strings, capped at six, and builds itself from JSON
 * with Gson. A JSON syntax error yields an empty list. add2First inserts or moves an entry to the
 * front and trims the list, and get and size also guard against a null list.
 */
package com.platform.usercenter.ac.support.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

@Keep
public class FavoriteCountryList {
    private final int MAX_COUNT = 6;

    private List<String> mFavorites = Lists.newArrayList();

    public static FavoriteCountryList fromJson(String json) {
        try {
            return new Gson().fromJson(json, FavoriteCountryList.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return new FavoriteCountryList();
    }

    public FavoriteCountryList() {
    }

    /**
     * Example: [A,B,C] with B becomes [B,A,C], and a new D becomes [D,A,B,C]. Removing first stops
     * this method from listing a value twice.
     */
    public void add2First(String object) {
        if (mFavorites.isEmpty()) {
            mFavorites.add(object);
        } else {
            mFavorites.remove(object);
            mFavorites.add(0, object);
        }

        // With six or more entries only the first six are kept, so adding a seventh drops the
        // oldest.
        if (mFavorites.size() >= MAX_COUNT) {
            // toIndex exclusive
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
    }

    /**
     * Returns null for an empty list or an out-of-range index instead of throwing.
     */
    public String get(int index) {
        if (Lists.isNullOrEmpty(mFavorites) || index < 0 || index >= mFavorites.size()) {
            return null;
        }
        return mFavorites.get(index);
    }

    public List<String> getFavoriteList() {
        if (mFavorites.size() >= MAX_COUNT) {
            // toIndex exclusive
            mFavorites = mFavorites.subList(0, MAX_COUNT);
        }
        return mFavorites;
    }

    public boolean isNullOrEmpty() {
        return Lists.isNullOrEmpty(mFavorites);
    }


    public int size() {
        return Lists.isNullOrEmpty(mFavorites) ? 0 : mFavorites.size();
    }
}
