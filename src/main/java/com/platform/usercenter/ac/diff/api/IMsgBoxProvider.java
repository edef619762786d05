/*
 * Router service contract (an ARouter IProvider) for a message box. Callers insert and delete
 * entries described by JSON, refresh a whitelist, react to logout, and start local pulls or remote
 * fetches and deletions.
 */
package com.platform.usercenter.ac.diff.api;

import android.content.Context;
import android.os.Message;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

public interface IMsgBoxProvider extends IProvider {

    /**
     * 插入信息
     */
    String insertMessage(Context context, JSONObject contentValues);

    /**
     * 刷新白名单
     */
    void forceRefreshWhiteList();

    /**
     * 删除信息盒
     */
    String deleteMsgBoxData(Context context, JSONObject conditons);

    void logoutNotice(Context context);

    void remoteDeleteMsgBoxInfo(Context context);

    void remoteGetMsgBoxInfo(Message message, Context context);

    void bindAndDel(Context context, String token, String systemId);

    /**
     * 启动信息盒拉取
     */
    void startPullMsgBox(Context context, boolean isForce);

}
