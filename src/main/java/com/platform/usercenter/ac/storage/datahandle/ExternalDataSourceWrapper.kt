/*
 * Spreads one backup over four external storage sources and chooses which of them to read on
 * restore. The two ForS sources are written first, and the other two are written only when either
 * ForS write fails. Restore requires a ForS backup, then falls back to NewExternalDataSource when
 * the first restore returns no transformData. Each source is built lazily on first use.
 */
package com.platform.usercenter.ac.storage.datahandle

import com.platform.usercenter.tools.log.UCLogUtil

private const val TAG = "ExternalDataSourceWrapper"

/**
 * @Description: 组合多个外部存储数据源的备份恢复操作
 */
class ExternalDataSourceWrapper : IDataSource {

    private val mDataSourceForS by lazy { ExternalDataSourceForS() }
    private val mDataSource by lazy { ExternalDataSource() }
    private val mNewDataSourceForS by lazy { NewExternalDataSourceForS() }
    private val mNewDataSource by lazy { NewExternalDataSource() }
    override fun restore(): RestoreResult {
        // Without a ForS backup nothing else is checked, even when ExternalDataSource holds one.
        if (mDataSourceForS.hasBackUpData()) {
            // A result whose transformData is null is treated as a broken backup file.
            var result = mNewDataSourceForS.restore()
            // 备份文件错误
            if (result.transformData == null) {
                // 判断是否存在其他备份文件存在
                if (mDataSource.hasBackUpData()) {
                    // Reached only after ExternalDataSource.hasBackUpData found a file, which may
                    // first have moved an older backup into its HTO_PATH folder.
                    result = mNewDataSource.restore()
                } else {
                    return RestoreResult("restore mDataSource old backup file not exist , maybe old version exit account")
                }
            }
            return result
        } else {
            return RestoreResult("restore mDataSourceForS old backup file not exist , maybe old version exit account")
        }
    }

    override fun backUp(src: String): BackResult {
        // Both ForS writes run even when the first one fails.
        val qBackResult = mDataSourceForS.backUp(src)
        val qNewBackResult = mNewDataSourceForS.backUp(src)
        // Example: ForS true and NewForS false skips the cleaning and writes both other sources,
        // while the ForS file that was written stays in place.
        if (qBackResult.result && qNewBackResult.result) {
            // Once both ForS writes succeed, the other two sources' files are deleted, leaving
            // only the ForS copies.
            mDataSource.clean()
            mNewDataSource.clean()
            return qNewBackResult
        } else {
            UCLogUtil.e(name(), "OS12 back false backUpResult->${qBackResult.msg} newBackUpResult->${qNewBackResult.msg}")
            val backResult = mDataSource.backUp(src)
            val newBackResult = mNewDataSource.backUp(src)
            // Success needs both fallback writes, and the returned result always comes from the
            // New source.
            return if (backResult.result && newBackResult.result) {
                newBackResult
            } else {
                BackResult(false, "qBackResult->${backResult.msg} qNewBackResult->${newBackResult.msg}")
            }
        }
    }

    override fun clean(): String {
        // Cleans all four in turn and reports success whatever each call returns.
        mDataSourceForS.clean()
        mDataSource.clean()
        mNewDataSourceForS.clean()
        mNewDataSource.clean()
        return "clean success"
    }

    override fun name(): String {
        return "ExternalDataSourceWrapper"
    }
}
