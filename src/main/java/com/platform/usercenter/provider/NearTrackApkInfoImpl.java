/*
 * Supplies the NearTrack tracking SDK with device and user identity. The client id comes from
 * ClientIdUtils, the region and region mark from UCDeviceInfoUtil, the SSOID from the injected
 * NearTrackApi, and the open ids from OpenIdFactory, using the shared BaseApp.mContext.
 * getAreaCode combines the region mark with a flag taken from a common-ext provider that ARouter
 * looks up on every call.
 */
package com.platform.usercenter.provider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.track.NearTrackApkInfo;
import com.heytap.nearx.track.TrackAreaCode;
import com.heytap.nearx.track.TrackOpenId;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.provider.OpenIdBean;
import com.platform.usercenter.basic.provider.OpenIdFactory;
import com.platform.usercenter.tools.device.ClientIdUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class NearTrackApkInfoImpl implements NearTrackApkInfo {
    /**
     * Both codes are matched against the region mark with equalsIgnoreCase, so "cn" and "CN" are
     * treated alike.
     */
    private static final String CN_AREA = "CN";
    private static final String IN_AREA = "IN";
    /**
     * Set once in the constructor and used only as the source of the SSOID.
     */
    private final IPublicStatisticProvider.NearTrackApi mUcNearTrackApi;

    public NearTrackApkInfoImpl(IPublicStatisticProvider.NearTrackApi ucNearTrackApi) {
        this.mUcNearTrackApi = ucNearTrackApi;
    }

    @Override
    @NonNull
    public String getClientId() {
        return ClientIdUtils.getClientId(BaseApp.mContext);
    }

    @Override
    @NonNull
    public String getRegion() {
        return UCDeviceInfoUtil.getCurRegion();
    }

    @Override
    @Nullable
    public String getSSOID() {
        return mUcNearTrackApi.getUserId();
    }

    @NonNull
    @Override
    public TrackAreaCode getAreaCode() {
        // Stays false when the ARouter route lookup yields null, so a missing common-ext provider
        // can never produce the EU code.
        boolean isEuCode = false;
        ICommonExtProvider commonExtProvider =
                (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        if (commonExtProvider != null) {
            isEuCode = commonExtProvider.isEnabled();
        }
        String regionMark = UCDeviceInfoUtil.getRegionMark();
        // The region mark is checked before the EU flag. A mark of "IN" with the flag on gives SA;
        // "DE" with the flag on gives EU; "DE" with the flag off gives SEA. A null mark fails both
        // equalsIgnoreCase tests and falls through to the flag.
        if (CN_AREA.equalsIgnoreCase(regionMark)) {
            return TrackAreaCode.CN;
        } else if (IN_AREA.equalsIgnoreCase(regionMark)) {
            return TrackAreaCode.SA;
        } else if (isEuCode) {
            return TrackAreaCode.EU;
        } else {
            return TrackAreaCode.SEA;
        }
    }

    @Nullable
    @Override
    public String getLocalIdFromSD() {
        // Returns the same value as getClientId, even though this one is declared @Nullable.
        return ClientIdUtils.getClientId(BaseApp.mContext);
    }

    @Override
    @Nullable
    public TrackOpenId getOpenId() {
        // A null bean leads to a null TrackOpenId, which the @Nullable contract allows.
        OpenIdBean openIdBean = OpenIdFactory.getInstance(BaseApp.mContext).iterator();
        if (openIdBean != null) {
            // The constructor takes guid, duid and ouid in that order, matching the bean's three
            // getters.
            return new TrackOpenId(openIdBean.getGuid(), openIdBean.getDuid(), openIdBean.getOuid());
        }
        return null;
    }
}
