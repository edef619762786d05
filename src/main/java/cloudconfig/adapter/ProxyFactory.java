/*
 * Contract with two methods: isProxyAnnotation tests a single parameter annotation, and
 * createProxy builds an a_2 from the CloudConfigCtrl, the reflected method, a parameter index, its
 * return type and its annotations.
 */
package cloudconfig.adapter;

import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.proxy.a_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import androidx.annotation.NonNull;

public interface ProxyFactory {

    @NonNull
    <T> a_2<T> createProxy(@NonNull CloudConfigCtrl config, @NonNull Method method, int index, @NonNull Type returnType, @NonNull Annotation[] methodAnnotations, @NonNull Annotation paramAnnotation);


    boolean isProxyAnnotation(@NonNull Annotation paramAnnotation);


}
