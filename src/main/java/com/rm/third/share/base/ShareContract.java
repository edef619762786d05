/*
 * Per-platform share strategy: shareLink starts a share from an activity, and onActivityResult
 * receives that activity's results.
 */
package com.rm.third.share.base;

import android.app.Activity;
import android.content.Intent;

import com.lanmenix.rule.common.share.ShareParameter;

public interface ShareContract {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void shareLink(Activity activity, ShareParameter shareInfo);
}
