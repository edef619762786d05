/*
 * Describes storage for trace chains, removed one at a time by trace id or all at once, and for
 * long-valued config entries whose getter takes a fallback value from the caller.
 */
package com.platform.usercenter.account.ams.interfaces;

import com.platform.usercenter.account.ams.trace.Chain;

import java.util.List;

/** Where AcChainManager keeps the trace chains waiting for upload and its upload bookkeeping. */
public interface IAcTraceStorage {
    void saveTraceChain(Chain traceChain);

    List<Chain> getTraceChainAll();

    void removeTraceChain(String traceId);

    void clearTraceChain();

    long getTraceConfig(String configKey, long defaultValue);

    void saveTraceConfig(String configKey, long configValue);

    void removeTraceConfig(String configKey);
}
