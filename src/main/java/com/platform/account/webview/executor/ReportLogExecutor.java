/*
 * Receives a batch of log nodes from a web page as a JSON array string under "log". Gson parses it
 * into Node objects, and each node is tagged as coming from H5 and added to the shared
 * LogReportManager. A missing, empty or unparsable "log", or an empty array, fails the call;
 * otherwise the page gets success after every node has been added.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.heytap.webpro.jsapi.JsApiHost;
import com.heytap.webpro.jsapi.JsApiParam;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.account.webview.logreport.LogReportManager;
import com.platform.account.webview.logreport.bean.Node;
import com.platform.account.webview.logreport.bean.NodeSource;
import com.platform.account.webview.util.LogUtil2;

import java.util.List;

import com.heytap.webpro.jsapi.JsApiMethod;

@JsApiMethod(method = "reportLog", product = "vip")
@Keep
public class ReportLogExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ReportLogExecutor";

    @Override
    protected void handleJsApi(JsApiHost jsContext, JsApiParam webChromeHelper, JsApiCallback callback) {
        String log = webChromeHelper.getString("log", "");
        if (TextUtils.isEmpty(log)) {
            LogUtil2.error(TAG, "log list is null or empty");
            invokeFailed(callback, "param is null or empty");
            return;
        }
        Gson gson = new Gson();
        List<Node> nodeList = null;
        try {
            // A parse error is only logged and leaves nodeList null, so the check below turns it
            // into a failure.
            nodeList = gson.fromJson(log, new TypeToken<List<Node>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil2.error(TAG, e.getMessage());
        }
        // A "log" of "[]" parses cleanly to an empty list and still fails here.
        if (nodeList == null || nodeList.isEmpty()) {
            LogUtil2.error(TAG, "nodeList is null or empty");
            invokeFailed(callback, "nodeList is null or empty");
            return;
        }
        for (Node node : nodeList) {
            // The source is overwritten on every node, so any source the page put in its JSON is
            // replaced by the H5 value.
            node.setSource(NodeSource.H5.getSource());
            LogReportManager.getInstance().addNode(node);
        }
        invokeSuccess(callback);
    }
}
