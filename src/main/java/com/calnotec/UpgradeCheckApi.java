/*
 * Retrofit declaration of the upgrade check: a POST to uc/v1/verification/check-upgrade that sends
 * the app id and key as the X-Biz-AppId and X-Biz-AppKey headers, with an AcCheckUpgradeRequest
 * body.
 */
package com.calnotec;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeRequest;
import com.platform.usercenter.account.ams.apis.beans.AcCheckUpgradeResponse;
import com.platform.usercenter.common.net.newnet.data.AcIdSdkNetResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 升级接口
 */
public interface UpgradeCheckApi {

    /**
     * Tagged AcNeedEncrypt with version v1; the reply arrives as an AcIdSdkNetResponse whose data
     * type is AcCheckUpgradeResponse.
     */
    @POST("uc/v1/verification/check-upgrade")
    @AcNeedEncrypt(version = "v1")
    Call<AcIdSdkNetResponse<AcCheckUpgradeResponse, Object>> checkUpgrade(@Header("X-Biz-AppId") String appId,
                                                            @Header("X-Biz-AppKey") String appKey,
                                                            @Body AcCheckUpgradeRequest acCheckUpgradeRequest);
}
