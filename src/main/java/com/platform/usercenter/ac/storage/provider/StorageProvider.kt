/*
 * Account core provider that other modules reach through ARouter. Its init injects the storage
 * repository and open flag, then registers forever-observers on repository LiveData on the main
 * thread. Those observers cache this package's account-with-token record in mData and the live
 * account in mAccountInfo. Every getter except accountSync answers from these caches without
 * querying again. When the open flag is false, changes after the first emission are backed up or
 * cleaned and announced through a content URI, and migration events either restore old data or
 * drive logout handling.
 */
package com.platform.usercenter.ac.storage.provider

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider
import com.platform.usercenter.ac.di.Local
import com.platform.usercenter.ac.diff.api.IMsgBoxProvider
import com.platform.usercenter.ac.heytap.UCHeyTapConstantProvider
import com.platform.usercenter.ac.storage.AccountStorage
import com.platform.usercenter.ac.storage.CoreInject
import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.ac.storage.catch_.AcCatchReport
import com.platform.usercenter.ac.storage.datahandle.DataSourceDispatch
import com.platform.usercenter.ac.storage.db.DATA_MIGRATE
import com.platform.usercenter.ac.storage.db.DataMigratedType
import com.platform.usercenter.ac.storage.repository.IStorageRepository
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.utils.ServerDeviceIdUtil
import com.platform.usercenter.ac.utils.BroadcastHelper
import com.platform.usercenter.ac.utils.Util
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider
import com.platform.usercenter.bus.LiveEventBus
import com.platform.usercenter.common.business.GlobalReqPackageManager
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import javax.inject.Inject
import javax.inject.Named

private const val TAG = "StorageProvider"

@Route(name = "帐号核心层对外接口", path = "/account_core/account_base_main")
class StorageProvider : IAccountCoreProvider {

    /**
     * Filled by inject in init; any use before init throws because the property is lateinit.
     */
    @Local
    @Inject
    lateinit var mStorage: IStorageRepository

    /**
     * Injected under the "is_open" name; when true, the package observer only caches data and
     * skips backup, clean and change notification.
     */
    @Inject
    @Named("is_open")
    @JvmField
    var mIsOpen = false

    /**
     * Latest emission of queryInfoByPkg for this context's package; null until the first emission
     * or when no record exists.
     */
    private var mData: AccountAndSecondaryToken? = null
    private lateinit var mDataSourceDispatch: DataSourceDispatch
    /**
     * Latest emission of queryInfoAliveId("1"); whether it is null decides checkHasAccount and the
     * first branch of accountStatus.
     */
    private var mAccountInfo: AccountInfo? = null

    private var mMainHandler: Handler? = null

    override fun account(): AccountAndSecondaryToken? {
        return mData
    }

    override fun checkHasAccount(): Boolean {
        return mAccountInfo != null
    }

    /**
     * Prefers the live account; if mAccountInfo exists but its ssoid is null, null is returned
     * without falling back to mData.
     */
    override fun getSSOID(): String? {
        if (mAccountInfo != null) {
            return mAccountInfo!!.ssoid
        }
        return mData?.accountInfo?.ssoid
    }

    override fun getSecondaryToken(context: Context): String? {
        return mData?.secondaryTokenInfo?.secondaryToken
    }

    /**
     * A null or empty stored deviceId falls back to ServerDeviceIdUtil.deviceIdByUrlEncode;
     * otherwise the stored value goes through parseDeviceIdByUrlEncode.
     */
    override fun getDeviceId(): String? {
        val deviceId: String? = mData?.accountInfo?.deviceId
        return if (deviceId.isNullOrEmpty()) {
            ServerDeviceIdUtil.deviceIdByUrlEncode()
        } else {
            ServerDeviceIdUtil.parseDeviceIdByUrlEncode(deviceId)
        }
    }

    /**
     * Branches are checked in order, so a record with loginStatus "-1" reports login fail even if
     * mData is set; e.g. mAccountInfo present with status "0" and mData null gives
     * has_user_data_no_small_token.
     */
    override fun accountStatus(): String {
        return when {
            mAccountInfo == null -> "no_user_data"
            mAccountInfo?.loginStatus == "-1" -> "has_user_data_and_login_fail"
            mData == null -> "has_user_data_no_small_token"
            else -> "has_user_data_and_small_token"
        }
    }

    override fun getDefaultAccount(): String? {
        return mAccountInfo?.let { Gson().toJson(it) }
    }

    /**
     * Queries synchronously with the package name from GlobalReqPackageManager and that package's
     * signature digest, unlike initStorage, which uses context.packageName.
     */
    override fun accountSync(context: Context): Any? {
        val packageName = GlobalReqPackageManager.getInstance().packageName
        return mStorage.syncQueryInfoByPkg(packageName, ApkInfoHelper.getSignatureDigest(packageName, context))
    }

    override fun init(context: Context) {
        // Injection must come first: mStorage and mIsOpen are read below and by every later call.
        CoreInject.get().storageComponent.inject(this)
        AccountStorage.getStorage(context)
        AcCatchReport.get().initCrash()
        // Created after injection so it receives the injected mIsOpen.
        mDataSourceDispatch = DataSourceDispatch(false, isOpen = mIsOpen)
        mMainHandler = createAsync(Looper.getMainLooper())
        // observeForever must run on the main thread, so a background caller has setup posted to
        // the main looper and init returns before the observers exist.
        if (Util.isOnBackgroundThread()) {
            mMainHandler!!.post {
                initStorage(context)
            }
        } else {
            initStorage(context)
        }

    }

    /**
     * From API 28 (P) the handler is created asynchronous, so its posts are not held behind
     * synchronous barriers; older releases get a plain handler on the same looper.
     */
    private fun createAsync(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler.createAsync(looper)
        } else {
            Handler(looper)
        }
    }


    private fun initStorage(context: Context) {
        UCLogUtil.i(TAG, "initStorage ")
        dataMigrate(context)
        try {
            val packageName = context.packageName
            val signatureDigest = ApkInfoHelper.getSignatureDigest(packageName, context)
            // distinctUntilChanged drops emissions equal to the previous one, so backUp, clean and
            // notifyChange run only when the record actually differs.
            Transformations.distinctUntilChanged(mStorage.queryInfoByPkg(packageName, signatureDigest))
                .observeForever(object : Observer<AccountAndSecondaryToken> {
                    // Kept per observer; the first emission only fills mData and never triggers
                    // backup, clean or notification.
                    var mFirstTime = true
                    override fun onChanged(it: AccountAndSecondaryToken?) {
                        mData = it
                        if (!mIsOpen && !mFirstTime) {
                            if (mData != null) {
                                mDataSourceDispatch.backUp(mStorage)
                            } else {
                                mDataSourceDispatch.clean()
                            }
                            // Observers of noticeUri are told the account data changed after every
                            // backup or clean.
                            context.contentResolver.notifyChange(noticeUri(), null)
                        }
                        mFirstTime = false
                    }
                })

            Transformations.distinctUntilChanged(mStorage.queryInfoAliveId("1")).observeForever {
                // Compares with the previous mAccountInfo before it is replaced below, so
                // message-box pulling starts only on a null to non-null transition, e.g. a login
                // after an empty state.
                if (it != null && mAccountInfo == null) {
                    UCLogUtil.i(TAG, "login success notify startPullMsgBox ")
                    val provider =
                        ARouter.getInstance().navigation(IMsgBoxProvider::class.java)
                    provider?.startPullMsgBox(context, true)
                } else if (it == null && mAccountInfo != null) {

                }
                mAccountInfo = it
            }
        } catch (e: Exception) {
            // Only exceptions thrown while building and registering the observers reach here; they
            // are logged and uploaded as a trace, with a fallback message when e.message is null.
            UCLogUtil.e(TAG, "exception is ${e.message}")
            AutoTrace.get().upload(
                StorageTechnologyTrace.listenerObserver(
                    e.message ?: "observer fail",
                    TAG
                )
            )
        }
    }


    /**
     * Built on each call from UCHeyTapConstantProvider's authority plus the DBAccountStatusEntity
     * path.
     */
    private fun noticeUri(): Uri {
        return Uri.parse("content://" + UCHeyTapConstantProvider.getAuthority() + "/DBAccountStatusEntity")
    }

    /**
     * 根据老数据 迁移更新到对应表中
     */
    private fun dataMigrate(context: Context) {
        // Each DATA_MIGRATE event starts a restore for its type name and attaches a new forever
        // observer to that restore's result.
        LiveEventBus.get().with(DATA_MIGRATE, DataMigratedType::class.java)
            ?.observeForever { dataMigratedType ->
                val type = dataMigratedType.name
                UCLogUtil.i("dispatch_restore", "start migrate")
                mDataSourceDispatch.restore(type).observeForever {
                    // A non-null result is written into both tables through the repository; null
                    // means nothing was restored, and the app goes through logout: broadcasts,
                    // message-box calls and clearing the user-info cache.
                    if (it != null) {
                        mStorage.insertAll(it.accountInfoList)
                        mStorage.insertAllSecondary(it.secondaryList)
                        UCLogUtil.i("dispatch_restore", "migrate success")
                    } else {
                        BroadcastHelper.sendLogoutBroadcast(context.applicationContext, false)
                        BroadcastHelper.SendOldLogoutActionToPkg(context.applicationContext)
                        val instance = ARouter.getInstance()
                        val provider =
                            instance.navigation(IMsgBoxProvider::class.java)
                        // Either routed provider may be absent, so each is null-checked and its
                        // steps are skipped when missing.
                        if (provider != null) {
                            val packageName = context.packageName
                            provider.startPullMsgBox(context, true)

                            // 服务端家庭成员变更推送
                            provider.bindAndDel(context, "FAMILY_INVITE", packageName)
                            // 服务端退出登录推送
                            provider.bindAndDel(context, "LOGOUT", packageName)
                            provider.logoutNotice(context)
                        }
                        val userInfoProvider =
                            instance.navigation(IUserInfoProvider::class.java)
                        if (userInfoProvider != null) {
                            userInfoProvider.clearLogoutSPCache();
                        }
                        UCLogUtil.i("dispatch_restore", "migrate fail, data is not exist or restore fail")
                    }
                }
            }
    }

}
