/*
 * Result handler for the server-time request: on success it turns the returned millisecond string
 * into a server time, corrected for network delay, and passes it to ServerTimeSync; failures are
 * dropped.
 */
package com.rm.store.common.other;

import android.text.TextUtils;

import app.api.ResultCallback;

import com.rm.store.app.entity.StoreResponseEntity;

class ServerTimeCallback extends ResultCallback<StoreResponseEntity> {
    final ServerTimeSync serverTimeSync;

    final long requestTime;

    ServerTimeCallback(final ServerTimeSync serverTimeSync, final long requestTime) {
        this.serverTimeSync = serverTimeSync;
        this.requestTime = requestTime;
    }

    @Override
    public void onFailure(String errorMessage) {
    }

    @Override
    public void onSuccess(StoreResponseEntity data) {
        if (!TextUtils.isEmpty(data.getStringData())) {
            long now = System.currentTimeMillis();
            // 减去一半的请求耗时作为网络延迟补偿
            long costTime = (now - this.requestTime) / 2;
            // Example: requestTime 1000, now 1400, costTime 200; a body of "5000" stores 4800. A
            // non-numeric body makes Long.valueOf throw NumberFormatException.
            long serverTime = Long.valueOf(data.getStringData()) - costTime;
            this.serverTimeSync.setServerTime(serverTime);
        }
    }
}
