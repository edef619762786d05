/*
 * The host supplies this through UcVisitManager.setUcDomainChecker; it takes a page URL and
 * answers true or false.
 */
package com.platform.usercenter.tech_support.visit.interfaces;

/**
 * Whether a web page may read and change the visit tracking (UcVisitHybridHelper).
 */
public interface IUcDomainChecker {
    boolean isAvailableDomain(String url);
}
