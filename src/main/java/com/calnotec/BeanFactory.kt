/*
 * Function object whose invocation returns the AcAuthApi object itself.
 */
package com.calnotec

object BeanFactory : () -> AcAuthApi {
  override fun invoke(): AcAuthApi {
    return AcAuthApi
  }
}
