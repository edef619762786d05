/*
 * Empty marker contracts that UwsServiceManager stores per product alongside the other services.
 */
package com.platform.usercenter.uws.service.interfaces;

/**
 * A product's own page jumps; UwsAgent.Builder takes it (and its instant-app part) and keeps it
 * for the product. The uws executors open pages themselves.
 */
public interface IUwsJumpService {

    interface IInstantService {
    }
}
