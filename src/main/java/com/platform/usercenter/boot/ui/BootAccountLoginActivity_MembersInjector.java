/*
 * Dagger member injector for BootAccountLoginActivity: it keeps one provider per injected field
 * and, in injectMembers, pulls a value from each and writes it into the activity, including the
 * is_pad flag declared on the base activity.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ui.BaseAccountActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BootAccountLoginActivity_MembersInjector
	implements MembersInjector<BootAccountLoginActivity> {

	/**
	 * Feeds the base activity's is_pad field, which is set through that class's own injector
	 * rather than through a method here.
	 */
	private final Provider<Boolean> mIsPadProvider;

	private final Provider<ARouter> mRouterProvider;

	private final Provider<ViewModelProvider.Factory> mFactoryProvider;

	private final Provider<Boolean> mIsExpProvider;

	public BootAccountLoginActivity_MembersInjector(
			Provider<Boolean> mIsPadProvider, Provider<ARouter> mRouterProvider,
			Provider<ViewModelProvider.Factory> mFactoryProvider,
			Provider<Boolean> mIsExpProvider) {

		this.mIsPadProvider = mIsPadProvider;
		this.mRouterProvider = mRouterProvider;
		this.mFactoryProvider = mFactoryProvider;
		this.mIsExpProvider = mIsExpProvider;
	}

	/**
	 * Static factory that passes the four providers to the constructor in the same order; the two
	 * Boolean providers are told apart only by their position.
	 */
	public static MembersInjector<BootAccountLoginActivity> create(
			Provider<Boolean> mIsPadProvider, Provider<ARouter> mRouterProvider,
			Provider<ViewModelProvider.Factory> mFactoryProvider,
			Provider<Boolean> mIsExpProvider) {

		return new BootAccountLoginActivity_MembersInjector(
				mIsPadProvider,
				mRouterProvider,
				mFactoryProvider,
				mIsExpProvider);
	}

	@Override
	public void injectMembers(BootAccountLoginActivity instance) {
		// The inherited field is injected first, then the router, the factory and the is_exp flag;
		// each provider is read afresh on every call.
		BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
		injectMRouter(instance, mRouterProvider.get());
		injectMFactory(instance, mFactoryProvider.get());
		injectMIsExp(instance, mIsExpProvider.get());
	}

	@InjectedFieldSignature("com.platform.usercenter.boot.ui.BootAccountLoginActivity.mFactory")
	public static void injectMFactory(
			BootAccountLoginActivity instance, ViewModelProvider.Factory mFactory) {
		instance.mFactory = mFactory;
	}

	@InjectedFieldSignature("com.platform.usercenter.boot.ui.BootAccountLoginActivity.mRouter")
	public static void injectMRouter(BootAccountLoginActivity instance, ARouter mRouter) {
		instance.mRouter = mRouter;
	}

	@InjectedFieldSignature("com.platform.usercenter.boot.ui.BootAccountLoginActivity.mIsExp")
	@Named("is_exp")
	public static void injectMIsExp(BootAccountLoginActivity instance, boolean mIsExp) {
		instance.mIsExp = mIsExp;
	}
}
