/*
 * Starts the SDK's teenage verification for the "editbirthday" flow with the caller's scene and
 * turns the single Handler callback into LiveData. The JSON result string in the message bundle
 * becomes a success holding the ticket, or an error carrying the returned code.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

public class TeenageVerifySDKObserver {

    private static final String TAG = "TeenageVerifySDKObserver";
    private Fragment fragment;

    public TeenageVerifySDKObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    public LiveData<Resource<String>> launch(String scene) {
        MutableLiveData<Resource<String>> state = new MutableLiveData<>();
        // The Handler is built without a Looper, so it binds to the calling thread's looper;
        // launch has to be called on a thread that has one, such as the main thread.
        VerifyAgent.startTeenageVerifyForResult(fragment.requireActivity(), fragment.getContext().getPackageName(), "editbirthday",
                scene, new Handler() {
                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        try {
                            Bundle data = msg.getData();
                            String result = data.getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
                            JSONObject json = new JSONObject(result);
                            String ticket = JsonUtil.getjsonString(json, "ticket");
                            JsonUtil.getjsonString(json, "msg");
                            String Event_code = JsonUtil.getjsonString(json, "code");
                            // An empty ticket is only logged, and the code alone decides the
                            // outcome, so a success code still posts success with that ticket
                            // value.
                            if (TextUtils.isEmpty(ticket)) {
                                UCLogUtil.i(TAG, "has no ticket invokeFail");
                            }
                            if ("VERIFY_RESULT_CODE_SUCCESS".equals(Event_code)) {
                                state.postValue(Resource.success(ticket));
                            } else {
                                state.postValue(Resource.error(-1, Event_code, ""));
                            }
                        } catch (Exception e) {
                            UCLogUtil.e(TAG, "has no ticket ex invokeFail");
                            state.postValue(Resource.error(-1, "", ""));
                        }
                    }
                });
        return state;
    }
}
