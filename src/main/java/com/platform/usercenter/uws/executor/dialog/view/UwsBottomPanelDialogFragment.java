/*
 * Shows a bottom sheet holding a full-page statement view, configured from the DialogParam in the
 * fragment arguments. The statement's bottom button reports btnPositive and its exit button
 * btnNegative, each marking the close as a click first so the base class does not also report
 * btnCancel when the fragment is destroyed. Title, message and button texts are applied only when
 * non-empty, and dragging, the drag handle, outside-touch and back-key behaviour each follow a
 * flag of the param.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.bizuws.executor.dialog.DialogParam;

public class UwsBottomPanelDialogFragment extends UwsBaseDialogFragment {

    public static DialogFragment newInstance(Bundle args) {
        UwsBottomPanelDialogFragment bottomPanelDialogFragment =
                new UwsBottomPanelDialogFragment();
        bottomPanelDialogFragment.setArguments(args);
        return bottomPanelDialogFragment;
    }

    private void setOnStatementActionListener(NearFullPageStatement statement) {
        statement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {

            @Override
            public void onBottomButtonClick() {
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_POSITIVE_VALUE);
            }

            @Override
            public void onExitButtonClick() {
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_NEGATIVE_VALUE);
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments: remove this fragment and hand back the default dialog, since this
        // method must return a non-null dialog.
        if (null == args) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        } else {

            NearBottomSheetDialog bottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
            NearFullPageStatement statement = new NearFullPageStatement(requireActivity());
            // LinkMovementMethod makes links in the statement text respond to taps.
            statement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());
            DialogParam dialogParam = args.getParcelable("fragment_bundle_param_key");
            String title = dialogParam.getTitle();
            String message = dialogParam.getMessage();
            String negativeBtnText = dialogParam.getNegativeBtnText();
            String positiveBtnText = dialogParam.getPositiveBtnText();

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

            bottomSheetDialog.setContentView(statement);
            bottomSheetDialog.setCanceledOnTouchOutside(dialogParam.isOutsideCancel());

            // Dragging the sheet is enabled only when drag-to-cancel is allowed; the drag handle
            // is hidden separately, by isShowDragView.
            bottomSheetDialog.getBehavior().setDraggable(dialogParam.isDragCancel());
            if (!dialogParam.isShowDragView()) {
                bottomSheetDialog.hideDragView();
            }

            if (!dialogParam.isBackCancel()) {
                // Returning true for KEYCODE_BACK consumes both its down and up events, so the
                // back key never reaches the sheet's own handling, on top of setCancelable(false)
                // below.
                bottomSheetDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            }
            bottomSheetDialog.setCancelable(dialogParam.isBackCancel());
            // Kept equal to the dialog's flag because the fragment applies its own cancelable
            // setting to the dialog it created.
            setCancelable(dialogParam.isBackCancel());
            return bottomSheetDialog;
        }
    }
}
