/*
 * A plain holder filled field by field from JSON; @Keep keeps the field names that the JSON maps
 * onto.
 */
package com.calrario.usercenter.webview.account;

import androidx.annotation.Keep;

/**
 * The signed-in account as the account core's default-account JSON gives it; UcAccountApiProvider
 * fills authToken with the secondary token.
 */
@Keep
public class UcAccountEntity {
    public String ssoid;
    public String accountName;
    public String authToken;
}
