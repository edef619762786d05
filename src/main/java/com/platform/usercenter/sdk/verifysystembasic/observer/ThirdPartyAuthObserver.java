/*
 * Runs a third-party login for a web JS API call and reports the outcome through a JsApiCallback.
 * onCreate, which fires once the observer is attached to a lifecycle, looks up the login provider
 * through ARouter. The caller then sets the callback and calls launch with a third-party type and
 * a type label. launch starts the provider's login with the activity as host and owner, and
 * thirdLogin turns each emitted Resource into a success payload, a cancel code or a failure on the
 * callback.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.jsapi.JsApiCallback;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.account.third.data.ThirdPartyBean;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.sdk.verifysystembasic.utils.AuthorizeConstants;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyAuthObserver implements DefaultLifecycleObserver {

    private final String TAG = "ThirdPartyAuthObserver";
    private JsApiCallback mCallback;
    /**
     * Written into the success JSON as thirdPartyType; it starts as AUTHORIZE_GG and each launch
     * overwrites it before login starts.
     */
    private String AUTHORIZE_CURRENT=AuthorizeConstants.AUTHORIZE_GG;
    private IThirdPartyLoginProvider mThirdPartyLoginProvider;
    private FragmentActivity mTargetFragment;

    /**
     * The activity is both the login host and the lifecycle owner for observing the result.
     */
    public ThirdPartyAuthObserver(FragmentActivity activity) {
        this.mTargetFragment = activity;
    }


    /**
     * Every branch of thirdLogin hands this field to JsApiResponse, so it must be set before the
     * login emits.
     */
    public void setmCallback(JsApiCallback mCallback) {
        this.mCallback = mCallback;
    }

    public void launch(ThirdType thirdType,  String authorizeCurrent) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        // The provider is null if onCreate has not run or the lookup threw; launch then returns
        // without starting login or invoking the callback.
        if(mThirdPartyLoginProvider != null){
           AUTHORIZE_CURRENT = authorizeCurrent;
           mThirdPartyLoginProvider.login(mTargetFragment,thirdType).observe(mTargetFragment, thirdLogin);
        }
    }


    @Override
    public void onCreate(@NonNull @NotNull LifecycleOwner owner) {
        // Any exception from the lookup is swallowed, leaving the provider null.
        try {
            mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        } catch (Exception e) {

        }
    }

    /**
     * Maps each Resource status to one callback result. Success with data and an authorized bean
     * gives code 0 with the token, type and id. An error gives invokeFailed with 6002. A cancel
     * gives invokeSuccess with code 6001. Any other status, such as loading, does nothing.
     */
    private Observer<Resource<ThirdPartyBean>> thirdLogin = new Observer<Resource<ThirdPartyBean>>() {
        @Override
        public void onChanged(Resource<ThirdPartyBean> resource) {
            if (Resource.isSuccessed(resource.status)) {
                // Both a missing data object and a missing authorized bean report a plain failure
                // and log which part was null.
                if (resource.data == null) {
                    JsApiResponse.invokeFailed(mCallback);
                    UCLogUtil.e(TAG, "data is null");
                    return;
                }
                AuthorizedBean authorizedBean = resource.data.getAuthorizedBean();
                if (authorizedBean == null) {
                    JsApiResponse.invokeFailed(mCallback);
                    UCLogUtil.e(TAG, "authorizedBean is null");
                    return;
                }
                try {
                    JSONObject result = new JSONObject();
                    result.put("thirdPartyToken", authorizedBean.getAccessToken());
                    // The type comes from the label stored by the latest launch, not from the
                    // response.
                    result.put("thirdPartyType", AUTHORIZE_CURRENT);
                    result.put("thirdPartyId", authorizedBean.getId());
                    result.put("code", 0);
                    JsApiResponse.invokeSuccess(mCallback, result);
                } catch (JSONException e) {
                    JsApiResponse.invokeFailed(mCallback);
                    UCLogUtil.e(TAG, e);
                }
            } else if (Resource.isError(resource.status)) {
                JsApiResponse.invokeFailed(mCallback, 6002, "error");
            } else if (Resource.isCanceled(resource.status)) {
                // A cancel goes through invokeSuccess carrying code 6001, unlike the error branch,
                // which uses invokeFailed. If building the JSON throws, it falls back to a plain
                // failure.
                try {
                    JSONObject result = new JSONObject();
                    result.put("code", 6001);
                    JsApiResponse.invokeSuccess(mCallback, result);
                } catch (JSONException e) {
                    JsApiResponse.invokeFailed(mCallback);
                    UCLogUtil.e(TAG, e);
                }
            }
        }
    };
}
