/*
 * Loads the benefit package detail with a form GET to a region URL. The reference code is sent as
 * the only parameter, and the returned data is parsed into a BenefitEntity for the callback.
 */
package com.rm.store.buy.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.buy.contract.BenefitPackageContract;
import com.rm.store.buy.model.entity.BenefitEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import app.api.ResponseDispatcher;

/**
 * <pre>
 *
 *      desc   : 权益包
 * </pre>
 */
public class BenefitPackageDataSource implements BenefitPackageContract.DataSource {

    @Override
    public void refreshData(String referenceCode, ResultCallback<BenefitEntity> callback) {
        // 参数
        Map<String, String> params = new HashMap<>();
        // The caller's referenceCode goes out under the key actCode, not under its own name.
        params.put("actCode", referenceCode);

        // dispatchData receives BenefitEntity.class, so the callback gets a typed entity. A stream
        // error reaches onFailure with only the throwable's message.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance()
                .buildRegionUrl("v2/benefit/package/detail"), params)
                .subscribe(res -> ResponseDispatcher.dispatchData(res, callback, BenefitEntity.class),
                        err -> callback.onFailure(err.getMessage()));
    }

}
