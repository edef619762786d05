/*
 * Forwards each terms-page request to whatever ARouter returns for the route, looking it up again
 * on every call. It returns an empty string when the lookup gives nothing or an object that is not
 * an IProtocol.
 */
package com.platform.usercenter.ac.support.protocol;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The terms pages' addresses as the provider registered at "/apk/protocolHelper" gives them;
 * empty when no such provider is registered.
 */
public final class ProtocolManager implements IProtocol {
    private static final String PROTOCOL_HELPER = "/apk/protocolHelper";
    /**
     * Created eagerly with the class. It holds no state, because the provider is never cached.
     */
    private static final ProtocolManager INSTANCE = new ProtocolManager();

    private ProtocolManager() {
    }

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    private IProtocol provider() {
        Object provider = ARouter.getInstance().build(PROTOCOL_HELPER).navigation();
        // The instanceof test also rejects a null result, so a failed lookup always takes the
        // empty-string branch in each getter.
        return provider instanceof IProtocol ? (IProtocol) provider : null;
    }

    @Override
    public String getShowRegisterTermPage(String str) {
        IProtocol provider = provider();
        return provider == null ? "" : provider.getShowRegisterTermPage(str);
    }

    @Override
    public String getUserTerm() {
        IProtocol provider = provider();
        return provider == null ? "" : provider.getUserTerm();
    }

    @Override
    public String getPrivacyPolicyTerm() {
        IProtocol provider = provider();
        return provider == null ? "" : provider.getPrivacyPolicyTerm();
    }

    @Override
    public String getMoreAboutFamilyShare() {
        IProtocol provider = provider();
        return provider == null ? "" : provider.getMoreAboutFamilyShare();
    }

    @Override
    public String getCreditMarketPrivacy() {
        IProtocol provider = provider();
        return provider == null ? "" : provider.getCreditMarketPrivacy();
    }
}
