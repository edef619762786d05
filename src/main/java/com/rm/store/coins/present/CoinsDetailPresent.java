/*
 * Fetches the user's coin info on each call and passes the parsed RmUserCoinsInfoEntity to the
 * view. The request goes through CoinsDetailDataSource, and results that arrive after the view is
 * detached are ignored.
 */
package com.rm.store.coins.present;

import android.text.TextUtils;

import app.api.ResultCallback;

import com.lanmenix.base.network.JsonUtil2;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coins.contract.CoinsDetailContract;
import com.rm.store.coins.model.data.CoinsDetailDataSource;
import com.rm.store.coins.model.entity.RmUserCoinsInfoEntity;

public class CoinsDetailPresent extends CoinsDetailContract.Present {

    public CoinsDetailPresent(CoinsDetailContract.View mView) {
        super(mView);
        mDataSource = new CoinsDetailDataSource();
    }

    @Override
    public void getUserCoinInfo() {
        if (mView == null) {
            return;
        }
        mDataSource.getUserCoinInfo(new ResultCallback<StoreResponseEntity>() {
            @Override
            public void onSuccess(StoreResponseEntity data) {
                if (mView == null) {
                    return;
                }
                // A null response or empty payload is dropped without calling the view, so the
                // view keeps whatever it already shows.
                if (data == null || TextUtils.isEmpty(data.getStringData())) {
                    return;
                }
                // The string payload is parsed as a JSON object into the user coin info entity
                // before it is handed to the view.
                mView.refreshUserCoins(JsonUtil2.fromJson(data.getStringData(), RmUserCoinsInfoEntity.class));
            }
        });
    }
}
