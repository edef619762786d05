/*
 * Implements ApplicationComponent as a hand-wired object graph. The constructor builds memoized
 * providers for the log interceptor, the network module builder and the Retrofit client, and each
 * verification subcomponent created later reads the root's Retrofit provider. Callers obtain the
 * root through the static factory, then ask it for a subcomponent factory. Each subcomponent owns
 * its own data source, repository, protocol helper and view-model factory, and hands them to
 * activities, fragments and web executors through its inject overloads. Objects are built lazily
 * on their first get, not when the providers are wired.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule;
import com.platform.usercenter.sdk.verifysystembasic.VerifySysNetworkConfigModule_ProvideLogInterceptorFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNetworkModuleFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysNetworkModule_ProvideNormalRetrofitFactory;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository;
import com.platform.usercenter.sdk.verifysystembasic.repository.VerifySysBasicRepository_Factory;
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageAuthActivity_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.ui.TeenageFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.SessionViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysBasicViewModel_Factory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory;
import com.platform.usercenter.sdk.verifysystembasic.viewmodel.VerifySysViewModelFactory_Factory;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor_MembersInjector;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

@DaggerGenerated
public final class DaggerApplicationComponent implements ApplicationComponent {

	/**
	 * Memoized provider of the network module builder; the Retrofit provider depends on it, so it
	 * must be assigned before that one.
	 */
	private Provider<NetworkModule.Builder> provideNetworkModuleProvider;

	/**
	 * Root-level Retrofit provider; subcomponents pass it to their data source factory, so they
	 * all share the one Retrofit it caches.
	 */
	private Provider<Retrofit> provideNormalRetrofitProvider;

	/**
	 * Memoized log interceptor provider, captured by the network module factory.
	 */
	private Provider<Interceptor> provideLogInterceptorProvider;

	/**
	 * Private, so instances come only from Factory.create, which checks its arguments before
	 * calling here.
	 */
	private DaggerApplicationComponent(VerifySysNetworkModule verifySysNetworkModuleParam,
			VerifySysNetworkConfigModule verifySysNetworkConfigModuleParam,
			Context appContextParam) {

		initialize(verifySysNetworkModuleParam,
				verifySysNetworkConfigModuleParam,
				appContextParam);

	}

	/**
	 * Returns a new stateless Factory on each call; no graph is built until create runs.
	 */
	public static ApplicationComponent.Factory factory() {
		return new Factory();
	}

	@SuppressWarnings("unchecked")
	private void initialize(final VerifySysNetworkModule verifySysNetworkModuleParam,
			final VerifySysNetworkConfigModule verifySysNetworkConfigModuleParam,
			final Context appContextParam) {

		// The log interceptor provider is assigned inside the argument list so it exists before
		// the network module factory captures it. Wrapping both in DoubleCheck.provider makes each a lazily created
		// single instance for this component.
		this.provideNetworkModuleProvider = DoubleCheck.provider(
				VerifySysNetworkModule_ProvideNetworkModuleFactory.create(verifySysNetworkModuleParam,
						this.provideLogInterceptorProvider = DoubleCheck
								.provider(VerifySysNetworkConfigModule_ProvideLogInterceptorFactory.create(
										verifySysNetworkConfigModuleParam))));
		// Comes after the network module provider because the Retrofit factory captures that
		// field's value at this moment; reversing the two would hand it null.
		this.provideNormalRetrofitProvider = DoubleCheck.provider(
				VerifySysNetworkModule_ProvideNormalRetrofitFactory.create(verifySysNetworkModuleParam,
						this.provideNetworkModuleProvider));
	}

	@Override
	public Retrofit getRetrofit() {
		// The first call pulls Retrofit, which pulls the network module builder, which pulls the
		// log interceptor; each is cached, so later calls return the same Retrofit.
		return provideNormalRetrofitProvider.get();
	}

	@Override
	public VerifySystemBasicComponent.Factory provideVerifySystemBasicComponentFactory() {
		// Each call returns a new lightweight factory tied to this root; it holds nothing beyond
		// the outer reference.
		return new VerifySystemBasicComponentFactory();
	}

	/**
	 * Non-static, so the subcomponents it creates can reach the root's providers through
	 * DaggerApplicationComponent.this.
	 */
	private final class VerifySystemBasicComponentFactory implements VerifySystemBasicComponent.Factory {

		private VerifySystemBasicComponentFactory() {
		}

		@Override
		public VerifySystemBasicComponent create() {
			// Fresh module instances on each create call give every subcomponent its own scoped
			// providers: calling create twice yields two repositories and two view-model factories
			// that share only the root's Retrofit.
			return
					new VerifySystemBasicComponentImpl(
							new VerifySysRepositoryModule(),
							new HelperModule());
		}

	}

	/**
	 * One instance per create call; its DoubleCheck-wrapped providers each cache a single object
	 * for the life of this instance.
	 */
	private final class VerifySystemBasicComponentImpl implements VerifySystemBasicComponent {

		private Provider<RemoteVerifySysBasicDataSource> provideVerifySysDataSourceProvider;

		private Provider<VerifySysBasicRepository> verifySysBasicRepositoryProvider;

		/**
		 * Interface binding for the repository, memoized so every view model built here receives
		 * the same repository.
		 */
		private Provider<IVerifySysBasicRepository> bindVerifySysRepositoryProvider;

		private Provider<ProtocolHelper> provideProtocolHelperProvider;

		/**
		 * Not wrapped in DoubleCheck, so this component caches nothing for it and each get goes
		 * back to the generated factory.
		 */
		private Provider<VerifySysBasicViewModel> verifySysBasicViewModelProvider;

		/**
		 * Maps each view-model class to a provider rather than an instance, so a view model is
		 * constructed only when it is looked up.
		 */
		private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

		private Provider<VerifySysViewModelFactory> verifySysViewModelFactoryProvider;

		@SuppressWarnings("unchecked")
		private void initialize(final VerifySysRepositoryModule verifySysRepositoryModuleParam,
				final HelperModule helperModuleParam) {
			// Depends on the root's Retrofit provider, which the root constructor has already
			// assigned before any subcomponent can exist.
			this.provideVerifySysDataSourceProvider = DoubleCheck.provider(
					VerifySysRepositoryModule_ProvideVerifySysDataSourceFactory
							.create(verifySysRepositoryModuleParam,
									DaggerApplicationComponent.this.provideNormalRetrofitProvider));

			// Left unscoped; caching happens on the interface binding below, which wraps this
			// provider.
			this.verifySysBasicRepositoryProvider =
					VerifySysBasicRepository_Factory.create(this.provideVerifySysDataSourceProvider);

			// The raw cast widens the concrete repository provider to the interface type;
			// DoubleCheck then caches one repository, e.g. two view models created from this
			// subcomponent share it.
			this.bindVerifySysRepositoryProvider =
					DoubleCheck.provider((Provider) this.verifySysBasicRepositoryProvider);

			this.provideProtocolHelperProvider = DoubleCheck
					.provider(HelperModule_ProvideProtocolHelperFactory.create(helperModuleParam));

			// Both the repository and protocol helper providers must already be assigned, since
			// their references are captured here.
			this.verifySysBasicViewModelProvider =
					VerifySysBasicViewModel_Factory.create(this.bindVerifySysRepositoryProvider, provideProtocolHelperProvider);

			// Capacity 2 matches the two entries put below; the SessionViewModel factory takes no
			// dependencies.
			this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory
					.<Class<? extends ViewModel>, ViewModel>builder(2)
					.put(VerifySysBasicViewModel.class, (Provider) verifySysBasicViewModelProvider)
					.put(SessionViewModel.class, (Provider) SessionViewModel_Factory.create())
					.build();
			// One view-model factory per subcomponent, shared by every screen this subcomponent
			// injects.
			this.verifySysViewModelFactoryProvider =
					DoubleCheck.provider(VerifySysViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
		}

		/**
		 * Only the provider is injected, so the executor resolves the factory when it asks; being
		 * memoized, it still yields this subcomponent's single factory.
		 */
		private GetCaptchaExecutor injectGetCaptchaExecutor(GetCaptchaExecutor instance) {
			GetCaptchaExecutor_MembersInjector
					.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);
			return instance;
		}

		/**
		 * Same pattern as the executor: the raw cast passes the memoized provider into a field
		 * declared with a different Provider type argument.
		 */
		private SelectCountryH5ContainerFragment injectSelectCountryH5ContainerFragment(
				SelectCountryH5ContainerFragment instance) {
			SelectCountryH5ContainerFragment_MembersInjector
					.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);
			return instance;
		}

		/**
		 * Receives both the provider and an instance; because the provider is memoized they are
		 * the same factory, and calling get here forces it to be built during injection.
		 */
		private TeenageAuthActivity injectTeenageAuthActivity(TeenageAuthActivity instance) {
			TeenageAuthActivity_MembersInjector
					.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);
			TeenageAuthActivity_MembersInjector.injectMFactory(instance,
					verifySysViewModelFactoryProvider.get());
			return instance;
		}

		/**
		 * Only the resolved factory is injected, built here on first get if no other target has
		 * requested it yet.
		 */
		private VerifySysMainFragment injectVerifySysMainFragment(VerifySysMainFragment instance) {
			VerifySysMainFragment_MembersInjector.injectMFactory
					(instance, verifySysViewModelFactoryProvider.get());
			return instance;
		}

		/**
		 * The activity receives this subcomponent itself, plus the factory both as provider and as
		 * instance, which resolve to the same cached object.
		 */
		private VerifySystemBasicMainActivity injectVerifySystemBasicMainActivity(VerifySystemBasicMainActivity instance) {
			VerifySystemBasicMainActivity_MembersInjector
					.injectMVerifySystemBasicComponent(instance, VerifySystemBasicComponentImpl.this);
			VerifySystemBasicMainActivity_MembersInjector
					.injectMFactoryProvider(instance, (Provider) verifySysViewModelFactoryProvider);
			VerifySystemBasicMainActivity_MembersInjector.injectMFactory(instance,
					verifySysViewModelFactoryProvider.get());
			return instance;
		}

		/**
		 * Providers are wired as soon as the instance is constructed, but no object behind them is
		 * built until its first get.
		 */
		private VerifySystemBasicComponentImpl(VerifySysRepositoryModule verifySysRepositoryModuleParam,
				HelperModule helperModuleParam) {

			initialize(verifySysRepositoryModuleParam, helperModuleParam);

		}

		@Override
		public void inject(TeenageFragment teenageFragment) {
		}

		@Override
		public void inject(VerifySysMainFragment verifySysMainFragment) {
			injectVerifySysMainFragment(verifySysMainFragment);
		}

		@Override
		public void inject(VerifySystemBasicMainActivity verifySystemBasicMainActivity) {
			injectVerifySystemBasicMainActivity(verifySystemBasicMainActivity);
		}

		@Override
		public void inject(SelectCountryH5ContainerFragment selectCountryH5ContainerFragment) {
			injectSelectCountryH5ContainerFragment(selectCountryH5ContainerFragment);
		}

		@Override
		public void inject(TeenageAuthActivity teenageAuthActivity) {
			injectTeenageAuthActivity(teenageAuthActivity);
		}

		@Override
		public void inject(GetCaptchaExecutor getCaptchaExecutor) {
			injectGetCaptchaExecutor(getCaptchaExecutor);
		}

	}

	/**
	 * Static and stateless; it is the only path that constructs a root component.
	 */
	private static final class Factory implements ApplicationComponent.Factory {

		@Override
		public ApplicationComponent create(Context appContextParam, VerifySysNetworkModule verifySysNetworkModuleParam) {
			// Dagger's checkNotNull throws NullPointerException, so a null argument fails here
			// instead of later inside a provider.
			Preconditions.checkNotNull(appContextParam);
			Preconditions.checkNotNull(verifySysNetworkModuleParam);
			// The network config module is created here rather than supplied by callers, so each
			// root gets a fresh default instance for its log interceptor.
			return
					new DaggerApplicationComponent(verifySysNetworkModuleParam, new VerifySysNetworkConfigModule(),
							appContextParam);
		}

	}

}
