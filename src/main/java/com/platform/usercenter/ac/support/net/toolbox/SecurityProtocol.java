/*
 * Posts a parameter object's JSON as the body of an uncached StringRequest tagged with the
 * caller's what code, and reports to an INetResult listener. The answer text goes to the
 * subclass's parseData on the network thread. On the main thread the listener then gets whatever
 * getParserResult holds, so the two abstract methods share state through the subclass instance.
 */
package com.platform.usercenter.ac.support.net.toolbox;

import com.platform.usercenter.ac.support.network.INetResult;
import com.platform.usercenter.ac.support.network.proto.INetParam;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.nio.charset.StandardCharsets;

/**
 * Sends a signed parameter object (its own sign field) as a plain JSON POST body; parseData reads
 * the answer on the network thread and getParserResult hands it to the listener.
 */
public abstract class SecurityProtocol<T> {

    protected abstract void parseData(String json);

    protected abstract T getParserResult();

    public void sendRequestByJson(final int what, final INetParam param, final INetResult<T> listener) {
        Response.IResponseListener<String> responseListener = new Response.IResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                UCLogUtil.d("SecurityProtocol onResponse = " + param.getUrl());
                // The response string itself is unused here: the result is what parseData stored
                // during doInbackground, so one instance should carry one request at a time.
                listener.onSuccess(getParserResult());
            }

            @Override
            public void onErrorResponse(PerformError error) {
                // As in BaseEncryProtocol, every failure is code 3.
                if (error != null) {
                    listener.onFail(3);
                }
            }
        };
        Request<String> request = new StringRequest(Request.Method.POST, param.getUrl(), responseListener) {
            @Override
            protected Response<String> doInbackground(NetworkResponse response, Response<String> parsed) {
                // Parsing happens before the unchanged response is returned, so the result is
                // stored before the listener runs.
                parseData(parsed.result);
                return super.doInbackground(response, parsed);
            }

            @Override
            public byte[] getBody() {
                return param.toJSONString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }
        };
        request.setShouldCache(false);
        request.setTag(what);
        RequestManager.getRequestProtocol().request(request);
    }
}
