package com.platform.usercenter.sdk.verifysystembasic.opensdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.text.TextUtils

import androidx.annotation.NonNull

import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySensitiveInfoInterface
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.VerifyImpl
import com.platform.usercenter.sdk.verifysystembasic.utils.AcOpenIdHelper
import com.platform.usercenter.tools.log.UCLogUtil

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * @Description 顾客身份验证系统SDK主入口
 * @FileName VerifyAgent.kt
 */
@SuppressLint("StaticFieldLeak")
object VerifyAgent {

	private var duid: String = ""

	/**
	 * 用来判断 是否 init 过
	 */
	private var hasInit = false

	// sdk通过VerifySensitiveInfoInterface来感受外部的各项参数
	var mVerifySensitiveInfoInterface: VerifySensitiveInfoInterface? = null

	@JvmStatic
	private val mAgentDelegate: VerifyImpl by lazy {
		VerifyImpl()
	}

	val DUID: String?
		get() = duid

	/**
	 * 提供宿主接入sdk时初始化的接口
	 *
	 * @param context 传入context
	 * @param isOpen 是否为 openSdk
	 */
	@JvmStatic
	fun init(@NonNull context: Context, isOpen: Boolean) {

		// The duid is fetched only when the sensitive-info interface gives none and this is not
		// the open SDK; the fetch runs on the disk IO thread, so duid may still be empty just
		// after init returns.
		if (TextUtils.isEmpty(mVerifySensitiveInfoInterface?.duid) && !isOpen) {
			AppExecutors.getInstance().diskIO()
				.execute {
					// This write happens on another thread and can land after, and overwrite, a
					// value set by setVerifySensitiveInfoInterface.
					duid = AcOpenIdHelper.getInstance(context).duid
				}
		}
		// The delegate is initialized only once per process; later calls still refresh duid above
		// but skip this.
		if (!hasInit) {
			mAgentDelegate.init(context);
			UCLogUtil.i("VerifyAgent", "init () ")
			hasInit = true
		} else {
			UCLogUtil.i("VerifyAgent", "not init () ")
		}
	}

	fun setVerifySensitiveInfoInterface(verifySensitiveInfoInterface: VerifySensitiveInfoInterface) {
		this@VerifyAgent.mVerifySensitiveInfoInterface = verifySensitiveInfoInterface
		// Setting the interface replaces any cached duid at once, with no background lookup.
		duid = verifySensitiveInfoInterface.duid
	}


	/**
	 * 启动身份验证界面<br></br>
	 * 结果都通过 [Handler] 通知调用方<br></br>
	 *
	 * @param activity                  页面的上下文，[Activity] 的引用, Fragment 内部调用 ApplicationContext 或者 ParentActivity
	 * @param param                     业务方要求的封装参数
	 * @param handler                   业务方自定义的回调[Handler], 此 [Handler] 如果业务在宿主进程， 必须使用
	 * (new Handler(Looper.getMainLooper())) 或者 new Handler(Looper.myLooper())
	 * , 并且自行管理 [Handler]
	 * 释放, [Handler] 建议使用 static 避免内存泄漏
	 */
	@JvmStatic
	@JvmOverloads
	fun startVerifyForResult(@NonNull activity: Context,
							 @NonNull param: VerifyBusinessParamConfig,
							 @NonNull handler: Handler,
							 showPopTip: Boolean? = false,
							 verifyBusinessExtraParams: VerifyBusinessExtraParams? = null
	) {
		// Every start calls init, so hosts that never call init still get the delegate initialized
		// on first use.
		init(activity, param.isOpen)
		mAgentDelegate.startVerifyForResult(
			activity,
			param,
			handler,
			showPopTip,
			verifyBusinessExtraParams
		)
	}

	/**
	 * 启动青少年年龄验证界面，processToken 为空
	 */
	@JvmStatic
	fun startTeenageVerifyForResult(@NonNull activity: Context,
									app: String,
									scene: String,
									@NonNull handler: Handler
	) {
		UCLogUtil.i("VerifyAgent", "startTeenageVerify")
		// An empty processToken is passed when the caller has no task id.
		startTeenageVerifyForResult(activity, app, scene, "", handler)
	}

	/**
	 * 启动青少年年龄验证界面
	 * 结果都通过 [Handler] 通知调用方<br></br>
	 *
	 * @param activity          页面的上下文，[Activity] 的引用, Fragment 内部调用 ApplicationContext 或者 ParentActivity
	 * @param app               业务方标识
	 * @param scene             业务方关注场景值
	 * @param processToken      当前任务ID 
	 * @param handler           业务方自定义的回调[Handler], 此 [Handler] 如果业务在宿主进程， 必须使用
	 */
	@JvmStatic
	fun startTeenageVerifyForResult(@NonNull activity: Context,
									app: String,
									scene: String,
									processToken: String = "",
									@NonNull handler: Handler
	) {
		// Teen verification always inits as non-open, so a missing duid is always looked up here.
		init(activity, false)
		mAgentDelegate.startTeenageVerifyForResult(
			activity,
			app,
			scene,
			processToken,
			handler
		)
	}

}
