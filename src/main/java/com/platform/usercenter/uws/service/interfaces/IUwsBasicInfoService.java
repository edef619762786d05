/*
 * Contract that supplies the pages' request headers and client-context JSON. Either method may
 * throw UwsHandleException, for example when no context is available.
 */
package com.platform.usercenter.uws.service.interfaces;

import android.content.Context;

import com.platform.usercenter.uws.core.exception.UwsHandleException;

import org.json.JSONObject;

/**
 * Device and app facts for the uws pages (vip.getHeaderJson, vip.getClientContext).
 */
public interface IUwsBasicInfoService {
    JSONObject getH5HeaderInfo() throws UwsHandleException;

    JSONObject getClientContext(Context context) throws UwsHandleException;
}
