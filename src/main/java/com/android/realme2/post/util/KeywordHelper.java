/*
 * Keeps one process-wide list of keyword entities. The list is loaded from a JSON string stored
 * under a config key when the singleton is first built. It is replaced or emptied when
 * updateKeywordData's remote fetch reports a result. Callers read the current list through
 * getKeywords, and a fetch error only logs and leaves the list as it was.
 */
package com.android.realme2.post.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.realme2.app.base.Config;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.entity.ListPageInfoEntity;
import com.android.realme2.post.model.data.KeywordDataSource;
import com.android.realme2.post.model.entity.KeywordEntity;
import com.android.realme2.utils.json.Gsons;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: keyword data helper
 * <p>
 */
public class KeywordHelper {

    private static final String KEY_CACHE_KEYWORDS = "cache_keywords";

    private KeywordDataSource mDataSource;
    private List<KeywordEntity> mKeywords = null;

    /**
     * The holder class is first loaded when get() is called, so the instance is built lazily, and
     * JVM class initialization builds it once even when threads race.
     */
    private static class SingleTonHolder {
        private static final KeywordHelper mHolder = new KeywordHelper();

        static KeywordHelper getInstance() {
            return mHolder;
        }
    }

    public static KeywordHelper get() {
        return SingleTonHolder.getInstance();
    }


    private KeywordHelper() {
        // initCache runs before the data source exists, so getKeywords returns the persisted list
        // right away, before any network update.
        initCache();
        mDataSource = new KeywordDataSource();
    }

    private void initCache() {
        String keywordStr = Config.getString(KEY_CACHE_KEYWORDS);
        if (TextUtils.isEmpty(keywordStr)) {
            mKeywords = new ArrayList<>();
        } else {
            // The TypeToken subclass captures the full generic type, so the JSON elements are
            // rebuilt as KeywordEntity objects rather than generic maps.
            Type keywordType = new TypeToken<ArrayList<KeywordEntity>>() {
            }.getType();
            mKeywords = Gsons.fromJson(keywordStr, keywordType);
        }
    }

    private void cacheKeyword(@Nullable List<KeywordEntity> keywords) {
        // This branch clears the existing list object in place, so a list a caller got earlier
        // from getKeywords empties too. The stored empty string makes the next initCache start
        // with an empty list.
        if (keywords == null || keywords.isEmpty()) {
            mKeywords.clear();
            Config.putString(KEY_CACHE_KEYWORDS, "");
        } else {
            // This branch swaps the reference, so lists handed out earlier keep their old
            // contents.
            mKeywords = keywords;
            Config.putString(KEY_CACHE_KEYWORDS, Gsons.toJson(keywords));
        }
    }

    public List<KeywordEntity> getKeywords() {
        return mKeywords;
    }

    public void updateKeywordData() {
        mDataSource.getKeywordData(new CommonListCallback<KeywordEntity>() {
            @Override
            public void onEmpty(List<KeywordEntity> emptyList) {
                super.onEmpty(emptyList);
                cacheKeyword(Collections.emptyList());
            }

            @Override
            public void onSuccess(List<KeywordEntity> list, ListPageInfoEntity pageInfo) {
                cacheKeyword(list);
            }

            @Override
            public void onError(String code, int messageId) {
                // A failed update leaves both the in-memory list and the persisted JSON unchanged.
                Log.e("Tag", "update keyword error: " + messageId);
            }
        });
    }
}
