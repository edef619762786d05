/*
 * Builds a CloudVersionCheckerInterceptor wired to the config center. The header lambda reports
 * the current config version and records its product id in mProductId. The callback acts only on
 * notifications whose id matches that record.
 */
package com.platform.usercenter.net

import com.platform.usercenter.configcenter.UcConfigManager
import com.platform.usercenter.tools.log.UCLogUtil

class CloudInterceptorCtrl {
    private var mProductId = ""
    private fun out(msg: String) {
        UCLogUtil.d("ConfigCenter", msg)
    }

    fun interceptorCtrl(): CloudVersionCheckerInterceptor {
        return CloudVersionCheckerInterceptor({
            mutableMapOf<String, String>().apply {
                // If any link in this chain is null, or the pair's first is null, the map stays
                // empty and the header carries no version.
                UcConfigManager.getInstance().cloudConfigCtrlWrapper?.cloudConfigCtrl?.getCurrentConfigVersion()?.let { cloudConfigVer ->
                    cloudConfigVer.first?.let {
                        mProductId = it
                        put(it, cloudConfigVer.second.toString())
                    }
                }
                out("push config request header: $this")
            }
        }, { productId, ver ->
            if (productId == mProductId) {
                UcConfigManager.getInstance().cloudConfigCtrlWrapper!!.cloudConfigCtrl!!
                    .onVersionNotified(ver)
                // Once the ctrl has taken the new version, every config is refreshed.
                UcConfigManager.getInstance().updateAllConfig()
            }
        })
    }
}
