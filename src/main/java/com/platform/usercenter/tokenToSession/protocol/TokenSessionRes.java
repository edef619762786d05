/*
 * Response of the token-to-session call.
 */
package com.platform.usercenter.tokenToSession.protocol;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

/** The web session a token was turned into: its id, when it expires (ms) and the domains it is set on. */
@Keep
public class TokenSessionRes {
    public String sessionId;
    public long expireTime;
    public List<String> domainWhiteList;

    @NonNull
    @Override
    public String toString() {
        // Prints the expiry and the domains but never sessionId.
        return "TokenSessionRes{expireTime=" + expireTime + ", domainWhiteList=" + domainWhiteList + '}';
    }
}
