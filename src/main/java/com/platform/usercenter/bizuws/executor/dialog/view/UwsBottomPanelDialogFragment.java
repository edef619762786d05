/*
 * Shows a bottom sheet panel whose content is a full-page statement built from the DialogParam in
 * the fragment arguments. Title, message and two button labels come from the param. Drag, back-key
 * and outside-touch behaviour are each set from their own flags. Exit and bottom button clicks are
 * reported by name through returnBtnClickEvent.
 */
package com.platform.usercenter.bizuws.executor.dialog.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.garberex.appcompat.statement.COUIFullPageStatement;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.platform.usercenter.bizuws.executor.dialog.DialogParam;
import com.platform.usercenter.bizuws.executor.dialog.ShowDialogExecutor;
import com.platform.usercenter.uws.executor.dialog.view.UwsBaseDialogFragment;

public class UwsBottomPanelDialogFragment extends UwsBaseDialogFragment {

    public static DialogFragment newInstance(Bundle bundle) {
        DialogFragment fragment = new UwsBottomPanelDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // With no arguments the fragment removes itself and returns the default dialog, because
        // this method must not return null.
        if (bundle == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }
        COUIBottomSheetDialog dialog = new COUIBottomSheetDialog(requireActivity());
        COUIFullPageStatement statement = new COUIFullPageStatement(requireActivity());
        // LinkMovementMethod lets links inside the statement text respond to taps.
        statement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
        DialogParam dialogParam = bundle.getParcelable(ShowDialogExecutor.FRAGMENT_BUNDLE_PARAM_KEY);
        String title = dialogParam.getTitle();
        String message = dialogParam.getMessage();
        String positiveBtnText = dialogParam.getPositiveBtnText();
        String negativeBtnText = dialogParam.getNegativeBtnText();

        // Title, message and button labels are applied only when non-empty; empty ones leave the
        // statement as it was built.
        if (!TextUtils.isEmpty(title)) {
            statement.setTitleText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            statement.setAppStatement(message);
        }
        setOnStatementActionListener(statement);
        if (!TextUtils.isEmpty(positiveBtnText)) {
            statement.setButtonText(positiveBtnText);
        }
        if (!TextUtils.isEmpty(negativeBtnText)) {
            statement.setExitButtonText(negativeBtnText);
        }
        dialog.setContentView(statement);
        dialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());

        // 设置是否可以拖拽关闭
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // Dragging is switched on or off separately from whether the drag handle is drawn.
        behavior.setDraggable(dialogParam.isDragCancel());
        // The drag view is only ever hidden here, never turned on, so a true value keeps the
        // dialog's own setting.
        if (!dialogParam.isShowDragView()) {
            dialog.setShowDragView(false);
        }
        if (!dialogParam.isBackCancel()) {
            // Returning true for back-key events consumes them, so back does nothing when
            // isBackCancel is false. Other keys pass through.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        // The flag goes on both the dialog and the fragment, because DialogFragment reapplies its
        // own cancelable flag to the dialog when shown.
        dialog.setCancelable(dialogParam.isBackCancel());
        setCancelable(dialogParam.isBackCancel());
        return dialog;
    }

    /**
     * Maps the statement's two buttons to event names, exit to btnNegative and bottom to
     * btnPositive, each setting mIsClickDismiss before reporting.
     */
    private void setOnStatementActionListener(COUIFullPageStatement statement) {
        statement.setButtonListener(new COUIFullPageStatement.OnButtonClickListener() {

            /**
             * 退出按钮点击事件
             */
            @Override
            public void onExitButtonClick() {
                mIsClickDismiss = true;
                returnBtnClickEvent("btnNegative");
            }

            /**
             * 底部按钮点击事件
             */
            @Override
            public void onBottomButtonClick() {
                mIsClickDismiss = true;
                returnBtnClickEvent("btnPositive");
            }
        });
    }
}
