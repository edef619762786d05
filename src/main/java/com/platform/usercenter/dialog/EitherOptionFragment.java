/*
 * Shows a two-button alert dialog and reports which button was pressed to an OptionListener. All
 * four newInstance overloads end in the String version, which puts the title, both button texts
 * and cancelability into the arguments; the resource-id overloads first resolve the strings
 * through the context from HtClient, and the shorter overloads set cancelable to false.
 * onCreateDialog reads the arguments back, putting the left text on the negative button and the
 * right text on the positive one.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.account.R;

public class EitherOptionFragment extends DialogFragment {

    public static final String TAG = EitherOptionFragment.class.getSimpleName();

    private static final String TITLE = "title";
    private static final String LEFT_BTN_TEXT = "left_btn_text";
    private static final String RIGHT_BTN_TEXT = "right_btn_text";
    private static final String CANCELABLE = "cancelable";

    /**
     * Not kept in the arguments, so after the fragment is re-created it is null until set again,
     * and button presses then reach no listener.
     */
    private OptionListener mListener;

    public static EitherOptionFragment newInstance(int titleResId, int leftBtnCode, int rightBtnCode) {
        return newInstance(titleResId, leftBtnCode, rightBtnCode, false);
    }

    public static EitherOptionFragment newInstance(int titleResId, int leftBtnCode, int rightBtnCode, boolean cancelable) {
        // Strings are resolved once here and stored as text, so the dialog keeps the wording of
        // this moment even if it is re-created later.
        Context context = HtClient.get().getContext();
        return newInstance(context.getString(titleResId), context.getString(leftBtnCode), context.getString(rightBtnCode), cancelable);
    }

    public static EitherOptionFragment newInstance(String title, String leftBtnText, String rightBtnText) {
        return newInstance(title, leftBtnText, rightBtnText, false);
    }

    public static EitherOptionFragment newInstance(String title, String leftBtnText, String rightBtnText, boolean cancelable) {
        Bundle bundle = new Bundle();
        EitherOptionFragment fragment = new EitherOptionFragment();
        bundle.putString(TITLE, title);
        bundle.putString(LEFT_BTN_TEXT, leftBtnText);
        bundle.putString(RIGHT_BTN_TEXT, rightBtnText);
        bundle.putBoolean(CANCELABLE, cancelable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String title = requireArguments().getString(TITLE);
        String leftBtnText = requireArguments().getString(LEFT_BTN_TEXT);
        String rightBtnText = requireArguments().getString(RIGHT_BTN_TEXT);
        // getBoolean returns false when the key is missing.
        boolean cancelable = requireArguments().getBoolean(CANCELABLE);
        AlertDialog alertDialog = new CustomAlertDialog(requireContext());
        alertDialog.setTitle(title);
        alertDialog.setCancelable(cancelable);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, leftBtnText, (dialog, which) -> {
            if (mListener != null) {
                mListener.onLeftBtnClick();
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, rightBtnText, (dialog, which) -> {
            if (mListener != null) {
                mListener.onRightBtnClick();
            }
        });
        return alertDialog;
    }

    /**
     * Differs from NearAlertDialog only in forcing the ColorAlertDailogStyle theme.
     */
    private static class CustomAlertDialog extends NearAlertDialog {

        private CustomAlertDialog(Context context) {
            super(context, R.style.ColorAlertDailogStyle);
        }
    }

    /**
     * Replaces any earlier listener; null makes the buttons report to nobody.
     */
    public void setOptionListener(OptionListener callback) {
        this.mListener = callback;
    }

    public interface OptionListener {
        /**
         * 左列选项回调
         */
        void onLeftBtnClick();

        /**
         * 右列选项回调
         */
        void onRightBtnClick();
    }
}
