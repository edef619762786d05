/*
 * Holds one process-wide ObjectBox store and hands out typed boxes and built queries from it. The
 * store is created lazily on first use and named for the signed-in user. helper() builds the store
 * through registerBoxHelper() on its first call and keeps it until unRegisterBoxHelper() closes it
 * and clears the field. The store name is read only at creation, so after a login change the store
 * must be unregistered before later reads and writes go to a store under the new name.
 */
package com.android.realme.database.helper;

import androidx.annotation.NonNull;

import com.android.realme.entity.db.MyObjectBox;
import com.android.realme.repository.base.UserRepository;
import com.lanmenix.base.app.StateManager;
import com.lanmenix.base.util.AppContextHolder;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.io.File;

public class BaseBoxHelper {

    public static String DATABASE_NAME_KEY = "realme_database_name";

    private static BoxStore mBoxStore;

    public static String getDatabaseName() {
        // Signed-out users all share the bare key as the store name.
        if (!UserRepository.get().isLogined()) return DATABASE_NAME_KEY;
        // True when the state manager reports ended or active, so a logged-in user has two
        // separate stores: for user id 42 the names are the key plus "42_true" or "42_false".
        boolean isActiveState = StateManager.getInstance().isEnded() || StateManager.getInstance().isActive();
        return DATABASE_NAME_KEY + UserRepository.get().getUserId() + "_" + isActiveState;
    }

    /**
     * 获取持久化框架助手
     *
     * @return ObjectBox
     */
    protected static BoxStore helper() {
        // The store stays fixed from here until unRegisterBoxHelper() nulls the field.
        if (mBoxStore == null) {
            mBoxStore = registerBoxHelper();
        }
        return mBoxStore;
    }

    /**
     * 注册数据库框架对象
     */
    public static BoxStore registerBoxHelper() {
        BoxStore boxStore;
        // This directory is used only by the fallback below.
        String path = AppContextHolder.getAppContext().getFilesDir().getPath() + "/objectbox";
        try {
            boxStore = MyObjectBox.builder().androidContext(AppContextHolder.getAppContext())
                    .name(getDatabaseName()).build();
        } catch (Exception e) {
            // If building by name throws any exception, the store opens in the fixed
            // files/objectbox directory, which is not separated per user.
            boxStore = MyObjectBox.builder().androidContext(AppContextHolder.getAppContext())
                    .directory(new File(path)).build();
        }
        return boxStore;
    }

    /**
     * 手动关闭并不为空时销毁框架对象
     */
    public static void unRegisterBoxHelper() {
        // The field is checked directly because calling helper() first would create a store only
        // to close it.
        if (mBoxStore == null) return;
        if (!helper().isClosed()) {
            helper().close();
        }
        mBoxStore = null;
    }

    /**
     * 限定类类型box对象
     *
     * @param pClass 限定类型
     * @return box对象
     */
    public <T> Box<T> box(Class<T> pClass) {
        // Every call goes through helper(), so asking for a box after unregistering opens a fresh
        // store.
        return helper().boxFor(pClass);
    }

    /**
     * 查询建造者
     *
     * @param pQueryBuilder 安全查询建造者对象
     * @return 查询对象
     */
    public <T> Query<T> query(@NonNull QueryBuilder<T> pQueryBuilder) {
        return pQueryBuilder.build();
    }

}
