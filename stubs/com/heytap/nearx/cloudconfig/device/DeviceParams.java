// Stand-in for the build information the cloud config SDK (maker's SDK, not in the tree
// nor served; see CloudConfigCtrl) matches configs against.
package com.heytap.nearx.cloudconfig.device;

import java.util.HashMap;
import java.util.Map;

public final class DeviceParams {
    public final String channelId;
    public final String buildNumber;
    public final String region;
    public final int adg;
    public final Map<String, String> customParams;

    public DeviceParams(String channelId, String buildNumber, String region, int adg,
                        Map<String, String> customParams) {
        this.channelId = channelId;
        this.buildNumber = buildNumber;
        this.region = region;
        this.adg = adg;
        this.customParams = customParams == null ? new HashMap<>() : new HashMap<>(customParams);
    }
}
