/*
 * Builds the strategy object for a verification session based on the operation type in the
 * session's business config. "VERIFY_TYPE" produces a VerifyStrategy and "COMPLETE_TYPE" produces
 * a CompleteStrategy, and both get the same six arguments. Any other type, a null config or a null
 * fragment yields null, so callers must handle a missing strategy.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer.strategy

import android.os.Messenger

import androidx.fragment.app.Fragment

import com.platform.usercenter.sdk.verifysystembasic.observer.VerifyCaptchaObserver
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel

import java.lang.ref.SoftReference

/**
 * @FileName SelectVerifyTypeStrategyFactory.kt
 */
object SelectVerifyTypeStrategyFactory {

	/**
	 * @MethodName createInstance
	 * @Description 创建策略对象实例
	 */
	fun createInstance(
		hostFragment: Fragment,
		messenger: Messenger?,
		webViewObserver: WebViewObserver,
		verifySysBasicViewModel: VerifySysBasicViewModel,
		sessionViewModel: SessionViewModel,
		observer: VerifyCaptchaObserver?
	): IStrategyType? {
		// The soft reference is dereferenced immediately, so fragmentSf is a plain local reference
		// for the rest of this call. Both branches below require it to be non-null.
		val fragmentSf = SoftReference(hostFragment).get()
		// Stays null unless one of the two known operation types matches.
		var strategyType: IStrategyType? = null
		// 判断操作类型，创建对应策略
		when (sessionViewModel.mVerifyBusinessParamConfig?.operateType) {
			"VERIFY_TYPE" -> {
				// 创建验证策略
				if (null != fragmentSf) {
					strategyType = VerifyStrategy(
						fragmentSf,
						messenger,
						webViewObserver,
						verifySysBasicViewModel,
						sessionViewModel,
						observer
					)
				}
			}
			"COMPLETE_TYPE" -> {
				// 创建补全策略
				if (null != fragmentSf) {
					strategyType = CompleteStrategy(
						fragmentSf,
						messenger,
						webViewObserver,
						verifySysBasicViewModel,
						sessionViewModel,
						observer
					)

				}
			}
		}
		// Null when operateType is null or unrecognised, for example "OTHER", or when fragmentSf
		// is null.
		return strategyType
	}
}
