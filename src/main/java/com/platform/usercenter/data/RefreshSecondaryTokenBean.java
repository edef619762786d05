/*
 * Request and response for refreshing secondary tokens. Request sends the refresh ticket, the
 * primary token, the ssoid and a TreeMap of secondary tokens, and signs itself with signOld from
 * BaseOldRequestBean. Response returns the refreshed token map, or an ErrorData that describes an
 * expired login.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseOldRequestBean;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.TreeMap;

@Keep
public class RefreshSecondaryTokenBean {
    @Keep
    public static class Response {
        public Map<String, String> secondaryTokenMap;
        public ErrorData errorData; // 登录失效情况下，服务端返回给端侧的错误信息
    }

    @Keep
    public static class ErrorData {
        public String accountName;
        public String expiredMessage;
        public String userName;
        public boolean closeFindMyPhone; // 用于告知是否关闭“查找我的手机”服务
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public String refreshTicket;
        public String primaryToken;
        /**
         * A raw TreeMap, so its key and value types are unchecked. A TreeMap keeps its keys
         * sorted, so the map always iterates and prints in a stable order.
         */
        public TreeMap secondaryTokenMap;
        public String ssoid;

        public Request(String refreshTicket, String primaryToken, TreeMap treeMap,
                String ssoid) {
            this.refreshTicket = refreshTicket;
            this.primaryToken = primaryToken;
            this.secondaryTokenMap = treeMap;
            this.ssoid = ssoid;
            // Called after all four fields are assigned, so signOld sees the complete request.
            signOld(this);
        }

        @NonNull
        @Override
        public String toString() {
            // The output is labelled RefreshTokenParam, not with the class name, so log searches
            // must use that label.
            return "RefreshTokenParam{" +
                    "refreshTicket='" + refreshTicket + '\'' +
                    ", primaryToken='" + primaryToken + '\'' +
                    ", secondaryTokenMap=" + secondaryTokenMap +
                    ", ssoid='" + ssoid + '\'' +
                    '}';
        }
    }
}
