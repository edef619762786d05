/*
 * Implements the CRUD contract on top of the shared store from the base class and is reached
 * through one lazily created singleton from get(). Each write, read or delete asks for the box of
 * the given class again, so the operation uses whatever store helper() holds at that moment. Query
 * methods take a builder, build it through the base query() and run find, paged find or findFirst.
 * Object writes and deletes skip null and return the same reference they were given, so callers
 * can keep using the saved entity.
 */
package com.android.realme.database.helper;

import com.android.realme.database.callback.CrudCallBack;
import com.lanmenix.base.util.CollectionUtils;

import io.objectbox.Box;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * 类描述：间接继承处理持久化基本逻辑
 */
public class BoxHelper extends BaseBoxHelper implements CrudCallBack {

    // 数据库处理助手
    private static BoxHelper mBoxHelper;

    /**
     * Private so that instances come only from get().
     */
    private BoxHelper() {
    }

    /**
     * box创建QueryBuilder对象
     *
     * @param pClass 泛型类类型
     * @return QueryBuilder对象
     */
    public static <S> QueryBuilder<S> createQueryBuilder(Class<S> pClass) {
        // Returns a new builder on the current store; callers add conditions before passing it to
        // a query method.
        return get().box(pClass)
                .query();
    }

    /**
     * @return 获取数据库处理助手
     */
    public static BoxHelper get() {
        // The instance holds no fields, so it stays usable after the store is unregistered and
        // opened again.
        if (null == mBoxHelper) {
            mBoxHelper = new BoxHelper();
        }
        return mBoxHelper;
    }

    /**
     * 释放框架对象资源
     */
    public void clearAllBoxData() {
        // Closes and drops the store; the next box request opens a new one, possibly under another
        // user's name.
        unRegisterBoxHelper();
    }

    /**
     * 对象插入数据库，只支持单个对象
     *
     * @param pObject 实体对象
     * @return object
     */
    @Override
    public <T> T writeData(Class<T> pClass, T pObject) {
        Box<T> tBox = box(pClass);
        if (null != pObject) {
            tBox.put(pObject);
        }
        return pObject;
    }

    /**
     * 对象列表插入数据库，支持多个
     *
     * @param pObjects 实体对象
     * @return object
     */
    @Override
    public <T> List<T> writeData(Class<T> pClass, List<T> pObjects) {
        Box<T> tBox = box(pClass);
        if (null != pObjects) {
            tBox.put(pObjects);
        }
        return pObjects;
    }

    /**
     * 对象更新到数据库
     *
     * @param pObject 实体对象
     * @return object
     */
    @Override
    public <T> T updateData(Class<T> pClass, T pObject) {
        // Same as writeData: an ObjectBox put inserts when the id is zero and otherwise overwrites
        // the row with that id.
        return writeData(pClass, pObject);
    }

    /**
     * 删除数据库中对象
     *
     * @param pObject 实体对象
     * @return object
     */
    @Override
    public <T> T deleteData(Class<T> pClass, T pObject) {
        Box<T> tBox = box(pClass);
        if (null != pObject) {
            // Removal is by the object's id; an object never put has id zero.
            tBox.remove(pObject);
        }
        return pObject;
    }

    /**
     * 读取数据库中对象
     *
     * @param pId id
     * @return object
     */
    @Override
    public <T> T readData(Class<T> pClass, long pId) {
        Box<T> tBox = box(pClass);
        return tBox.get(pId);
    }

    /**
     * 删除数据库中对应对象
     *
     * @param pId id
     */
    @Override
    public <T> void deleteData(Class<T> pClass, long pId) {
        Box<T> tBox = box(pClass);
        // Ids of zero or below are ignored because ObjectBox ids start at 1; for example,
        // deleteData(X.class, 0) does nothing.
        if (pId > 0) {
            tBox.remove(pId);
        }
    }

    /**
     * 删除所有对象
     *
     * @param pClass 限定类类型
     */
    @Override
    public <T> void deleteAllModel(Class<T> pClass) {
        Box<T> tBox = box(pClass);
        tBox.removeAll();
    }

    /**
     * 删除对象列表
     *
     * @param pBeans 实体对象列表
     */
    @Override
    public <T> void deleteListModel(Class<T> tClass, List<T> pBeans) {
        // Returns for a null or empty list before any box is requested.
        if (CollectionUtils.isEmpty(pBeans)) return;
        Box<T> tBox = box(tClass);
        tBox.remove(pBeans);
    }

    /**
     * 查询所有匹配对象
     *
     * @param pQueryBuilder 安全查询建造者对象
     * @return object
     */
    public <T> List<T> queryAll(QueryBuilder<T> pQueryBuilder) {
        // 查询数据
        Query<T> tQuery = query(pQueryBuilder);
        // Returns every match, or an empty list when nothing matches.
        return tQuery.find();
    }

    /**
     * 分页查询匹配对象
     *
     * @param pQueryBuilder 安全查询建造者对象
     */
    public <T> List<T> queryAll(long pOffset, long pLimit, QueryBuilder<T> pQueryBuilder) {
        // 查询数据
        Query<T> tQuery = query(pQueryBuilder);
        // Skips pOffset rows and returns at most pLimit, so offset 20 with limit 10 gives rows 21
        // to 30 in the builder's order.
        return tQuery.find(pOffset, pLimit);
    }

    public <T> T queryFirst(QueryBuilder<T> pQueryBuilder) {
        // 查询数据
        Query<T> tQuery = query(pQueryBuilder);
        // Null when no object matches.
        return tQuery.findFirst();
    }

}
