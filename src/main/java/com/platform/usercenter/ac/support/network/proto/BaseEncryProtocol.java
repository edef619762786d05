/*
 * Sends a parameter object as an RSA-encrypted POST body and hands the parsed result to an
 * INetResult. sendRequestByJson builds a non-caching StringRequest tagged with what. In
 * doInbackground the response string goes to the subclass's parseData. onResponse then passes
 * whatever mResult holds to the listener. Because mResult is an instance field, requests sent
 * through one protocol object share it.
 */
package com.platform.usercenter.ac.support.network.proto;

import android.text.TextUtils;

import com.platform.usercenter.ac.support.net.toolbox.NetworkResponse;
import com.platform.usercenter.ac.support.net.toolbox.PerformError;
import com.platform.usercenter.ac.support.net.toolbox.Request;
import com.platform.usercenter.ac.support.net.toolbox.RequestManager;
import com.platform.usercenter.ac.support.net.toolbox.Response;
import com.platform.usercenter.ac.support.net.toolbox.StringRequest;
import com.platform.usercenter.ac.support.network.INetResult;
import com.platform.usercenter.ac.support.security.RsaCoder;
import com.platform.usercenter.tools.log.UCLogUtil;

public abstract class BaseEncryProtocol<T> {

    protected T mResult;

    /**
     * An empty or null JSON string gives a null body; otherwise the JSON is encrypted with the
     * embedded public key and the resulting string is turned into bytes with the platform default
     * charset.
     */
    public byte[] getParamBytes(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        String httpRequest = RsaCoder.encrypt(json,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB");
        return httpRequest.getBytes();
    }

    protected T getParserResult() {
        return mResult;
    }


    public void sendRequestByJson(final int what, final INetParam param, final INetResult<T> listener) {
        // An error callback with a null error does not reach the listener; any non-null error is
        // reported as code 3.
        Response.IResponseListener succesListener = new Response.IResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                UCLogUtil.d("callback success onResponse = " + param.getUrl());
                listener.onSuccess(getParserResult());
            }

            @Override
            public void onErrorResponse(PerformError error) {
                if (error != null) {
                    listener.onFail(3);
                }
            }
        };
        Request<String> request = new StringRequest(Request.Method.POST, param.getUrl(), succesListener) {
            @Override
            protected Response<String> doInbackground(NetworkResponse response, Response<String> parsed) {
                // parseData sees the parsed string before the superclass handles the response.
                parseData(parsed.result);
                return super.doInbackground(response, parsed);
            }

            @Override
            public byte[] getBody() {
                return getParamBytes(param.toJSONString());
            }
        };
        request.setShouldCache(false);
        request.setTag(what);
        RequestManager.getRequestProtocol().request(request);
    }

    protected abstract void parseData(String data);
}
