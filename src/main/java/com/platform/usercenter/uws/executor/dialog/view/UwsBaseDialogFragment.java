/*
 * Reports how a dialog was closed to the parent fragment manager as a fragment result, then
 * dismisses it. Subclasses set mIsClickDismiss before calling returnBtnClickEvent from a button
 * handler, so onDestroy can report any other close as btnCancel.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.platform.usercenter.tools.log.UCLogUtil;

public class UwsBaseDialogFragment extends DialogFragment {

    static final String JSON_BTN_CANCEL_VALUE = "btnCancel";
    static final String JSON_BTN_POSITIVE_VALUE = "btnPositive";
    static final String JSON_BTN_NEGATIVE_VALUE = "btnNegative";
    static final String JSON_BTN_NEUTRAL_VALUE = "btnNeutral";
    protected boolean mIsClickDismiss;
    private static final String TAG = "UwsBaseDialogFragment";

    protected void dismissDialog() {
        if (getDialog() != null) {
            requireDialog().dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!mIsClickDismiss) {
            returnBtnClickEvent(JSON_BTN_CANCEL_VALUE);
        }
        dismissDialog();
    }

    protected void returnBtnClickEvent(String clickEvent) {
        UCLogUtil.i("UwsBaseDialogFragment", "clickEvent:" + clickEvent);
        Bundle result = new Bundle();
        result.putString("clickEvent", clickEvent);
        // Listeners on the parent manager under this request key get a Bundle whose clickEvent
        // holds a JSON_BTN_* value or an empty string.
        getParentFragmentManager().setFragmentResult("fragment_correspond_request_key", result);
        dismissDialog();
    }
}
