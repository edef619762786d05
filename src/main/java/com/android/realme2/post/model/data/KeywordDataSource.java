/*
 * Fetches the mark-keyword list from a fixed endpoint and hands it to DataDealUtil as
 * KeywordEntity items. Transport errors reach onError with CODE_NETWORK_ERROR. A null callback
 * means no request is sent.
 */
package com.android.realme2.post.model.data;

import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.post.contract.KeywordContract;
import com.android.realme2.post.model.entity.KeywordEntity;

public class KeywordDataSource implements KeywordContract.DataSource {

    @Override
    public void getKeywordData(CommonListCallback<KeywordEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.get().get2("api/constant/mark-keywords")
                .subscribe(responseEntity -> DataDealUtil.dealListData(responseEntity
                        , callback, KeywordEntity.class)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable)
                                , CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }
}
