/*
 * Registers ProcessProvider under "/account/process_static_provider" with ARouter's addRouteGroup,
 * gets it back by navigation as IProcessProvider, and calls generateBusinessType twice.
 * getBusinessData returns JSON built from the second builder only. Its fromType and isHalfLogin
 * are present, and the first call's group key is gone, so each call replaces the earlier data
 * rather than merging with it.
 */
package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.ui.api.IProcessProvider;
import com.platform.usercenter.data.BusinessTypeData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account flows' business-monitoring data, kept by the provider the login screens look up at
 * "/account/process_static_provider": the latest business type of the flow is what it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessProviderTest {

    @Test
    public void theFlowsLatestBusinessTypeIsReported() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        // Under Robolectric ARouter finds no route tables in the APK's dex files: the provider's
        // route, as the account table declares it, is added through ARouter's own API.
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/account/process_static_provider",
                RouteMeta.build(RouteType.PROVIDER, ProcessProvider.class, "/account/process_static_provider",
                        "account", null, -1, Integer.MIN_VALUE)));
        // For a PROVIDER route, navigation returns the provider instance instead of starting a
        // screen; the cast needs ProcessProvider to implement IProcessProvider.
        IProcessProvider provider = (IProcessProvider) ARouter.getInstance()
                .build("/account/process_static_provider").navigation();

        // This first call sets group "login", which the last assertion shows does not survive the
        // second call.
        provider.generateBusinessType(new BusinessTypeData.Builder().fromType("third").group("login"));
        provider.generateBusinessType(new BusinessTypeData.Builder().fromType("oneKey").isHalfLogin(true));

        JSONObject data = new JSONObject(provider.getBusinessData());
        assertEquals("oneKey", data.getString("fromType"));
        assertTrue(data.getBoolean("isHalfLogin"));
        assertFalse(data.has("group"));
    }
}
