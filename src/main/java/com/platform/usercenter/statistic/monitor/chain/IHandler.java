/*
 * A null or unhandled result makes StaticSeerHandlerChain try the next handler.
 */
package com.platform.usercenter.statistic.monitor.chain;

/** One link of the upload chain: uploads the events it knows, or passes. */
public interface IHandler {
    ChainResult handle();
}
