/*
 * Provides the Dagger bindings for the account data layer. Concrete @Provides methods build remote
 * data sources by having Retrofit create API interfaces and wrapping them, and also build the
 * local user data source and hand out AppExecutors. The included abstract module binds each
 * repository interface to its concrete class. Retrofit and Context come from elsewhere in the
 * graph. No binding here carries a scope annotation, so Dagger runs the method again for each
 * injection.
 */
package com.platform.usercenter.di.module;

import android.content.Context;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.api.CheckBindScreenApi;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.api.RegisterApi;
import com.platform.usercenter.api.ThirdAccountApi;
import com.platform.usercenter.api.UpdatePrivacyAuthorizationStatusApi;
import com.platform.usercenter.api.UpgradeApi;
import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.repository.BiometricBindRepository;
import com.platform.usercenter.repository.CheckBindScreenPassRepository;
import com.platform.usercenter.repository.ComponentConfigRepository;
import com.platform.usercenter.repository.ConfigRepository;
import com.platform.usercenter.repository.GetOtpTypeRepository;
import com.platform.usercenter.repository.GetUrlRepository;
import com.platform.usercenter.repository.IBiometricBindRepository;
import com.platform.usercenter.repository.ICheckBindScreenPassRepository;
import com.platform.usercenter.repository.IComponentConfigRepository;
import com.platform.usercenter.repository.IConfigRepository;
import com.platform.usercenter.repository.IGetOtpTypeRepository;
import com.platform.usercenter.repository.IGetUrlRepository;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IRegisterRepository;
import com.platform.usercenter.repository.IThridAccountRepository;
import com.platform.usercenter.repository.ITrafficRepository;
import com.platform.usercenter.repository.IUpdatePrivacyRepository;
import com.platform.usercenter.repository.IUpgradeRepository;
import com.platform.usercenter.repository.IUserDataSource;
import com.platform.usercenter.repository.IUserRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;
import com.platform.usercenter.repository.LoginRecordRepository;
import com.platform.usercenter.repository.LoginRepository;
import com.platform.usercenter.repository.RegisterRepository;
import com.platform.usercenter.repository.ThirdAccountRepository;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.repository.UpdatePrivacyRepository;
import com.platform.usercenter.repository.UpgradeRepository;
import com.platform.usercenter.repository.UserRepository;
import com.platform.usercenter.repository.VerifyInfoRepository;
import com.platform.usercenter.repository.local.LocalUserDataSource;
import com.platform.usercenter.repository.remote.RemoteCheckScreenDataSource;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;
import com.platform.usercenter.repository.remote.RemoteGetBusinessDataSource;
import com.platform.usercenter.repository.remote.RemoteLoginDataSource;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;
import com.platform.usercenter.repository.remote.RemoteThirdAccountDataSource;
import com.platform.usercenter.repository.remote.RemoteUpdatePrivacyDataSource;
import com.platform.usercenter.repository.remote.RemoteUpgradeDataSource;
import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

@Module(includes = RepositoryModule.BaseRepositoryModuleBinds.class)
public class RepositoryModule {

    /**
     * The method delegates to AppExecutors.getInstance() rather than constructing executors, so
     * injection sites get whatever that accessor returns.
     */
    @Provides
    AppExecutors provideAppExecutors() {
        return AppExecutors.getInstance();
    }

    @Provides
    @Remote
    RemoteVerifyInfoDataSource provideRemoteVerifyInfoDataSource(Retrofit retrofit) {
        return new RemoteVerifyInfoDataSource(retrofit.create(VerifyApi.class));
    }

    @Provides
    @Remote
    RemoteRegisterDataSource provideRemoteRegisterDataSource(Retrofit retrofit) {
        return new RemoteRegisterDataSource(retrofit.create(RegisterApi.class));
    }

    @Provides
    @Remote
    RemoteThirdAccountDataSource provideRemoteThirdAccountDataSource(Retrofit retrofit) {
        return new RemoteThirdAccountDataSource(retrofit.create(ThirdAccountApi.class));
    }

    @Provides
    @Remote
    RemoteLoginDataSource provideRemoteLoginDataSource(Retrofit retrofit) {
        return new RemoteLoginDataSource(retrofit.create(LoginApi.class));
    }

    /**
     * This unqualified ConfigApi is consumed by provideRemoteGetBusinessApi below.
     * provideRemoteConfigDataSource makes its own ConfigApi with a separate create call instead of
     * using it.
     */
    @Provides
    ConfigApi provideConfigApi(Retrofit retrofit) {
        return retrofit.create(ConfigApi.class);
    }

    @Provides
    @Remote
    RemoteConfigDataSource provideRemoteConfigDataSource(Retrofit retrofit) {
        return new RemoteConfigDataSource(retrofit.create(ConfigApi.class));
    }

    /**
     * The API arrives through the ConfigApi binding above rather than from Retrofit directly, so
     * this source and the remote config source each get the interface from a separate
     * retrofit.create call.
     */
    @Provides
    @Remote
    RemoteGetBusinessDataSource provideRemoteGetBusinessApi(ConfigApi api) {
        return new RemoteGetBusinessDataSource(api);
    }

    @Provides
    @Remote
    RemoteUpgradeDataSource provideRemoteUpgradeDataSource(Retrofit retrofit) {
        return new RemoteUpgradeDataSource(retrofit.create(UpgradeApi.class));
    }

    @Provides
    @Remote
    RemoteUpdatePrivacyDataSource provideUpdatePrivacyDataSource(Retrofit retrofit) {
        return new RemoteUpdatePrivacyDataSource(retrofit.create(UpdatePrivacyAuthorizationStatusApi.class));
    }

    @Provides
    @Remote
    RemoteCheckScreenDataSource provideRemoteCheckScreenDataSource(Retrofit retrofit) {
        return new RemoteCheckScreenDataSource(retrofit.create(CheckBindScreenApi.class));
    }

    @Provides
    @Local
    IUserDataSource provideUserDataSource(Context context, @Local IStorageRepository iStorageRepository, ILoginRecordRepository iLoginRecordRepository) {
        return new LocalUserDataSource(context, iStorageRepository, iLoginRecordRepository);
    }

    @Module
    static abstract class BaseRepositoryModuleBinds {
        private BaseRepositoryModuleBinds() {
        }

        @Binds
        abstract IVerifyInfoRepository bindVerifyInfoRepository(VerifyInfoRepository repository);

        @Binds
        abstract IRegisterRepository bindRegisterRepository(RegisterRepository repository);

        @Binds
        abstract IThridAccountRepository bindThirdAccountRepository(ThirdAccountRepository repository);

        @Binds
        abstract ILoginRepository bindLoginRepository(LoginRepository repository);

        @Binds
        abstract IUserRepository bindUserRepository(UserRepository repository);

        @Binds
        abstract IConfigRepository bindConfigRepository(ConfigRepository repository);

        @Binds
        abstract IUpgradeRepository bindUpgradeRepository(UpgradeRepository repository);

        @Binds
        abstract IUpdatePrivacyRepository bindPrivacyRepository(UpdatePrivacyRepository repository);

        @Binds
        abstract ICheckBindScreenPassRepository bindCheckBindScreenPassRepository(CheckBindScreenPassRepository repository);

        @Binds
        abstract IBiometricBindRepository biometricBindRepository(BiometricBindRepository repository);

        @Binds
        abstract IComponentConfigRepository bindComponentConfigRepository(ComponentConfigRepository repository);

        @Binds
        abstract IGetUrlRepository bindGetBusinessRepository(GetUrlRepository repository);

        @Binds
        abstract ILoginRecordRepository loginRecordRepository(LoginRecordRepository repository);

        @Binds
        abstract IGetOtpTypeRepository bindGetOtpTypeRepository(GetOtpTypeRepository repository);

        @Binds
        abstract ITrafficRepository bindTrafficRepository(TrafficRepository repository);

    }

}
