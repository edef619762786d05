package cloudconfig.adapter;

import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.proxy.a_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import annotations.NotNull;

/**
 * Builds the per-method proxy for one parameter position of a cloud-config interface;
 * isProxyAnnotation decides which parameter annotations this factory handles.
 */
public interface ProxyFactory {

    @NotNull
    <T> a_2<T> createProxy(@NotNull CloudConfigCtrl config, @NotNull Method method, int index, @NotNull Type returnType, @NotNull Annotation[] methodAnnotations, @NotNull Annotation paramAnnotation);


    boolean isProxyAnnotation(@NotNull Annotation paramAnnotation);


}
