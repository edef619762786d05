/*
 * Process-wide singleton that keeps, per key, a trace id and a business-data record for a user
 * flow. generateUserTraceId should run first: it builds a session id, makes its key the current
 * key and stores the id under it. generateBusinessType then copies that id into the builder and
 * stores the built data under the same key. getBusinessData serializes the current key's data to
 * JSON, and provideClearUserTraceIdAndBusinessData drops one key's entries.
 */
package com.platform.usercenter.process

import androidx.annotation.MainThread
import androidx.annotation.NonNull
import com.platform.usercenter.data.BusinessTypeData
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tools.statistics.ISessionFactory
import com.platform.usercenter.tools.statistics.ProcessId
import com.platform.usercenter.tools.statistics.SessionFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 clazzKey 管理流程的 userTraceId 与业务数据
 */
class ProcessManager private constructor() {
    @Volatile
    private var mBusinessTypeData: BusinessTypeData? = null

    private var mUserTraceId: String? = null

    private val mSessionFactory: ISessionFactory = SessionFactory()

    private val businessTypeDataMap: ConcurrentHashMap<String, BusinessTypeData> = ConcurrentHashMap(2)

    private val mUserTraceIdMap: ConcurrentHashMap<String, String> = ConcurrentHashMap(2)

    private var clazzKey = ""

    /**
     * 生成 businessType

     * @param businessTypeData businessTypeData
     */
    @MainThread
    fun generateBusinessType(@NonNull businessTypeData: BusinessTypeData.Builder) {
        // If the current key has no trace id, the builder keeps whatever trace id it already
        // holds.
        if (mUserTraceIdMap.containsKey(clazzKey)) {
            businessTypeData.userTraceId(mUserTraceIdMap[clazzKey])
        }
        mBusinessTypeData = businessTypeData.create()
        if (businessTypeDataMap.containsKey(clazzKey)) {
            businessTypeDataMap.remove(clazzKey)
        }
        // Stored under the key from the latest generateUserTraceId call, so calling this first
        // files data under the initial key.
        businessTypeDataMap[clazzKey] = mBusinessTypeData!!
    }

    /**
     * 生成 userTraceId 生命周期 每个页面相同
     */
    internal fun generateUserTraceId(clazzKey: String = "") {
        val session = mSessionFactory.build(ProcessId())
        // A null session or null unique id yields an empty trace id rather than null.
        mUserTraceId = session?.unique() ?: ""
        // Every later call that takes no key argument uses this key until the next call here.
        this.clazzKey = clazzKey
        if (mUserTraceIdMap.contains(clazzKey)) {
            mUserTraceIdMap.remove(clazzKey)
        }
        mUserTraceIdMap[clazzKey] = mUserTraceId ?: ""
    }

    /**
     * 获取 业务userTraceData
     */
    fun getBusinessData(): String {
        synchronized(ProcessManager::class.java) {
            return try {
                // A missing entry passes null to toJson, and any exception thrown during
                // serialization yields an empty string.
                JsonUtil.toJson(businessTypeDataMap[clazzKey])
            } catch (e: Exception) {
                ""
            }
        }
    }

    /**
     * 流程结束清理 userTraceId and businessData
     */
    fun provideClearUserTraceIdAndBusinessData(clazzKey: String = "") {
        // clazzKey and mUserTraceId are left unchanged.
        if (businessTypeDataMap.containsKey(clazzKey)) {
            businessTypeDataMap.remove(clazzKey)
        }
        if (mUserTraceIdMap.containsKey(clazzKey)) {
            mUserTraceIdMap.remove(clazzKey)
        }
    }

    /**
     * UserTraceId 如果失败 兜底 使用以前的
     */
    fun provideUserTraceId(): String? {
        // After the current key is cleared, this still returns the last generated id.
        return if (mUserTraceIdMap.containsKey(clazzKey)) {
            mUserTraceIdMap[clazzKey]
        } else mUserTraceId
    }

    companion object {

        @Volatile
        private var instance: ProcessManager? = null

        /**
         * Double-checked locking, with the volatile field making the built instance visible to
         * other threads.
         */
        fun get(): ProcessManager {
            if (instance == null) {
                synchronized(ProcessManager::class.java) {
                    if (instance == null) {
                        instance = ProcessManager()
                    }
                }
            }
            return instance!!
        }
    }
}
