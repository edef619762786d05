/*
 * Supplies config data by reading one named asset file, through the application context's asset
 * manager, to the end as bytes.
 */
package com.oplus.nearx.cloudconfig

import android.content.Context
import com.oplus.nearx.cloudconfig.api.ConfigDataSource
import java.io.InputStream

/**
 * 从assets中读取指定文件的全部内容
 */
class AssetBytesSource internal constructor(private val assetName: String, private val context: Context) :
    ConfigDataSource {

    override fun readBytes(): ByteArray {
        val inputStream: InputStream = context.applicationContext.assets.open(assetName)
        val bytes = inputStream.readBytes()
        inputStream.close()
        return bytes
    }
}
