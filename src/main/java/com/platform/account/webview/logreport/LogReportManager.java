/*
 * Keeps at most one open Chain, guarded by the instance's lock, so nodes from several threads go
 * into it in the order they take the lock. A chain lives from startChain or the first addNode
 * until closeChain detaches it and passes it to a newly made strategy.
 */
package com.platform.account.webview.logreport;

import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.logreport.bean.Node;
import com.platform.account.webview.logreport.strategy.ILogReportStrategy;
import com.platform.account.webview.logreport.strategy.ReportByDayStrategy;
import com.platform.account.webview.logreport.strategy.ReportImmediateStrategy;
import com.platform.account.webview.util.LogUtil2;

import java.util.UUID;

/**
 * The log chain the web pages write (startChain, reportLog, closeChain): nodes go into the open
 * chain; closing hands it to the report strategy, at once or kept for the day's report.
 */
public final class LogReportManager {
    private static final String TAG = "LogReportManager";
    private static final LogReportManager INSTANCE = new LogReportManager();

    private Chain currentChain;

    private LogReportManager() {
    }

    public static LogReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces any open chain; the old one is dropped without a report.
     */
    public synchronized void startChain() {
        currentChain = new Chain(UUID.randomUUID().toString(), System.currentTimeMillis());
    }

    public synchronized void startChain(Node headerNode) {
        startChain();
        addNode(headerNode);
    }

    /** A node written with no open chain starts one. */
    public synchronized void addNode(Node node) {
        if (currentChain == null) {
            startChain();
        }
        // A timestamp of 0 means unset and is filled with the current time; a set one is kept.
        if (node.getTimestamp() == 0) {
            node.setTimestamp(System.currentTimeMillis());
        }
        currentChain.addNode(node);
    }

    public void closeChain(boolean reportImmediately) {
        Chain chain;
        // Only the detach is locked and the report runs outside the lock, so a slow report does
        // not hold up new nodes, which then start a new chain.
        synchronized (this) {
            chain = currentChain;
            currentChain = null;
        }
        // When closeChain runs twice in a row, the second call only logs.
        if (chain == null) {
            LogUtil2.i(TAG, "closeChain, no open chain");
            return;
        }
        ILogReportStrategy strategy = reportImmediately ? new ReportImmediateStrategy() : new ReportByDayStrategy();
        strategy.report(chain, false);
    }
}
