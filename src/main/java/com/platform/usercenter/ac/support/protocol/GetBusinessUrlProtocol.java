/*
 * Asks the account server for a business path's page address. GetUrlParam builds the signed POST
 * body and chooses the v4.0 URL for a common check and v5.0 otherwise. parseData reads the JSON
 * answer into a CommonResponse around GetUrlResult, and getParserResult returns it to
 * SecurityProtocol's listener.
 */
package com.platform.usercenter.ac.support.protocol;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.ac.support.net.toolbox.SecurityProtocol;
import com.platform.usercenter.ac.support.network.UCURLProvider;
import com.platform.usercenter.ac.support.network.proto.INetParam;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * Asks the account server for the page of a business path (the security pages SafeSecurityJumpHelper
 * opens): the v4.0 common-check call for a common check, v5.0 otherwise.
 */
public class GetBusinessUrlProtocol extends SecurityProtocol<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> {
    /**
     * Written by parseData on the network thread and read when the listener is called; it stays
     * null until an answer has been parsed.
     */
    private CommonResponse<GetUrlResult> mResult;

    @Override
    @SuppressWarnings("unchecked")
    protected void parseData(String json) {
        // The TypeToken keeps the full generic type, so the nested data can be read as
        // GetUrlResult.
        mResult = (CommonResponse<GetUrlResult>) CommonResponse.fromJson(json,
                new TypeToken<CommonResponse<GetUrlResult>>() {
                }.getType());
    }

    @Override
    protected CommonResponse<GetUrlResult> getParserResult() {
        return mResult;
    }

    @Keep
    public static class GetUrlParam extends INetParam {
        private final String path;
        private final String taskId;
        private final long timestamp;
        @NoSign
        private final boolean isFromCommonCheck;
        @NoSign
        private final String sign;

        public GetUrlParam(String path, String taskId, boolean isFromCommonCheck) {
            this.path = path;
            this.taskId = taskId;
            this.isFromCommonCheck = isFromCommonCheck;
            // The timestamp is one of the signed fields, so it is set before signing.
            this.timestamp = System.currentTimeMillis();
            // sign is computed last, after every other field holds its value, as the MD5 hex of
            // what signWithAnnotation returns for this object.
            this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this));
        }

        @Override
        public String getUrl() {
            // For example, when isFromCommonCheck is true this is the server URL followed by
            // v4.0/common-check/get-business-url.
            return UCURLProvider.getUCHTTPSURL()
                    + (isFromCommonCheck ? "v4.0" : "v5.0") + "/common-check/get-business-url";
        }

        @Override
        protected int getOpID() {
            return 0;
        }
    }

    @Keep
    public static class GetUrlResult {
        public String requestUrl;
    }
}
