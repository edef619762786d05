/*
 * Merges both factory contracts so VerifyInject can serve as either one.
 */
package com.platform.usercenter.verify.di.factory

interface VerifyComponentFactory : VerifyBasicComponentFactory, VerifyOpenComponentFactory
