/*
 * Runs a QueryBuilder through the BoxHelper singleton and hands the result to callbacks instead of
 * returning it. Callers set the builder and the result, completion and error callbacks with
 * chainable setters, then call one of the query methods. Each query method checks that a builder
 * is present, casts the result to T, passes it to the result callback, runs the completion
 * callback and returns the BoxHelper singleton.
 */
package com.android.realme.database.helper;

import io.objectbox.query.QueryBuilder;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 类描述：安全查询处理助手
 */
public class BoxQueryHelper<T> {

    // 查询条件
    private QueryBuilder mQueryBuilder;
    // 查询结果
    private Consumer<T> queryAction;
    // 完成处理事件
    private Action completedAction;
    // 错误信息
    private Consumer<String> onErrorAction;

    public BoxQueryHelper() {
    }

    /**
     * Errors from the completion callback are printed and not rethrown.
     */
    private void doQueryComplete() {
        if (completedAction != null) {
            try {
                completedAction.run();
            } catch (Exception pE) {
                pE.printStackTrace();
            }
        }
    }

    /**
     * Exceptions from the result callback are printed and swallowed; the finally block runs
     * completion whether or not the callback threw.
     */
    private void doQueryResults(T pResult) {
        try {
            if (queryAction != null) {
                queryAction.accept(pResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            doQueryComplete();
        }

    }

    /**
     * Without a builder, the error callback gets a message and false is returned; anything that
     * callback throws reaches the caller.
     */
    public boolean isQuery() throws Exception {
        if (mQueryBuilder == null) {
            if (onErrorAction != null) {
                onErrorAction.accept("请添加查询条件 QueryBuilder ！！！");
            }
            return false;
        } else {
            return true;
        }
    }

    //返回查询到的对象列表,多个
    public BoxHelper queryAll() throws Exception {
        // Without a builder the completion callback does not run, and the singleton is still
        // returned.
        if (!isQuery()) return BoxHelper.get();
        // The result list is cast to T without a check, so T has to be a List type here; a
        // mismatch shows up as a ClassCastException when the callback gets it, which is then
        // caught and printed.
        doQueryResults((T) BoxHelper.get().queryAll(mQueryBuilder));
        return BoxHelper.get();
    }

    public BoxHelper queryAll(long pOffset, long pLimit) throws Exception {
        if (!isQuery()) return BoxHelper.get();
        doQueryResults((T) BoxHelper.get().queryAll(pOffset, pLimit, mQueryBuilder));
        return BoxHelper.get();
    }

    //返回查询到的对象，只有一个
    public BoxHelper queryFirst() throws Exception {
        if (!isQuery()) return BoxHelper.get();
        // findFirst can give null, and that null reaches the result callback unchanged.
        doQueryResults((T) BoxHelper.get().queryFirst(mQueryBuilder));
        return BoxHelper.get();
    }

    //添加查询结果消费者事件
    public BoxQueryHelper<T> setQueryAction(Consumer<T> pQueryAction) {
        queryAction = pQueryAction;
        return this;
    }

    //添加完成事件
    public BoxQueryHelper<T> setCompletedAction(Action pCompletedAction) {
        completedAction = pCompletedAction;
        return this;
    }

    //添加错误信息消费者事件
    public BoxQueryHelper<T> setOnErrorAction(Consumer<String> pOnErrorAction) {
        onErrorAction = pOnErrorAction;
        return this;
    }

    //添加查询条件
    public BoxQueryHelper<T> setQueryBuilder(QueryBuilder pQueryBuilder) {
        // The builder is kept and reused, so calling a query method again runs the same
        // conditions.
        mQueryBuilder = pQueryBuilder;
        return this;
    }

}
