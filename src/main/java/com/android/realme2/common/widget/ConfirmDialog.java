/*
 * Confirm dialog with accept and cancel buttons, set up from a Builder. Callers set fields on the
 * Builder, and build() passes it to the private constructor. initView then reads the Builder to
 * fill the title, hint and button texts and to wire the clicks to the ConfirmClickListener. Two
 * static factories cover cancelling a vote and a denied permission. The cancelable flag controls
 * the back key, touches outside, taps on the root frame and whether accept closes the dialog.
 */
package com.android.realme2.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.android.realme2.app.base.BaseDialog;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogConfirmBinding;

import io.reactivex.functions.Action;

/**
 *  confirm dialog that has ok and cancel buttons
 */
public class ConfirmDialog extends BaseDialog<DialogConfirmBinding> {
    /**
     * The Builder is kept by reference and read only when initView runs.
     */
    private final Builder mBuilder;

    /**
     * No title, the default cancel text, and a cancel that only closes the dialog; any exception
     * from the Action is caught and printed so it does not leave the click handler.
     */
    public static ConfirmDialog createCancelVoteDialog(Activity owner, Action acceptCallback) {
        Builder builder = new Builder(owner)
                .setHint(R.string.str_vote_cancel_hint)
                .setAccept(R.string.str_confirm_btn);
        builder.setConfirmClickListener(new ConfirmClickListener() {
            @Override
            public void onAcceptClick() {
                try {
                    acceptCallback.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
                // do nothing
            }
        });

        return builder.build();
    }

    /**
     * Cancelable, with a hint that is not bold; both button clicks go to the caller's listener.
     */
    public static ConfirmDialog createPermissionDeniedDialog(Activity owner, String hint, ConfirmClickListener acceptCallback) {
        return new Builder(owner)
                .setHint(hint)
                .setAccept(R.string.rationale_dialog_positive)
                .setCancel(R.string.dialog_cancel)
                .setHintBold(false)
                .setCancelable(true)
                .setConfirmClickListener(acceptCallback)
                .build();
    }

    private ConfirmDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.CustomDialogStyle);
        mBuilder = builder;
    }

    @Override
    protected void init() {
        if (getWindow() != null){
            getWindow().setWindowAnimations(R.style.DeleteDialogAnim);
        }
    }

    @Override
    protected void initView() {
        // The same flag controls the back key, touches outside and taps on the root frame below.
        setCancelable(mBuilder.cancelable);
        setCanceledOnTouchOutside(mBuilder.cancelable);
        mBinding.rootFrame.setOnClickListener(v -> {
            if (mBuilder.cancelable) {
                // cancel() goes through the dialog's own cancel path, so onCancelClick is not
                // called here.
                cancel();
            }
        });

        TextView titleText = mBinding.titleText;
        TextView hintText = mBinding.hintText;
        // -1 means no title; the hint then gets a dp_83 minimum height and dp_14 top padding to
        // fill the space.
        if (mBuilder.titleRes == -1) {
            //remove title
            titleText.setVisibility(View.GONE);
            hintText.setMinHeight(getOwnerActivity().getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_83));
            hintText.setPadding(0, getOwnerActivity().getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_14), 0, 0);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getOwnerActivity().getString(mBuilder.titleRes));
        }
        hintText.setText(mBuilder.hint);

        // Only CENTER_VERTICAL is applied; any other value, including the default 0, keeps the
        // gravity from the layout.
        if (mBuilder.gravity == Gravity.CENTER_VERTICAL) {
            hintText.setGravity(mBuilder.gravity);
        }
        hintText.setTypeface(mBuilder.hintBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        TextView acceptText = mBinding.acceptText;
        acceptText.getPaint().setFakeBoldText(true);
        acceptText.setText(getOwnerActivity().getString(mBuilder.acceptRes));
        // With a null listener, accept does nothing. When the dialog is not cancelable it stays
        // open after accept, and the caller must dismiss it.
        acceptText.setOnClickListener(v -> {
            if (mBuilder.clickListener != null) {
                mBuilder.clickListener.onAcceptClick();
                if (mBuilder.cancelable) {
                    dismiss();
                }
            }
        });

        TextView cancelText = mBinding.cancelText;
        cancelText.getPaint().setFakeBoldText(true);
        cancelText.setText(getOwnerActivity().getString(mBuilder.cancelRes));
        cancelText.setTextColor(mBuilder.cancelResColor);
        // Cancel always closes the dialog first and then notifies the listener, whatever the
        // cancelable setting.
        cancelText.setOnClickListener(v -> {
            dismiss();
            if (mBuilder.clickListener != null) {
                mBuilder.clickListener.onCancelClick();
            }
        });
    }

    @Override
    public void show() {
        // Stops a second show() on a dialog that is already visible.
        if (isShowing()) {
            return;
        }

        super.show();
    }

    @Override
    protected DialogConfirmBinding getViewBinding(LayoutInflater inflater) {
        return DialogConfirmBinding.inflate(inflater, null, false);
    }

    public interface ConfirmClickListener {
        /**
         * Called when the accept button has been clicked
         */
        void onAcceptClick();

        /**
         * Called when the cancel button has been clicked
         */
        void onCancelClick();
    }

    /**
     * Public mutable options read once by initView; the setters return this so calls can be
     * chained.
     */
    public static class Builder {
        public int gravity;
        public String hint;
        public ConfirmClickListener clickListener;
        public int cancelResColor;
        public boolean hintBold;
        public boolean cancelable;

        @StringRes
        public int titleRes;
        @StringRes
        public int cancelRes;
        @StringRes
        public int acceptRes;
        public Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
            // -1 means no title; setTitle replaces it and removeTitle puts it back.
            this.titleRes = -1;
            this.cancelRes = R.string.str_cancel;
            // The default cancel color is resolved through the app context, while setCancelColor
            // uses the activity's resources.
            this.cancelResColor = AppContextHolder.getApp().getResources().getColor(com.lanmenix.community.R.color.color_000000);
            this.hintBold = false;
            this.cancelable = true;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(activity, this);
        }

        public Builder removeTitle() {
            this.titleRes = -1;
            return this;
        }

        public Builder setAccept(@StringRes int acceptRes) {
            this.acceptRes = acceptRes;
            return this;
        }

        public Builder setCancel(@StringRes int cancelRes) {
            this.cancelRes = cancelRes;
            return this;
        }

        /**
         * Takes a color resource id and resolves it to a color value at once.
         */
        public Builder setCancelColor(int colorRes) {
            this.cancelResColor = activity.getResources().getColor(colorRes);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setConfirmClickListener(ConfirmClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHintBold(boolean bold) {
            this.hintBold = bold;
            return this;
        }

        /**
         * Only Gravity.CENTER_VERTICAL has an effect when the dialog is set up.
         */
        public Builder setHintGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTitle(@StringRes int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setHint(@StringRes int hintRes) {
            // The resource is resolved right away through the activity, so hint always holds a
            // plain string.
            this.hint = activity.getString(hintRes);
            return this;
        }
    }
}
