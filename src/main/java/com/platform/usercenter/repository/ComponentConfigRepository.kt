/*
 * Serves the component configuration as LiveData of Resource by giving BaseNetworkBound an
 * anonymous handler that joins a local table and a remote source. The handler loads the cached row
 * for the current package, decides from the row's age whether to fetch, calls the remote source,
 * and writes the response back with a timestamp. The timestamp written in saveCallResult is the
 * value shouldFetch later compares, so the two must stay in step.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.platform.usercenter.ac.storage.table.ComponentConfig
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandleBound
import com.platform.usercenter.common.business.GlobalReqPackageManager
import com.platform.usercenter.data.ComponentConfigData
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.utils.AccountConfigManagerUtil
import javax.inject.Inject

private const val TAG = "ComponentConfigRepository"

class ComponentConfigRepository @Inject constructor(
    private val local: LocalComponentConfigDataSource,
    private val remote: RemoteComponentConfigDataSource,
) : IComponentConfigRepository {

    override fun queryComponentConfig(): LiveData<Resource<ComponentConfigData.Response>> {
        return BaseNetworkBound(object :
            BaseProtocolTokenHandleBound<ComponentConfigData.Response, ComponentConfigData.Response>() {
            // The token argument is ignored, because the remote query takes no token.
            override fun createCall(token: String?): LiveData<CoreResponse<ComponentConfigData.Response>> {
                return remote.queryComponentConfig()
            }

            override fun saveCallResult(data: ComponentConfigData.Response) {
                // The config list is stored as a JSON string and the write time as the cache
                // timestamp. loadFromDb reads both back, so a change to the format here needs a
                // matching change to the Gson parsing there.
                val componentConfig = ComponentConfig(data.biz,
                    JsonUtil.toJson(data.configMap),
                    System.currentTimeMillis())
                local.insertOrUpdateComponentConfig(componentConfig)
            }

            override fun shouldFetch(data: ComponentConfigData.Response?): Boolean {
                //配置无缓存需要请求,有缓存两天后需要请求
                val componentConfigCache =
                    AccountConfigManagerUtil.getValue("componentConfigCache", "${2 * 24 * 60 * 60 * 1000}").toLong()
                // A missing cache counts as updateTime 0, so any current time is past the window
                // and a fetch happens. With the default of 172,800,000 ms, a row written one hour
                // ago (3,600,000 ms) gives false.
                if (System.currentTimeMillis() - (data?.updateTime ?: 0L) < componentConfigCache) {
                    UCLogUtil.i(TAG, "shouldFetch false")
                    return false
                }
                return true
            }

            // This request needs no secondary token, so a placeholder value is returned
            override fun getSecondaryToken(): LiveData<String> {
                return MutableLiveData("null token")
            }

            override fun loadFromDb(): LiveData<ComponentConfigData.Response> {
                // The row is looked up by the requesting package name from
                // GlobalReqPackageManager.
                val map = local.getComponentConfigByBiz(GlobalReqPackageManager.getInstance().packageName)
                return Transformations.map(map) {
                    UCLogUtil.i(TAG, "loadFromDb transformations")
                    if (it == null) {
                        return@map null
                    }
                    UCLogUtil.i(TAG, "loadFromDb transformations not null")
                    var configMap: List<ComponentConfigData.ConfigMap>? = null
                    try {
                        configMap = Gson().fromJson<List<ComponentConfigData.ConfigMap>?>(it.configMap,
                            object : TypeToken<List<ComponentConfigData.ConfigMap>>() {}.type)
                    } catch (e: Exception) {
                    }
                    // A missing row and a config string that fails to parse both give a null
                    // Response. The region mark comes from the device at read time, not from the
                    // stored row.
                    return@map if (configMap == null) {
                        null
                    } else ComponentConfigData.Response(it.biz,
                        UCDeviceInfoUtil.getRegionMark(),
                        configMap).apply {
                        // updateTime is copied so that shouldFetch can judge the age of the cache.
                        updateTime = it.updateTime
                    }
                }
            }
        }).asLiveData()
    }
}
