package com.platform.usercenter.ac.di

import javax.inject.Qualifier

/**
 * 指定本地
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class Local
