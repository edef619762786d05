package com.platform.usercenter.bizuws.executor.jump;

import android.text.TextUtils;

import com.heytap.webpro.common.exception.ParamException;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.b_2;
import com.heytap.webpro.jsapi.h;
import com.heytap.webpro.score.d_2;
import com.platform.usercenter.account.router.wrapper.RouterOapsWrapper;
import com.platform.usercenter.basic.annotation.Keep;

import com.heytap.webview.extension.jsapi.JsApi;
@Keep
@Deprecated
@d_2(score = 1)
@JsApi(method = OpenOapsUrlExecutor.OPEN_OAPS_URL, product = "vip")
public class OpenOapsUrlExecutor extends BaseJsApiExecutor {
    public static final String OPEN_OAPS_URL = "openOapsUrl";
    private static final String PARAM_OAPS_URL = "oapsUrl";

    @Override
    protected void handleJsApi(com.heytap.webpro.jsapi.d_2 iApi, h method, b_2 iCallback) throws Throwable {
        String oapsUrl = method.f(PARAM_OAPS_URL);
        if (TextUtils.isEmpty(oapsUrl)) {
            throw new ParamException("oapsUrl is null");
        }
        RouterOapsWrapper.openOaps(iApi.getActivity(), oapsUrl);
        invokeSuccess(iCallback);
    }
}
