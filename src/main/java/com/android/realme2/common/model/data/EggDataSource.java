/*
 * Calls the easter-egg endpoints: fetch the egg list, record a visit and claim an award. award and
 * visit send the same body, built from the egg id, to different paths, and getEgg parses the reply
 * as a list of EggEntity. Every method skips the request when callback is null and reports
 * failures with the network-error code.
 */
package com.android.realme2.common.model.data;

import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.contract.EggContract;
import com.android.realme2.common.model.entity.AwardEggEntity;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.home.model.entity.EggEntity;
import com.android.realme2.utils.json.Gsons;

public class EggDataSource implements EggContract.DataSource {
    @Override
    public void awardEgg(int eggId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // The body is the JSON form of an entity whose only field is id, so each request covers
        // one egg.
        AwardEggEntity entity = new AwardEggEntity(eggId);
        NetworkManager.get().postBody("api/easter-egg/award", Gsons.toJson(entity)).subscribe(data -> {
            DataDealUtil.dealData(data, callback);
        }, e -> {
            callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR);
        });
    }

    @Override
    public void getEgg(CommonListCallback<EggEntity> callback) {
        if (callback == null) {
            return;
        }
        // dealListData, unlike dealData, maps the response to a list of EggEntity for the list
        // callback.
        NetworkManager.get().get2("api/easter-egg").subscribe(data -> {
            DataDealUtil.dealListData(data, callback, EggEntity.class);
        }, e -> {
            callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR);
        });
    }

    @Override
    public void visitEgg(int eggId, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        AwardEggEntity entity = new AwardEggEntity(eggId);
        // Same body shape as awardEgg; only the endpoint differs.
        NetworkManager.get().postBody("api/easter-egg/visit", Gsons.toJson(entity)).subscribe(data -> {
            DataDealUtil.dealData(data, callback);
        }, e -> {
            callback.onError(NetworkHelper.getNetworkErrorMsg(e), CommunityConstants.NetWork.CODE_NETWORK_ERROR);
        });
    }
}
