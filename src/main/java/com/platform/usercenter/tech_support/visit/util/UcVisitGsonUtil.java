/*
 * Factory methods that each build a fresh Gson instance with a different field filter: only fields
 * marked @Expose, no filter at all, or every field whose name has no underscore.
 */
package com.platform.usercenter.tech_support.visit.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class UcVisitGsonUtil {

    /**
     * 仅序列化带 @Expose 注解的字段
     */
    public static Gson createExcludeGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    /**
     * 默认模式不会排除任何字段
     */
    public static Gson createNormalGson() {
        return new Gson();
    }


    /**
     * 排除_提交日志
     */
    public static Gson createStatisticGson() {
        // Skips by Java field name, not JSON key: a field named commit_log is dropped while userId
        // is kept, and shouldSkipClass returning false means no whole type is ever skipped.
        ExclusionStrategy strategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return (f.getName().contains("_"));
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };

        return new GsonBuilder()
                .setExclusionStrategies(strategy)//排除名称含_的字段
                .create();
    }
}
