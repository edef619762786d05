/*
 * Creates ViewModels for the activity scope from an injected map of class to Provider. create
 * first tries an exact class match. It then falls back to the first entry whose class is a subtype
 * of the requested one, in the map's iteration order.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope
import javax.inject.Inject
import javax.inject.Provider

@ActivityScope
class VerifySysViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // fall back to the first registered class that is a subtype of the requested one
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // Reaching here means neither an exact nor a subtype match was registered.
        if (creator == null) {
            throw IllegalArgumentException("Unknown model class: $modelClass")
        }
        try {
            // The cast is unchecked, and any provider failure is rethrown wrapped in a
            // RuntimeException.
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
