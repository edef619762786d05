/*
 * Receives the standard Activity result triple, so an authorization strategy can handle the reply
 * to a request it started.
 */
package com.platform.usercenter.third.stragety;

import android.content.Intent;

/**
 * 第三方授权响应回调
 */

public interface ResultCallback {
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

}
