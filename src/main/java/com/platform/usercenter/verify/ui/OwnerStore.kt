/*
 * Returns the view-model store of the producer's current result; a null or non-owner result makes
 * the cast throw.
 */
package com.platform.usercenter.verify.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStore(private val ownerProducer: () -> Any?) : (() -> ViewModelStore) {

    override fun invoke(): ViewModelStore {
        return (ownerProducer.invoke() as ViewModelStoreOwner).getViewModelStore()
    }

}
