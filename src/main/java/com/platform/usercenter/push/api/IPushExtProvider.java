/*
 * ARouter provider contract for inserting and deleting message-box data from JSON, each returning
 * a string.
 */
package com.platform.usercenter.push.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IPushExtProvider extends IProvider {

    String insertMessage(Context context, JSONObject jsonObject);

    String deleteMsgBoxData(Context context, JSONObject jsonObject);

}
