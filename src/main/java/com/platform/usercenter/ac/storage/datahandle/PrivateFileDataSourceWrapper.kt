/*
 * Puts an older and a newer private-file data source behind one IDataSource. Backup writes to both
 * sources. Clean empties both. Restore needs old backup data to exist, then prefers the new
 * source's data and falls back to the old source's restore.
 */
package com.platform.usercenter.ac.storage.datahandle

private const val TAG = "PrivateFileDataSourceWrapper"

/**
 *  兼容新版本之前旧的数据/ 当前只用于做升级
 */
class PrivateFileDataSourceWrapper : IDataSource {

    private val mDataSource by lazy { PrivateFileDataSource() }

    private val mNewDataSource by lazy { NewPrivateFileDataSource() }

    override fun name(): String {
        return TAG
    }

    override fun backUp(src: String): BackResult {
        val oldBackResult = mDataSource.backUp(src)
        val newBackResult = mNewDataSource.backUp(src)
        // If either backup fails, the result holds both sources' messages. The newer source's
        // result is returned only when both succeed.
        if (oldBackResult.result && newBackResult.result) {
            return newBackResult
        }
        return BackResult(
            false,
            "oldBackResult->${oldBackResult.msg} newBackResult->${newBackResult.msg}"
        )
    }

    override fun clean() :String {
        mDataSource.clean()
        mNewDataSource.clean()
        return "clean success"
    }

    override fun restore(): RestoreResult {

        // With no old backup data, the result keeps its default null transformData, even if the
        // new source holds data.
        if (!mDataSource.hasBackUpData()){
            return RestoreResult(result = "restore old backup file not exist , maybe old version exit account")
        }

        val newRestoreResult = mNewDataSource.restore()

        /**
         * 这里表明可能还没升级到加密文件版本，所以还是去恢复老的纯Base64加密文件
         */
        if(newRestoreResult.transformData == null){
            // A null transformData from the new source sends restore to the old source instead.
            return  mDataSource.restore()
        }

        return newRestoreResult
    }
}
