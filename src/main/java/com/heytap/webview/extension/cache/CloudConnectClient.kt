/*
 * Keeps a local database of URL cache configurations in step with a remote config table, and
 * downloads a cache file for each configuration. initConnect must run first: it sets the context,
 * the two database helpers and the config controller, then pulls the table. Each list that arrives
 * goes to checkConfigUpdate, which inserts, updates or deletes rows and starts downloads.
 * matchConfigByUrl later reads rows through the second helper.
 */
package com.heytap.webview.extension.cache

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.api.k_2
import com.oplus.nearx.cloudconfig.observable.Scheduler
import com.oplus.nearx.cloudconfig.retry.a_2
import java.io.File

object CloudConnectClient {
    private lateinit var  cloudConfig : CloudConfigCtrl
    lateinit var mcontext : Context
    private  lateinit var mDbhelper: CacheInfoDBHelper
    private  lateinit var mDbhelperforSearch: CacheInfoDBHelper

    /**
     * Adds or updates new configs by matching uri, downloads files only when loadCache is true,
     * then deletes configs that are no longer published.
     */
    internal fun checkConfigUpdate(newconfiglist :MutableList<WebUrlConfigEntity>,loadCache:Boolean){
        LogUtil.d("WebExtCache","检查配置变更")
        val oldconfiglist = mDbhelper.queryAllConfig()

        for (newconfig in newconfiglist){
            var iscapdisplay = false
            // The file name joins id and version, so configId "a1" with versionId "3" gives
            // "<cache dir>/a1_3", and a new version counts as missing.
            val cacheFileName = WebExtCacheManager.getCacheFilePath()+"/"+newconfig.configId+"_"+newconfig.versionId
            if (!File(cacheFileName).exists()){
                LogUtil.d("WebExtCache","本地没有资源")
                if (loadCache) {
                    downloadUrlCacheFile(newconfig)
                    // iscapdisplay records that this config's download has started, so the later
                    // branches do not start it again.
                    iscapdisplay = true
                }
            }
            var isnewconfig = true
            for (oldconfig in oldconfiglist){
                if (newconfig.uri == oldconfig.uri){
                    isnewconfig = false
                    //对比两个配置是否有变化
                    for (field in WebUrlConfigEntity::class.java.declaredFields) {
                        field.isAccessible = true
                        if (field.get(newconfig) != field.get(oldconfig)){
                            LogUtil.d("WebExtCache","配置发生变化")
                            mDbhelper.updateByConfig(newconfig)
                            if (!iscapdisplay && loadCache){
                                iscapdisplay = true
                                downloadUrlCacheFile(newconfig)
                            }
                            break
                        }
                    }
                    // Removing each matched entry leaves only unpublished configs in
                    // oldconfiglist; the break that follows ends the loop right after the removal.
                    oldconfiglist.remove(oldconfig)
                    break
                }
            }
            if (isnewconfig){
                LogUtil.d("WebExtCache","新增配置")
                mDbhelper.insertConfig(newconfig)
                if (!iscapdisplay && loadCache){
                    downloadUrlCacheFile(newconfig)
                }
            }
        }

        // Each remaining old config loses its database row and its cached file.
        for(invalidconfig in oldconfiglist){
            LogUtil.d("WebExtCache","废弃配置，删除对应的本地资源")
            mDbhelper.deleteByConfig(invalidconfig)
            WebExtCacheManager.cleanOldCache(invalidconfig)
        }
    }

    private fun downloadUrlCacheFile(urlconfig : WebUrlConfigEntity):Boolean{
        LogUtil.d("WebExtCache","下载文件开始，"+urlconfig.configId)
        val fileresult = cloudConfig.create(k_2::class.java).c(urlconfig.configId)
        fileresult?.p{
            WebExtCacheManager.saveCacheFileToLocal(urlconfig,it)
        }
        // Returns true whatever the fetch produced.
        return true
    }

    private fun downloadUrlConfig (loadCache: Boolean){
        LogUtil.d("WebExtCache","拉取云控配置表")
        val urlconfigService = cloudConfig.create(WebUrlConfigDataService::class.java)
        val cfgEntities = urlconfigService?.urlconfigList()?.let {
            it.o(Scheduler.f.b())
        }
        cfgEntities?.p(){
                checkConfigUpdate(it,loadCache)
        }
    }

    fun initConnect(context: Context,webCacheConfig : WebConfigToCloud) {
        mcontext = context
        mDbhelper = CacheInfoDBHelper(mcontext,"cache_config_database")
        mDbhelperforSearch = CacheInfoDBHelper(mcontext,"cache_config_database")
        cloudConfig = CloudConfigCtrl.a_2()
            .v(webCacheConfig.productId) // 设置产品号
            .b(webCacheConfig.env)                  // 设置环境号
            .c(webCacheConfig.areaCode)               // 设置地区号
            .s(webCacheConfig.getlogLevel())             // 设置日志等级
            .j(WebUrlConfigDataService::class.java)  // URI配置配置表接入
            .z(a_2(3, 30))  // 设置重试策略
            .u(InitConnectCallback())
            .e(mcontext)
        // Pulls the table straight away with loading enabled, so missing cache files are fetched
        // at start-up.
        downloadUrlConfig(true)
    }

    @Throws(IllegalAccessException::class)
    fun matchConfigByUrl(uri : String):WebUrlConfigEntity?{
        // Lookups lock on the client object and use the second helper, which opens the same
        // database name as the first.
        synchronized(this){
            return mDbhelperforSearch.queryByUrl(uri)
        }
    }
}
