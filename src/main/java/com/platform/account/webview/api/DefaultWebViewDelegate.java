/*
 * Implements WebViewDelegate on the FenneVex framework. init builds and applies it with the app
 * context, registers three JS API interceptors on JsApiRegister, then runs EngineSetup.
 * setDomainWhiteList turns plain URL strings into scored entities and hands them to JsApiRegister
 * as one JSON string.
 */
package com.platform.account.webview.api;

import com.google.gson.Gson;
import com.heytap.webpro.FenneVex;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.account.webview.api.config.AppConfig;
import com.platform.account.webview.bean.DomainEntity;
import com.platform.account.webview.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

import engine.EngineSetup;
import fennevex.intercept.CommonOpenInterceptor;
import fennevex.intercept.MakeToastInterceptor;
import fennevex.intercept.PrintLogInterceptor;

public class DefaultWebViewDelegate implements WebViewDelegate {
    private static final String TAG = "WebViewDiff";

    @Override
    public void init(AppConfig appConfig) {
        // A null config skips all setup silently, so neither the framework nor the interceptors
        // get registered.
        if (appConfig != null) {
            /*
             * Initialize FenneVex Framework.
             */
            FenneVex.newBuilder(appConfig.getContext()).apply();
            JsApiRegister.INSTANCE
                    .addInterceptor(new PrintLogInterceptor())
                    .addInterceptor(new MakeToastInterceptor())
                    .addInterceptor(new CommonOpenInterceptor());

            EngineSetup.setup();
        }
    }

    @Override
    public void setDomainWhiteList(List<String> list) {
        if (list != null && !list.isEmpty()) {
            List<DomainEntity> domainList = new ArrayList<>();
            for (String item : list) {
                DomainEntity entity = new DomainEntity();
                entity.setUrl(item);
                // Every entry gets the same fixed score of 100, so the list carries no ranking
                // between domains.
                entity.setScore(100);
                domainList.add(entity);
            }
            String jsonStr = new Gson().toJson(domainList);
            JsApiRegister.INSTANCE.setDomainWhiteList(jsonStr);
        } else {
            // A null or empty list is only logged, and no call to JsApiRegister is made.
            LogUtil2.e(TAG, "domain white list is null or empty");
        }
    }
}
