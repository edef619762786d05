/*
 * Passes component config access straight through to the local AccountStorage: configs are read
 * per biz as LiveData and written by upsert, with neither call adding any logic of its own.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.ac.di.Local
import com.platform.usercenter.ac.storage.AccountStorage
import com.platform.usercenter.ac.storage.table.ComponentConfig
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import javax.inject.Inject

class LocalComponentConfigDataSource @Inject constructor(@Local private val storage: AccountStorage,
                                                         private val executor: AppExecutors) {


    fun getComponentConfigByBiz(biz: String): LiveData<ComponentConfig> = storage.getComponentConfigByBiz(biz)


    fun insertOrUpdateComponentConfig(config: ComponentConfig) = storage.insertOrUpdateComponentConfig(config)


}
