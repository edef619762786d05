/*
 * Key-value config contract. Strings are read through LiveData or a ConfigCallback and written
 * with setString. String sets are written and then read back only through a callback.
 */
package com.platform.usercenter.configcenter.core;

import androidx.lifecycle.LiveData;

import java.util.Set;

public interface IKeyValueInterface {

    /**
     * 获取配置（重复调用可能走缓存配置）
     */
    LiveData<String> getString(String key);


    /**
     * 获取配置（重复调用可能走缓存配置）
     */
    void getString(String key, ConfigCallback<String> callback);

    void setString(String key, String value);

    void setStringSet(String key, Set<String> values);

    void getStringSet(String key, ConfigCallback<Set<String>> callback);

}
