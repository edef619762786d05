/*
 * An eager singleton. It sets up the shared network service against StoreUrlConfig's API host with
 * NetworkConfig's interceptors, and builds full URLs on that same host from paths.
 */
package network;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.StoreUrlConfig;

/**
 * The app's own HTTP client: its requests go to the store's API host of the current environment,
 * with the store's common headers.
 */
public class NetworkClientManager {

    private static final NetworkClientManager INSTANCE = new NetworkClientManager();

    private NetworkClientManager() {
    }

    public static NetworkClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param client the app the requests are sent for ("store"); there is one client
     */
    public void initClient(String client) {
        // The client argument is not used, so every call initialises the same service. The host is
        // read at call time and follows whatever environment is current then.
        NetworkManagerHolder.getInstance().initServiceWithInterceptors(StoreUrlConfig.getInstance().getApiHost(),
                NetworkConfig.getInstance().getInterceptors(), null);
    }

    public String buildUrl(String path) {
        // Plain concatenation with no separator added, so the host and path must together supply
        // exactly one slash between them.
        return StoreUrlConfig.getInstance().getApiHost() + path;
    }
}
