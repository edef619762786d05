/*
 * Handles the openFeedback JS call by getting the IHeytapProvider component from HtClient's
 * component service. When the provider and its feedback entry both exist, it opens feedback from
 * the hosting activity and sets right-slide animations. A missing provider does nothing, and a
 * ComponentException is caught with no further action.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.ui.api.IHeytapProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;

@JsApi(method = "openFeedback", product = "account")
@UwsSecurityExecutor(score = 20, permissionType = 3)
public class CallFeedbackExecutor extends UwsBaseExecutor {
    private static final String TAG = "CallFeedbackExecutor";

    @Override
    protected void executeDate(IUwsFragmentInterface uwsSdkInterface, JsApiObject jsonObj, IJsApiCallback callback) {
        try {
            IHeytapProvider iHeytapProvider = HtClient.get().getComponentService().getProvider(IHeytapProvider.class);
            // getFeedback() is called again on the next line, so both null checks have to pass
            // before it is dereferenced.
            if (iHeytapProvider != null && iHeytapProvider.getFeedback() != null) {
                iHeytapProvider.getFeedback().openFeedback(uwsSdkInterface.getActivity());
                // Sets the enter and exit animations for the activity's next transition, right
                // after feedback is requested.
                uwsSdkInterface.getActivity().overridePendingTransition(R.anim.act_right_in, R.anim.act_right_out);
            }
        } catch (ComponentException ignored) {
        }
    }
}
