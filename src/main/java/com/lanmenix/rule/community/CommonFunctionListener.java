/*
 * Holds overridable defaults for community hooks: unless a subclass overrides them, the player
 * getter builds a new view, the region hook does nothing and each agreement-dialog method returns
 * false.
 */
package com.lanmenix.rule.community;

import android.app.Activity;
import android.content.Context;

import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.rule.common.player.WindowPlayerParentView;

public abstract class CommonFunctionListener {
    public WindowPlayerParentView getWindowPlayerView(Context context) {
        return new WindowPlayerParentView(context);
    }

    public void onRegionChanged() {
    }

    public boolean showUserAgreementAdditionalFunctionDialog(Activity activity) {
        return false;
    }

    /**
     * The default never calls the listener, so a caller waiting on it gets no callback unless a
     * subclass overrides this method.
     */
    public boolean showUserAgreementAdditionalFunctionDialog(Activity activity, CommonSingleListener<Boolean> listener) {
        return false;
    }

    public boolean isNeedShowUserAgreementAdditionalFunctionDialog() {
        return false;
    }
}
