/*
 * Singleton key-value facade for config storage. Each read and write is forwarded to the spIm
 * delegate, a ConfigKeyValueDbUtil by default. setSpIm swaps that delegate for every caller of
 * getInstance.
 */
package com.platform.usercenter.configcenter;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.IKeyValueInterface;
import com.platform.usercenter.configcenter.repository.sp.ConfigKeyValueDbUtil;

import java.util.Set;

public class ConfigKvProxy implements IKeyValueInterface {
    /**
     * Replaceable at any time; calls made after setSpIm go to the new delegate, and nothing
     * already returned is moved over.
     */
    IKeyValueInterface spIm = new ConfigKeyValueDbUtil();

    public static ConfigKvProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void getString(String spKey, ConfigCallback<String> callback) {
        spIm.getString(spKey, callback);
    }

    @Override
    public void getStringSet(String spKey, ConfigCallback<Set<String>> callback) {
        spIm.getStringSet(spKey, callback);
    }

    /**
     * Because the instance is shared, this change affects the whole process.
     */
    public void setSpIm(IKeyValueInterface spIm) {
        this.spIm = spIm;
    }

    @Override
    public void setString(String key, String value) {
        spIm.setString(key, value);
    }

    @Override
    public void setStringSet(String key, Set<String> values) {
        spIm.setStringSet(key, values);
    }

    @Override
    public LiveData<String> getString(String key) {
        return spIm.getString(key);
    }

    /**
     * The holder class is loaded only on the first getInstance, so the instance is created lazily;
     * the JVM's class-initialization rules cover thread safety.
     */
    private static class SingletonHolder {
        private static ConfigKvProxy INSTANCE = new ConfigKvProxy();
    }
}
