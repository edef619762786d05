/*
 * Function object that builds a new ProfileApi instance on every invocation.
 */
package com.calnotec

object ProfileApiFactory : () -> ProfileApi {
  override fun invoke(): ProfileApi {
    return ProfileApi()
  }
}
