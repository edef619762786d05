/*
 * Mutable bean, filled either through the five-argument constructor or through the no-argument one
 * and its setters; the getters and setters do nothing beyond reading and writing their field.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import androidx.annotation.Keep;

/** The result of a verification as the business gets it: code, message, ticket and its ids. */
@Keep
public class AcVerifyResultData {
    private int code;
    private String msg;
    private String ticket;
    private String businessId;
    private String requestCode;

    /**
     * Leaves code at 0 and every string null until the setters run.
     */
    public AcVerifyResultData() {
    }

    /**
     * Arguments go in the order code, msg, ticket, businessId, requestCode; the last four are all
     * strings, so swapping two of them still compiles.
     */
    public AcVerifyResultData(int code, String msg, String ticket, String businessId, String requestCode) {
        this.code = code;
        this.msg = msg;
        this.ticket = ticket;
        this.businessId = businessId;
        this.requestCode = requestCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }
}
