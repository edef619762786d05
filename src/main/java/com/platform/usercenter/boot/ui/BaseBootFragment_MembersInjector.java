/*
 * Dagger member injector for BaseBootFragment: it holds a provider of the boolean qualified
 * "is_pad" and, on each injectMembers call, asks it for a value and writes it into the fragment's
 * mIsPad field.
 */
package com.platform.usercenter.boot.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Named;
import javax.inject.Provider;

@DaggerGenerated
public final class BaseBootFragment_MembersInjector
	implements MembersInjector<BaseBootFragment> {

	private final Provider<Boolean> mIsPadProvider;

	public BaseBootFragment_MembersInjector(Provider<Boolean> mIsPadProvider) {
		this.mIsPadProvider = mIsPadProvider;
	}

	public static MembersInjector<BaseBootFragment> create(Provider<Boolean> mIsPadProvider) {
		return new BaseBootFragment_MembersInjector(mIsPadProvider);
	}

	@Override
	public void injectMembers(BaseBootFragment instance) {
		// The provider is read at injection time, not at construction, so each fragment gets
		// whatever the binding yields at that moment.
		injectMIsPad(instance, mIsPadProvider.get());
	}

	@InjectedFieldSignature("com.platform.usercenter.boot.ui.BaseBootFragment.mIsPad")
	@Named("is_pad")
	public static void injectMIsPad(BaseBootFragment instance, boolean mIsPad) {
		instance.mIsPad = mIsPad;
	}
}
