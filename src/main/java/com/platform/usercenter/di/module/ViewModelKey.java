/*
 * Map-key annotation that lets a ViewModel class serve as the key of an @IntoMap binding.
 */
package com.platform.usercenter.di.module;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Module中方法上注解的Map的key类型,该注解 用于:构建一个和value类相关的ViewModel对象的key。
 */
@MapKey
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ViewModelKey {

    // Bounded to ViewModel subclasses, so a key naming any other class does not compile.
    Class<? extends ViewModel> value();
}
