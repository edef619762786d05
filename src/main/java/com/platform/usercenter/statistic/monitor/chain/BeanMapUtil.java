/*
 * Reflectively copies an object's declared fields, private ones included, into a map keyed by
 * field name, which the handlers use as report context.
 */
package com.platform.usercenter.statistic.monitor.chain;

import androidx.annotation.NonNull;

import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Field;
import java.util.Map;

class BeanMapUtil {
    public static Map<String, Object> hashJavaBeanToMap(@NonNull final Object obj) {
        if (null == obj) {
            UCLogUtil.e("obj is null ");
            return null;
        }
        Class<?> cls = obj.getClass();
        // Only fields declared on the object's exact class are read; inherited fields are left
        // out.
        Field[] fields = cls.getDeclaredFields(); //获得对象所有属性
        Map<String, Object> params = Maps.newHashMap();
        for (Field field : fields) {
            field.setAccessible(true);// 修改反射权限
            try {
                // A field whose read fails is logged and omitted.
                params.put(field.getName(), field.get(obj));
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        }
        return params;
    }

}
