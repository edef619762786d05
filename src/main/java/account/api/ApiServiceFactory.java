package account.api;

import com.platform.account.net.netrequest.provider.RetrofitProvider;

/**
 * api service factory
 */
public class ApiServiceFactory {
    private ApiServiceFactory() {
        //do nothing
    }

    /**
     * 生产服务
     *
     * @param host base url
     * @param clazz service interface
     * @param <T> T
     * @return T
     */
    public static <T> T createService(String host, Class<T> clazz) {
        return RetrofitProvider.getInstance()
            .getRetrofit(host)
            .create(clazz);
    }
}
