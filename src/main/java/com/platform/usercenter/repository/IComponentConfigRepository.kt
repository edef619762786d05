/*
 * Declares a single read of component configuration, exposed as LiveData wrapping a Resource
 * around the response.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.ComponentConfigData

interface IComponentConfigRepository {

    /**
     * Query config of the component
     */
    fun queryComponentConfig(): LiveData<Resource<ComponentConfigData.Response>>

}
