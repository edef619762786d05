package com.platform.usercenter.ac.di

import javax.inject.Qualifier

/**
 * 指定远程
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class Remote
