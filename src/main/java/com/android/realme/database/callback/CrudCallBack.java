package com.android.realme.database.callback;

import java.util.List;

/**
 * 类描述：CRUD处理数据库业务接口
 */
public interface CrudCallBack {

    <T> T writeData(Class<T> tClass, T bean);

    <T> List<T> writeData(Class<T> tClass, List<T> beans);

    <T> T updateData(Class<T> tClass, T bean);

    <T> T deleteData(Class<T> tClass, T bean);

    <T> T readData(Class<T> tClass, long id);

    <T> void deleteData(Class<T> tClass, long id);

    <T> void deleteAllModel(Class<T> tClass);

    <T> void deleteListModel(Class<T> tClass, List<T> beans);

}
