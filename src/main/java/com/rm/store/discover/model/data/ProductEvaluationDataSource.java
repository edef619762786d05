/*
 * Loads the evaluation list by passing the caller's parameter map to getForm for the tag-threads
 * endpoint. The response string goes back through the callback unparsed.
 */
package com.rm.store.discover.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.discover.contract.ProductEvaluationContract;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import app.api.ResultCallback;

public class ProductEvaluationDataSource implements ProductEvaluationContract.DataSource {
    @Override
    public void getList(HashMap<String, String> param, ResultCallback<String> callBack) {
        // Without a callback no request is made.
        if (callBack == null) {
            return;
        }
        Observable<String> observable = NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildUrl("api/store-app/tag-threads"), param);
        observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                callBack.onSuccess(result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are reduced to the throwable's message for onFailure. With no observeOn
                // here, callbacks run on the thread the request emits on.
                callBack.onFailure(throwable.getMessage());
            }
        });
    }
}
