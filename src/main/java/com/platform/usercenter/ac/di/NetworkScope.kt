package com.platform.usercenter.ac.di

import javax.inject.Scope

/**
 * 网络提供的作用域
 */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class NetworkScope
