/*
 * Sends user reports to the server and uploads images for them, each through NetworkManager.get(),
 * with replies handed to DataDealUtil. A transport error becomes onError with CODE_NETWORK_ERROR.
 * Only the callback is checked before sending, and the two calls share no state.
 */
package com.android.realme2.post.model.data;

import com.android.realme.utils.PostUtils;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.base.CommunityConstants;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.DataDealUtil;
import com.android.realme2.common.network.NetworkManager;
import com.android.realme2.post.contract.ComplaintContract;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.ComplaintParamEntity;
import com.android.realme2.utils.json.Gsons;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ComplaintDataSource implements ComplaintContract.DataSource {

    /**
     * The body is the Gsons serialization of paramEntity, which is not null-checked. The response
     * is held 500 ms and delivered on the main thread, while this delay overload does not hold
     * errors.
     */
    @Override
    public void report(ComplaintParamEntity paramEntity, CommonCallback<String> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.get().postBody("api/report", Gsons.toJson(paramEntity))
                .delay(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable),
                                CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }

    /**
     * PostUtils.getFileBody turns the file list into request bodies that go out as one upload, and
     * the reply is parsed as AttachmentsEntity.
     */
    @Override
    public void uploadComplaintImages(List<File> filePathList,
                                      final CommonCallback<AttachmentsEntity> callback) {
        if (callback == null) {
            return;
        }
        NetworkManager.get().uploadFiles("api/upload/report", PostUtils.getFileBody(filePathList))
                .subscribe(responseEntity -> DataDealUtil.dealData(responseEntity, callback,
                        AttachmentsEntity.class)
                        , throwable -> callback.onError(NetworkHelper.getNetworkErrorMsg(throwable)
                                , CommunityConstants.NetWork.CODE_NETWORK_ERROR));
    }


}
