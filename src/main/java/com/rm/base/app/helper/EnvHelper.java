/*
 * Keeps the app's current environment as one of the ENV_ constants in a process-wide singleton. It
 * starts at production on every launch, because nothing here is persisted. switchEnv changes the
 * value and notifies each registered EnvChangeListener, and the is... queries read that same
 * field.
 */
package com.rm.base.app.helper;

import java.util.HashSet;

/**
 * 用于管理APP环境<br>
 */
public class EnvHelper {

    /** 正在用的环境，正式环境 */
    public static final int ENV_PRODUCT = 0;
    /** 正在用的环境，测试环境 */
    public static final int ENV_TEST    = 1;
    /** 正在用的环境，预发布环境 */
    public static final int ENV_PRE     = 2;
    /** 正在用的环境，测试环境2 */
    public static final int ENV_TEST2   = 3;
    /** 正在用的环境，测试环境3 */
    public static final int ENV_TEST3   = 4;

    private static volatile EnvHelper mInstance;

    public static EnvHelper get() {
        if (mInstance == null) {
            synchronized (EnvHelper.class) {
                if (mInstance == null) {
                    mInstance = new EnvHelper();
                }
            }
        }
        return mInstance;
    }

    private EnvHelper() {
    }

    private       int                           mEnv              = ENV_PRODUCT;
    /**
     * Because this is a set, adding the same listener twice registers it once, and the order of
     * notification is not defined.
     */
    private final HashSet<EnvChangeListener>    mEnvChangeListeners = new HashSet<>();

    /**
     * 获取当前环境
     * @return 当前环境
     */
    public int getEnv() {
        return mEnv;
    }

    /**
     * 判断当前环境是否为测试环境
     * @return 是否为测试环境
     */
    public boolean isTest() {
        // Three of the five values count as test: ENV_TEST, ENV_TEST2 and ENV_TEST3.
        return mEnv == ENV_TEST || mEnv == ENV_TEST2 || mEnv == ENV_TEST3;
    }

    /**
     * 判断当前环境是否为预发布环境
     * @return 是否为预发布环境
     */
    public boolean isPre() {
        return mEnv == ENV_PRE;
    }

    /**
     * 判断当前环境是否为正式环境
     * @return 是否为正式环境
     */
    public boolean isProduct() {
        return mEnv == ENV_PRODUCT;
    }

    /** 切换环境，传入值参考EnvHelper类中定义的 ENV_... */
    public void switchEnv(int env) {
        // Switching to the current value does nothing, so listeners only hear of real changes. The
        // value is not range-checked, so an unknown int is stored and broadcast as well.
        if (mEnv != env) {
            mEnv = env;

            if (mEnvChangeListeners.size() == 0) {
                return;
            }
            // Listeners run after mEnv is updated, so calling getEnv() inside a callback already
            // returns the new value.
            for(EnvChangeListener listener : mEnvChangeListeners) {
                listener.change(env);
            }
        }
    }

    public void addEnvChangeListener(EnvChangeListener listener) {
        if (listener == null) {
            return;
        }
        mEnvChangeListeners.add(listener);
    }

    public void removeEnvChangeListener(EnvChangeListener listener) {
        if (listener == null) {
            return;
        }
        mEnvChangeListeners.remove(listener);
    }

    public interface EnvChangeListener {
        void change(int env);
    }
}
