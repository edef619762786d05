package com.platform.account.webview.logreport.strategy;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.bean.Chain;

/**
 * @Description: 上报log策略-interface
 */
@Keep
public interface ILogReportStrategy {
    /**
     * report log chain.
     * the given chain (if not null) is reported together with a certain amount of chains
     * that are taken out of the cache
     */
    void report(Chain chain, boolean isCacheFull);
}
