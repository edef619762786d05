/*
 * Declares a repeatable and inherited postcondition for methods and constructors. After the call
 * returns, the Checker Framework treats every listed expression as having the Marker qualifier.
 */
package app.annotations;

import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.PostconditionAnnotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可重复的注解，元注解如下
 *
 *  1.@Target , 表示注解的使用范围， 将一个注解应用到方法和构造方法上，用法：@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
 *  2.@Retention ，表示注解的保留策略，用法：@Retention(RetentionPolicy.RUNTIME)
 *  3.@Documented , 表示javadoc 时，会生成公开的javadoc，用法：@Documented
 *  4.@Repeatable , @Repeatable(Tags.TagsContainer.class)
 */
@InheritedAnnotation
@PostconditionAnnotation(qualifier = Marker.class)
@Documented
@Repeatable(Tags.TagsContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Tags {
    // The expression strings that are checked against Marker once the method ends. An empty array
    // asserts nothing.
    String[] value();

    // Container that @Repeatable needs to hold several Tags on one element. It repeats the
    // postcondition and inheritance meta-annotations so the grouped form keeps the same meaning.
    @InheritedAnnotation
    @PostconditionAnnotation(qualifier = Marker.class)
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
      @interface TagsContainer {
        Tags[] value();
    }
}
