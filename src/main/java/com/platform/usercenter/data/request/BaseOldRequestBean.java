/*
 * Base for requests under the older business-key scheme. It adds only a creation timestamp.
 * signOld stores the MD5 hex of UCSignHelper's string without appending any key or secret. toJson
 * serializes the bean with Gson, including the sign field.
 */
package com.platform.usercenter.data.request;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * @Description 基础请求体，保留的老接口的业务key方案
 */
public abstract class BaseOldRequestBean<Request extends BaseOldRequestBean<Request>> {

    private final long timestamp = System.currentTimeMillis();


    @NoSign
    private  String sign;


    protected BaseOldRequestBean() {

    }


    /**
     * The digest reflects the field values at the moment of the call, so subclasses invoke it at
     * the end of their constructors.
     */
    public void signOld(final Request request) {
        String signStr = UCSignHelper.signWithAnnotation(request);
        sign = MD5Util.md5Hex(signStr);
    }

    /** The request as JSON, for a multipart form part. */
    public String toJson() {
        // Gson walks the runtime class, so the output contains the subclass fields, packages where
        // present, timestamp and sign. Static fields are excluded. Call this after signOld so that
        // sign is filled.
        return new Gson().toJson(this);
    }


}
