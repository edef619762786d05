/*
 * Builds ViewModels from a Dagger-injected map that pairs each ViewModel class with its Provider,
 * and one instance is kept per activity scope. create first tries an exact class match, then falls
 * back to the first map entry whose class is a subtype of the one requested. If neither is found,
 * it throws.
 */
package com.platform.usercenter.verify.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.platform.usercenter.verify.di.scope.ActivityScope

import java.util.Objects

import javax.inject.Inject
import javax.inject.Provider

@ActivityScope
class VerifyViewModelFactory @Inject constructor(private val viewModels: Map<Class<out ViewModel>,
        @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact key match wins and skips the scan, e.g. a request for VerifyViewModel is served
        // from its own entry.
        var provider: Provider<ViewModel>? = viewModels[modelClass]
        if (provider == null) {
            // Which subtype is chosen when several match depends on the map's iteration order.
            for ((key, value) in viewModels) {
                if (modelClass.isAssignableFrom(key)) { // 取第一个可赋值给 modelClass 的 ViewModel
                    provider = value
                    break
                }
            }
        }

        // A missing provider throws NullPointerException rather than returning null, and the cast
        // to T is unchecked, which is why the warning is suppressed above.
        return (provider?.get() ?: throw NullPointerException("null cannot be cast to non-null type T of com.platform.usercenter.verify.viewmodel.VerifyViewModelFactory.create")) as T
    }
}
