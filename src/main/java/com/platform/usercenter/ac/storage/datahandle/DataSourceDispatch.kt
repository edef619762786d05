/*
 * Coordinates backup, clean and restore across an ordered list of six data sources. backUp
 * serializes the repository data once and gives the same JSON to every source. clean asks every
 * source, and both run on the disk IO executor, then log and upload a summary chain. restore walks
 * the sources in list order and returns the first one that yields data. Before handing that data
 * back, it fills in missing primary tokens taken from AccountManager. When isOpen is false,
 * construction also queues clearing of two AccountManager user-data keys.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.ac.diff.api.IDiffProvider
import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.ac.storage.db.UserCenterDataBase
import com.platform.usercenter.ac.storage.repository.IStorageRepository
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData
import com.platform.usercenter.support.accountmanager.AccountManagerHelper
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace

/**
 * Tags and message prefixes shared by backup, restore and clean dispatch, put together into result
 * strings.
 */
const val BACK_UP_TAG = "dispatch_backup"

const val BACK_UP_SUCCESS = "backup success:"

const val BACK_UP_FAIL = "backup fail:"

const val DECRYPT_FAIL = "decrypt fail:"

const val RESTORE_TAG = "dispatch_restore"

const val CLEAN_TAG = "dispatch_clean"

const val DEFAULT_SSOID = "DEFAULT_SSOID"

private const val TAG = "DataSourceDispatch"

const val DO_NOT_BACK_UP = "do not backup"

const val RESTORE_FAIL = "restore fail:"

const val RESTORE_SUCCESS = "restore success"

const val DO_NOT_CLEAN = "do not clean"

const val CLEAN_FAIL = "clean fail:"

const val CLEAN_SUCCESS = "clean success"

private const val TAG_BACK_UP = "dispatch_backup"
private const val TAG_CLEAN = "dispatch_clean"
private const val TAG_RESTORE = "dispatch_restore"
/**
 * clean counts a source as successful only when its returned string equals this text exactly; any
 * other string is reported as a failure.
 */
private const val SUCCESS = "clean success"
/**
 * The AccountManager user-data key cleared in init when isOpen is false.
 */
private const val ACCOUNT_KEY_BACKUP = "ACCOUNT_KEY_BACKUP"
private const val ACCOUNT_KEY_DEVICE_ID = "ACCOUNT_KEY_DEVICE_ID"

class DataSourceDispatch(
        private val mIsDebug: Boolean,
        private val mContext: Context = BaseApp.mContext,
        private val mExecutors: AppExecutors = AppExecutors.getInstance(),
        private val isOpen: Boolean = false
) {


    /**
     * A backup directory under the app files dir, shared by both OTA data sources.
     */
    private val mOtaBackPath = mContext.filesDir.absolutePath + "/tmpdb/"
    /**
     * The order of this list sets restore priority, because restore stops at the first source that
     * returns data.
     */
    private val mDataSourceList = ArrayList<IDataSource>()


    /**
     * The clearing is queued on disk IO, so it may still be pending when the constructor returns.
     */
    init {
        //清除am 备份和deviceId
        if (!isOpen) {
            mExecutors.diskIO().execute {
                AccountManagerHelper.updateUserData(mContext, ACCOUNT_KEY_BACKUP, null)
                AccountManagerHelper.updateUserData(mContext, ACCOUNT_KEY_DEVICE_ID, null)
            }
        }

        // Sources are tried in this order: the database migration first, the content provider
        // last.
        mDataSourceList.add(SQLiteToRoomDataSource(UserCenterDataBase.getDataBase(mContext)))
        mDataSourceList.add(OtaSqliteDataSource(mIsDebug, mOtaBackPath))
        //Room OTA
        mDataSourceList.add(OtaRoomDataSource(mIsDebug, mOtaBackPath))
        mDataSourceList.add(ExternalDataSourceWrapper())
        //private file
        mDataSourceList.add(PrivateFileDataSourceWrapper())
        //contentProvider
        mDataSourceList.add(ContentProviderDataSource())
    }

    fun backUp(storage: IStorageRepository) {
        // Any exception from the component lookup counts as not open SDK, so backup still runs.
        val isOpenSdk = try {
            HtClient.get().componentService.getProvider(IDiffProvider::class.java).isOpenSdk()
        } catch (e: Exception) {
            UCLogUtil.i(TAG_BACK_UP, "isOpenSdk exception")
            false
        }
        if (isOpenSdk) return
        mExecutors.diskIO().execute {
            UCLogUtil.i(TAG_BACK_UP, "DataSourceDispatch backUp start")
            //1.query current data
            val list = storage.syncQueryAll()
            //2.trans to backUpObject
            val outEntity = Transforms.outEntity(list)
            var msg = "backUp fail, trans data fail"
            if (outEntity != null) {
                val backUpJson = Gson().toJson(outEntity)
                val stringBuilder = StringBuilder()
                // Every source is tried even after one fails. Example summary: "A(backup
                // success:x)->B(backup fail:y)->".
                mDataSourceList.forEach { dataSource ->
                    val name = dataSource.name()
                    val result = dataSource.backUp(backUpJson)
                    stringBuilder.append(
                            when (result.result) {
                                true -> name + "(backup success:${result.msg})"
                                false -> name + "(backup fail:${result.msg})"
                            }
                    ).append("->")
                }
                msg = stringBuilder.toString()
            }
            UCLogUtil.i(TAG_BACK_UP, msg)
            AutoTrace.get().upload(StorageTechnologyTrace.backUp(msg, TAG_BACK_UP))
        }
    }

    fun clean() {
        // Every source is cleaned regardless of earlier failures, and the trace holds all
        // outcomes.
        mExecutors.diskIO().execute {
            UCLogUtil.i(TAG_CLEAN, "DataSourceDispatch clean start")
            val builder = StringBuilder()
            mDataSourceList.forEach { dataSource ->
                val name = dataSource.name()
                val result = dataSource.clean()
                builder.append(
                        if (SUCCESS == result) name + "($result)"
                        else name + "(clean fail: $result)"
                ).append("->")
            }
            val msg = builder.toString()
            UCLogUtil.i(TAG_CLEAN, msg)
            AutoTrace.get().upload(StorageTechnologyTrace.clean(msg, TAG_CLEAN))
        }
    }

    /**
     * DataMigratedType.* 日志使用
     */
    fun restore(dataMigratedType: String): LiveData<TransformData?> {
        return object : ComputableLiveData<TransformData?>() {
            override fun compute(): TransformData? {
                UCLogUtil.i(TAG_RESTORE, "$dataMigratedType, DataSourceDispatch restore start")
                val builder = StringBuilder()
                // The token is fetched once, before the loop. With isOpen true it stays null and
                // no account tokens are filled in.
                val amPrimaryToken = if (!isOpen) getPrimaryToken() else null
                for (dataSource in mDataSourceList) {
                    val name = dataSource.name()
                    val result = fromAmPrimaryToken(dataSource.restore(), amPrimaryToken)
                    // On success the method returns at once, so later sources are not tried and
                    // the trace upload below happens only when every source failed.
                    if (result.transformData != null) {
                        UCLogUtil.i(TAG_RESTORE, builder.append(name + "(restore success${result.result})").toString())
                        return result.transformData
                    }
                    builder.append(name + "(restore fail:${result.result})")
                    builder.append("->")
                }
                val msg = builder.toString()
                UCLogUtil.i(TAG_RESTORE, "$dataMigratedType, $msg")
                AutoTrace.get().upload(StorageTechnologyTrace.restore("$dataMigratedType, $msg", TAG_RESTORE))
                return null
            }
        }.liveData
    }

    /**
     * Mutates the accounts in place and returns the same object. Example: with token "abc", an
     * account whose primaryToken is empty gets "abc" and one holding "xyz" keeps "xyz". A null or
     * empty token changes nothing.
     */
    private fun fromAmPrimaryToken(src: RestoreResult, primaryToken: String?): RestoreResult {
        val transformData = src.transformData ?: return src
        UCLogUtil.i("dispatch_restore", "primaryToken is ${primaryToken?.isNotEmpty()}")
        primaryToken?.let {
            transformData.accountInfoList.forEach {
                if (TextUtils.isEmpty(it.primaryToken) && primaryToken.isNotEmpty()) {
                    it.primaryToken = primaryToken
                }
            }
        }
        return src
    }

    private fun getPrimaryToken(): String? {
        // A non-null token triggers updateAccount with all nulls; a null token leaves
        // AccountManager untouched.
        val primaryToken = AccountManagerHelper.syncQueryAuthToken(mContext)
        if (primaryToken != null) {
            //清理下权限在am中的信息
            AccountManagerHelper.updateAccount(mContext, null, null, null, null)
        }
        return primaryToken
    }

}
