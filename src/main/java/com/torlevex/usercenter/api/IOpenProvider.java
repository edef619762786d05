/*
 * ARouter provider contract that offers message-box operations to business code: fetching,
 * pulling, counting (as LiveData), deleting and binding message-box data, plus logout notice,
 * message processing, and version and registration ID queries.
 */
package com.torlevex.usercenter.api;

import android.content.Context;
import android.os.Message;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/**
 * API 对外给业务的接口
 */
public interface IOpenProvider extends IProvider {

    void remoteGetMsgBoxInfo(Message subscribe, Context context);

    void logoutNotice(Context context);
    LiveData<Integer> observeMsgBoxCount(String str);

    void startPullMsgBox(Context context, boolean isForce);

    String deleteMsgBoxData(Context context, JSONObject json);

    void bindAndDel(Context context, String tokenId, String ssoid);

    void remoteDeleteMsgBoxInfo(Context context);

    String instantVerson();

    void processMessage(Context context, String message);

    String getRegisterID();

}
