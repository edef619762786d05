/*
 * A chain of responsibility over IHandler. Handlers run in the order they were added, and every
 * handleRequest call starts again from the first one.
 */
package com.platform.usercenter.statistic.monitor.chain;

import java.util.ArrayList;
import java.util.List;

/** Asks each handler in turn; the first that takes the data gives the result. */
public class StaticSeerHandlerChain {
    private final List<IHandler> mHandlers = new ArrayList<>();

    public void addHandler(IHandler handler) {
        // Null handlers are dropped; a duplicate is kept and runs twice.
        if (handler != null) mHandlers.add(handler);
    }

    /** The taking handler's result, or null when none took the data. */
    public ChainResult handleRequest() {
        for (IHandler handler : mHandlers) {
            ChainResult result = handler.handle();
            if (result != null && result.isHandled()) {
                return result;
            }
        }
        return null;
    }
}
