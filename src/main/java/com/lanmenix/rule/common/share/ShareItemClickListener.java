/*
 * Click callback base with empty default handlers, one taking a Bitmap; override whichever is
 * needed.
 */
package com.lanmenix.rule.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

public abstract class ShareItemClickListener {

    public void onClick (int position, Activity activity) {

    }


    public void onClickWithBitmap (int position, Activity activity, Bitmap bitmap) {

    }
}
