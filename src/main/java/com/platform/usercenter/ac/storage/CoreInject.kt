/*
 * Keeps one process-wide instance holding a single StorageModule. Two Dagger components are built
 * from it on first access: a core component that also depends on HtClient's network component, and
 * a standalone storage component. Both components share the same StorageModule instance, and each
 * is built at most once per successful access path.
 */
package com.platform.usercenter.ac.storage

import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.ac.storage.di.CoreComponent
import com.platform.usercenter.ac.storage.di.DaggerCoreComponent
import com.platform.usercenter.ac.storage.di.DaggerStorageComponent
import com.platform.usercenter.ac.storage.di.StorageComponent
import com.platform.usercenter.ac.storage.di.StorageModule

class CoreInject private constructor(private val storageModule: StorageModule) {

    companion object {
        @Volatile
        private var INSTANCE: CoreInject? = null
        fun get(): CoreInject {
            // The fast path skips the lock once the instance exists; the locked block checks
            // again, so only one CoreInject is created.
            if (INSTANCE != null) {
                return INSTANCE!!
            }
            return synchronized(this) {
                INSTANCE ?: CoreInject(StorageModule()).also { INSTANCE = it }
            }
        }
    }

    private var mCoreComponent: CoreComponent? = null
    private var mStorageComponent: StorageComponent? = null
    private fun initCoreComponent() {
        // Built on the first read of coreComponent, so HtClient.get() must be able to supply its
        // core component by then.
        mCoreComponent = DaggerCoreComponent.builder()
                .storageModule(storageModule)
                .networkComponent(HtClient.get().coreComponent)
                .build()
    }

    private fun initStorageComponent() {
        mStorageComponent = DaggerStorageComponent.builder()
                .storageModule(storageModule)
                .build()
    }

    val coreComponent: CoreComponent
        get() {
            if (mCoreComponent == null) {
                initCoreComponent()
            }
            return mCoreComponent!!
        }

    val storageComponent: StorageComponent
        get() {
            if (mStorageComponent == null) {
                initStorageComponent()
            }
            return mStorageComponent!!
        }
}
