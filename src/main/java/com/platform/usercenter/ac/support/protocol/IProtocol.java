package com.platform.usercenter.ac.support.protocol;

/** The addresses of the account's terms pages ("/apk/protocolHelper", diff/ultro/ProtocolConfigProvider). */
public interface IProtocol {
    String getShowRegisterTermPage(String str);

    String getUserTerm();

    String getPrivacyPolicyTerm();

    String getMoreAboutFamilyShare();

    String getCreditMarketPrivacy();
}
