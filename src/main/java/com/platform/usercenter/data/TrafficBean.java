/*
 * Public fields of one carrier token, some from the carrier's answer and some added afterwards.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/**
 * A carrier pre-login token for one SIM (one-key login): the carrier's answer, plus the SIM,
 * carrier name and policy page added on receipt. expired is in seconds from tokenStartTime (ms).
 */
@Keep
public class TrafficBean {
    public String accessToken;
    public String accessCode;
    public String authCode;
    public String number;
    public String operator;
    public String operatorType;
    public String operatorName;
    public String operatorPolicyUrl;
    public String subscriberId;
    public String imei;
    /**
     * The token is valid until tokenStartTime + expired * 1000: a start of 1,000,000 ms with
     * expired 600 ends at 1,600,000 ms.
     */
    public long expired;
    public long tokenStartTime;
}
