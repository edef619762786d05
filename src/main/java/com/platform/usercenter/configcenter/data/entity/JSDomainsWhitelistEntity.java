/*
 * Exposes three string sets (domains, deep-link packages and scan domains) through getters only.
 * Nothing in this class assigns them, so each getter returns null unless the fields are filled
 * from outside.
 */
package com.platform.usercenter.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Set;

@Keep
public class JSDomainsWhitelistEntity {

    private Set<String> domains;
    private Set<String> deepLinkWhitePkgs;
    private Set<String> scanDomains;

    public Set<String> getDeepLinkWhitePkgs() {
        return deepLinkWhitePkgs;
    }

    public Set<String> getDomains() {
        return domains;
    }

    public Set<String> getScanDomains() {
        return scanDomains;
    }
}
