/*
 * Holds a raw server reply whose data stays as text; success is decided only by status.
 */
package com.rm.community.app.entity;

import android.text.TextUtils;

public class CommunityResponseEntity {
    public  String status  = ""         ;
    public  String data    = ""         ;
    public  String message = ""         ;
    public  int    code                 ;
    
    public String getMessage() {
        // A null or empty message is replaced by a fallback and stored, so later calls return that
        // same text.
        if ( TextUtils.isEmpty( message ) ) message = "unknown error "     ;
        return message          ;
    }
    
    public boolean isFail()     { return ! isSuccess()          ; }
    /**
     * TextUtils.equals is null-safe and case-sensitive, so a null status or "SUCCESS" counts as
     * failure.
     */
    public boolean isSuccess()  { return TextUtils.equals( status , "success" ) ; }
    
}
