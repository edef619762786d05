/*
 * Keeps the domain score entries in memory behind one lock, since every public method is
 * synchronized. The first read or add loads the list stored in UwsSpHelper. A later JSON string
 * replaces the list outright.
 */
package com.platform.usercenter.uws.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.data.entity.UwsDomainScoreEntity;
import com.platform.usercenter.uws.util.UwsSpHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The security scores of the page domains (the server's list of {domain, score}, handed to
 * UwsAgent and kept in UwsSpHelper).
 */
public class UwsScoreManager {
    private final List<UwsDomainScoreEntity> mScores = new ArrayList<>();
    /**
     * Set to true once the stored list has been read, or once a JSON string has replaced it. After
     * that, UwsSpHelper is never read again.
     */
    private boolean mLoaded;

    public synchronized void addDomainScoreList(List<UwsDomainScoreEntity> list) {
        ensureLoaded();
        if (list != null) {
            // Entries are appended without any check for duplicates, so adding the same domain
            // twice keeps both entries.
            mScores.addAll(list);
        }
    }

    /** Replaces the list with the given JSON array of {domain, score}; bad JSON empties it. */
    public synchronized List<UwsDomainScoreEntity> getDomainScoreList() {
        ensureLoaded();
        // Callers get a copy, so changing it never touches mScores, and later adds never change a
        // list already handed out.
        return new ArrayList<>(mScores);
    }

    /**
     * Setting mLoaded here stops a later ensureLoaded from merging the stored list into the
     * replaced one.
     */
    public synchronized void setDomainScoreListString(String json) {
        mScores.clear();
        mLoaded = true;
        // A null or empty string leaves the list empty.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<UwsDomainScoreEntity> list = new Gson().fromJson(json,
                    new TypeToken<List<UwsDomainScoreEntity>>() {
                    }.getType());
            if (list != null) {
                mScores.addAll(list);
            }
        } catch (RuntimeException e) {
            UCLogUtil.e("UwsScoreManager", "bad score list: " + e.getMessage());
        }
    }

    private void ensureLoaded() {
        if (!mLoaded) {
            // The flag is set before loading, so a load that throws is not retried on the next
            // call.
            mLoaded = true;
            try {
                mScores.addAll(UwsSpHelper.getInstance().getDomainScoreList());
            } catch (RuntimeException e) {
                // no context yet (UwsAgent not built): start empty
            }
        }
    }
}
