/*
 * Bottom sheet asking the user to confirm deleting a review. Tapping the delete label calls the
 * confirm listener and then closes the dialog, and tapping elsewhere on the root cancels it.
 * setConfirmListener has to be called before the user can tap delete, because the tap calls the
 * listener directly.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * 评论删除确认弹窗
 * reviewId 评论id-需要外部传值
 */
public class ReviewDeleteDialog extends InsetsDialog {

    private static final String TAG = "ca";
    public String reviewId;
    public OnDeleteConfirmListener confirmListener;

    /**
     * 删除回调
     */
    public interface OnDeleteConfirmListener {
        void onConfirm();
    }


    /**
     * The window animation is set before the content, so the slide from the bottom applies when
     * the dialog is shown.
     */
    public ReviewDeleteDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);
        setContentView(initView());
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setConfirmListener(OnDeleteConfirmListener deleteConfirmListener) {
        this.confirmListener = deleteConfirmListener;
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_reviews_delete, null, false);
        view.setOnClickListener(v -> {
            cancel();
        });
        TextView textView = view.findViewById(R.id.tv_delete);
        textView.setOnClickListener(v -> {
            // The listener runs before cancel, so its handler still sees the dialog showing.
            confirmListener.onConfirm();
            cancel();
        });
        return view;
    }


    @Override
    public void show() {
        super.show();
    }
}
