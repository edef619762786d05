/*
 * Dagger scope: a binding marked with it has one instance per StorageScope component.
 */
package com.platform.usercenter.ac.storage.di

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class StorageScope
