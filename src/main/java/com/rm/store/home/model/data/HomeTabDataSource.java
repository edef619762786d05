/*
 * Fetches one page of home-tab product categories from the region's store server and hands the
 * parsed result to a callback. getList checks its inputs, builds a form from fixed values and
 * per-request values, and sends it through the shared network manager. The response string goes
 * through ResponseDispatcher, which parses it into HomeTabItemEntity objects for the callback. A
 * request error goes to onFailure with the exception's message.
 */
package com.rm.store.home.model.data;

import android.text.TextUtils;

import com.lanmenix.base.app.ChannelChecker;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.home.contract.HomeTabContract;
import com.rm.store.home.model.entity.HomeTabItemEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.StoreListCallback;

public class HomeTabDataSource implements HomeTabContract.DataSource {

    @Override
    public void getList(int pageNumber, String menuTitle, StoreListCallback<HomeTabItemEntity> callback) {
        // With a null callback there is nowhere to report a result, so the call does nothing at
        // all.
        if (callback == null) {
            return;
        }
        // A null or empty menu title fails at once with a generic message and sends no request.
        if (TextUtils.isEmpty(menuTitle)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("appType", "1");
        params.put("dataVersion", "1");
        params.put("menuTitle", menuTitle);
        params.put("pageNum", String.valueOf(pageNumber));
        // Page size is fixed at 30, so pageNumber picks which block of 30 items the server
        // returns.
        params.put("pageSize", "30");
        params.put("version", FormatUtil.getAppVersion());
        // Link and community channels report source 3, every other channel reports source 1.
        if (ChannelChecker.getInstance().isLinkChannel() || ChannelChecker.getInstance().isRealmeChannel()) {
            params.put("source", "3");
        } else {
            params.put("source", "1");
        }

        NetworkManagerHolder.getInstance().getForm(
                        NetworkConfig.getInstance().buildRegionUrl("v2/home/page/product/categories"), params)
                .subscribe(
                        jsonString -> ResponseDispatcher.dispatch(jsonString, callback, HomeTabItemEntity.class),
                        e -> callback.onFailure(e.getMessage()));
    }
}
