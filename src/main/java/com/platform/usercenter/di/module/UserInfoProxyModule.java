/*
 * Supplies the user-info feature with three services looked up from the shared component registry,
 * and with two Retrofit variants built from an injected base Retrofit. If the registry lookup
 * throws, the account core and diff lookups rethrow it as RuntimeException, while the account
 * service lookup falls back to an empty implementation. Both Retrofit variants use the same
 * timeouts, but the download one takes only the base URL from the injected instance, while the
 * form-data one keeps all of its other settings.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.diff.api.IDiffProvider;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.di.scope.UserInfoDownloadRetrofit;
import com.platform.usercenter.di.scope.UserInfoFormDataRetrofit;
import com.platform.usercenter.provider.EmptyAccountProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/** UserInfo proxy module */
@Module(includes = UserInfoConfigModule.class)
public class UserInfoProxyModule {

  /**
   * Timeouts in seconds, shared by both Retrofit variants: 5 to connect, 30 to read and 30 to
   * write.
   */
  private static final int CONNECT_TIME = 5;
  private static final int READ_TIME = 30;
  private static final int WRITE_TIME = 30;

  /**
   * provideAccountCoreProvider
   *
   * @return IAccountCoreProvider
   */
  @Provides
  IAccountCoreProvider provideAccountCoreProvider() {
    try {
      return HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class);
    } catch (Exception e) {
      UCLogUtil.e(e);
      // There is no fallback here, so this failure aborts injection of anything that depends on
      // the account core provider.
      throw new RuntimeException("please module account Module");
    }
  }

  /**
   * provideAccountService
   *
   * @return IAccountProvider
   */
  @Provides
  IAccountProvider provideAccountService() {
    try {
      return HtClient.get().getComponentService().getProvider(IAccountProvider.class);
    } catch (Exception e) {
      UCLogUtil.e(e);
      // Unlike the other two lookups, a failure here yields an EmptyAccountProvider, so dependents
      // still receive an instance.
      return new EmptyAccountProvider();
    }
  }

  /**
   * provideDiffProvider
   *
   * @return IDiffProvider
   */
  @Provides
  IDiffProvider provideDiffProvider() {
    try {
      return HtClient.get().getComponentService().getProvider(IDiffProvider.class);
    } catch (Exception e) {
      UCLogUtil.e(e);
      throw new RuntimeException("please module diff Module");
    }
  }

  /**
   * provide DownloadRetrofit
   *
   * @param retrofit retrofit
   * @return retrofit
   */
  @Provides
  @UserInfoDownloadRetrofit
  Retrofit provideDownloadRetrofit(Retrofit retrofit) {
    Retrofit.Builder builder = new Retrofit.Builder();
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    // 设置连接超时时间为5s
    // 设置读取超时时间为30s
    // 设置写入超时时间为30s
    httpClient
        .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
        .readTimeout(READ_TIME, TimeUnit.SECONDS)
        .writeTimeout(WRITE_TIME, TimeUnit.SECONDS);

    // Only the base URL is copied, so converter and call-adapter factories set on the injected
    // Retrofit are not present on this instance.
    builder.client(httpClient.build()).baseUrl(retrofit.baseUrl());
    return builder.build();
  }

  /**
   * provide FormData Retrofit
   *
   * @param retrofit retrofit
   * @return retrofit
   */
  @Provides
  @UserInfoFormDataRetrofit
  Retrofit provideFormDataRetrofit(Retrofit retrofit) {
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    // 设置连接超时时间为5s
    // 设置读取超时时间为30s
    // 设置写入超时时间为30s
    httpClient
        .connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
        .readTimeout(READ_TIME, TimeUnit.SECONDS)
        .writeTimeout(WRITE_TIME, TimeUnit.SECONDS);

    return retrofit.newBuilder().client(httpClient.build()).build();
  }
}
