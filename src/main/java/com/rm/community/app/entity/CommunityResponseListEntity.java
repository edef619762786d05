/*
 * Holds a raw server reply for list requests, with the same status, data, message and code fields
 * and the same success rule as the single-item reply, plus paging metadata in page.
 */
package com.rm.community.app.entity;

import android.text.TextUtils;

public class CommunityResponseListEntity {
    public  String               status  = ""    ;
    public  String               data    = ""    ;
    public  String               message = ""    ;
    public  int                  code            ;
    public  CommunityListDataEntity page            ;
    
    public String getMessage() {
        // The fallback is written back on the first empty read, so message is non-empty from then
        // on.
        if ( TextUtils.isEmpty( message ) ) message = "unknown error "     ;
        return message          ;
    }
    
    public boolean isFail()     { return ! isSuccess()          ; }
    public boolean isSuccess()  { return TextUtils.equals( status , "success" ) ; }
    
}
