/*
 * Declares a runtime-retained javax.inject scope annotation named ActivityScope.
 */
package com.platform.usercenter.verify.di.scope

import javax.inject.Scope

@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
