/*
 * Handles statistic uploads by running a chain of four handlers over the same request body, client
 * and upload URL. The Response from the chain's result is returned to the base adapter, which
 * wraps it for the track library.
 */
package com.platform.usercenter.statistic.monitor;

import com.platform.usercenter.statistic.monitor.chain.AccountHandler;
import com.platform.usercenter.statistic.monitor.chain.ChainResult;
import com.platform.usercenter.statistic.monitor.chain.CreditHandler;
import com.platform.usercenter.statistic.monitor.chain.NetMonitorHandler;
import com.platform.usercenter.statistic.monitor.chain.StaticSeerHandlerChain;
import com.platform.usercenter.statistic.monitor.chain.WebMonitorHandler;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class ProcessMonitorNetworkAdapter extends BaseNetworkMonitorAdapter {

    @Override
    Response createCall(String executeData, OkHttpClient okHttpClient, String uploadUrl) {
        // A new chain is built for every upload. Handlers are added in the order web, network,
        // credit, account, and each one receives the same data, client and URL.
        StaticSeerHandlerChain staticSeerHandlerChain = new StaticSeerHandlerChain();
        staticSeerHandlerChain.addHandler(new WebMonitorHandler(executeData, okHttpClient, uploadUrl));
        staticSeerHandlerChain.addHandler(new NetMonitorHandler(executeData, okHttpClient, uploadUrl));
        staticSeerHandlerChain.addHandler(new CreditHandler(executeData, okHttpClient, uploadUrl));
        staticSeerHandlerChain.addHandler(new AccountHandler(executeData, okHttpClient, uploadUrl));
        ChainResult handleResult = staticSeerHandlerChain.handleRequest();
        // A null chain result yields no response, which the base adapter reports as a 400 failure.
        return handleResult != null ? handleResult.getResponse() : null;
    }
}
