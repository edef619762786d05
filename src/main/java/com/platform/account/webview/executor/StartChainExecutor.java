/*
 * Starts a new log chain in the shared LogReportManager when a web page calls "startChain". If
 * "log" holds JSON that Gson parses into a Node, that node, marked as from H5, becomes the chain's
 * header. An empty, unparsable or null-parsing "log" still starts a chain, only without a header,
 * and the page gets success in every case.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.logreport.LogReportManager;
import com.platform.account.webview.logreport.bean.Node;
import com.platform.account.webview.logreport.bean.NodeSource;
import com.platform.account.webview.util.LogUtil2;

import com.heytap.webpro.jsapi.JsApiMethod;

@JsApiMethod(method = "startChain", product = "vip")
@Keep
public class StartChainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "StartChainExecutor";

    @Override
    protected void handleJsApi(JsApiHost jsContext, JsApiParam webChromeHelper, JsApiCallback callback) {
        LogUtil2.info(TAG, "start chain");
        String log = webChromeHelper.getString("log", "");
        if (TextUtils.isEmpty(log)) {
            LogUtil2.info(TAG, "log is null or empty");
            LogReportManager.getInstance().startChain();
        } else {
            Gson gson = new Gson();
            Node headerNode = null;
            try {
                headerNode = gson.fromJson(log, Node.class);
            } catch (Exception e) {
                LogUtil2.error(TAG, e.getMessage());
            }
            // A failed parse lands here too, because the catch leaves headerNode null; a "log" of
            // "null" also parses to null and takes this branch.
            if (headerNode == null) {
                LogUtil2.error(TAG, "node is null");
                LogReportManager.getInstance().startChain();
            } else {
                // Any source value the page sent is replaced, so the header is always tagged H5.
                headerNode.setSource(NodeSource.H5.getSource());
                LogReportManager.getInstance().startChain(headerNode);
            }
        }
        invokeSuccess(callback);
    }
}
