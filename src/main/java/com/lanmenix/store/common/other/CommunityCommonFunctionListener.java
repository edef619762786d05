/*
 * Gives the community module a window player view and sends the user-agreement additional-function
 * checks to the store's activity start helper. Apart from building the player view, each method
 * passes its arguments on and returns that helper's result.
 */
package com.lanmenix.store.common.other;

import android.app.Activity;
import android.content.Context;

import com.lanmenix.player.widget.WindowPlayerView;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.rule.common.player.WindowPlayerParentView;
import com.lanmenix.rule.community.CommonFunctionListener;
import com.rm.store.common.other.RmStoreActivityStartHelper;

/**
 * <p>
 * desc: common function listener of community
 * </p>
 */
public class CommunityCommonFunctionListener extends CommonFunctionListener {
    @Override
    public WindowPlayerParentView getWindowPlayerView(Context context) {
        // A new player view is built on every call and bound to the given context.
        return new WindowPlayerView(context);
    }

    @Override
    public boolean isNeedShowUserAgreementAdditionalFunctionDialog() {
        return RmStoreActivityStartHelper.get().isNeedShowUserAgreementAdditionalFunctionDialog();
    }

    @Override
    public boolean showUserAgreementAdditionalFunctionDialog(Activity activity) {
        return RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity);
    }

    @Override
    public boolean showUserAgreementAdditionalFunctionDialog(Activity activity, CommonSingleListener<Boolean> listener) {
        return RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity, listener);
    }

}
