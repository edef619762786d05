/*
 * Shows a bottom sheet that asks the user to grant an authority, with optional title, body and
 * button text, and reports the outcome to the parent FragmentManager as a fragment result under
 * REQUEST_KEY. newInstance stores the texts in arguments, and onCreateDialog builds a draggable,
 * cancelable sheet filled by createDialogView. Pressing the button sets isClick and closes the
 * sheet, while a touch outside, a drag or back leaves it false. onDestroy then publishes isClick
 * as a boolean under BUNDLE_KEY, so a receiver sees true only when the button was pressed.
 */
package com.platform.usercenter.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.ui.R;

import androidx.annotation.NonNull;
public class BottomAuthorityDialog extends DialogFragment {
    public static final String TAG = "BottomAuthorityDialog";

    /**
     * 授权弹框请求 key
     */
    public static final String REQUEST_KEY = "authority_request_key";

    /**
     * 授权弹框 结果
     */
    public static final String BUNDLE_KEY = "authority_bundle_key";

    /**
     * 标题 key
     */
    private static final String AUTHORITY_TITLE = "authority_title";

    /**
     * 内容 key
     */
    private static final String AUTHORITY_CONTENT = "authority_content";

    /**
     * 按钮 key
     */
    private static final String AUTHORITY_BUTTON = "authority_button";

    /**
     * Set only by the confirm button; it is the value reported as the result when the fragment is
     * destroyed.
     */
    private boolean isClick = false;

    /**
     * bottomSheetDialog
     */
    private NearBottomSheetDialog mBottomSheetDialog;

    /**
     * 创建 对话框
     */
    @SuppressLint("InflateParams")
    @NonNull
    private View createDialogView() {
        View view = getLayoutInflater().inflate(R.layout.usercenter_ui_bottom_authority_dialog, null);
        TextView title = view.findViewById(R.id.tv_bottom_authority_dialog_title);
        TextView content = view.findViewById(R.id.tv_bottom_authority_dialog_content);
        NearButton button = view.findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Null or empty strings keep the text defined in the layout, which is why the
            // one-argument newInstance passes "" for title and button.
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_TITLE))) {
                title.setText(bundle.getString(AUTHORITY_TITLE));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_CONTENT))) {
                content.setText(bundle.getString(AUTHORITY_CONTENT));
            }
            if (!TextUtils.isEmpty(bundle.getString(AUTHORITY_BUTTON))) {
                button.setText(bundle.getString(AUTHORITY_BUTTON));
            }
        }

        // Closes the sheet through the stored dialog; the result is not sent here but later from
        // onDestroy.
        button.setOnClickListener(v -> {
            isClick = true;
            if (mBottomSheetDialog != null) {
                mBottomSheetDialog.dismiss();
            }
        });
        return view;
    }

    /**
     * Example: newInstance("Allow access") leaves the title and button showing the layout's own
     * text and replaces only the body.
     */
    public static BottomAuthorityDialog newInstance(String authorityContent) {
        return newInstance("", authorityContent, "");
    }

    public static BottomAuthorityDialog newInstance(String authorityTitle, String authorityContent, String authorityButton) {
        BottomAuthorityDialog fragment = new BottomAuthorityDialog();
        Bundle bundle = new Bundle();
        bundle.putString(AUTHORITY_TITLE, authorityTitle);
        bundle.putString(AUTHORITY_CONTENT, authorityContent);
        bundle.putString(AUTHORITY_BUTTON, authorityButton);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receivers register on the same parent FragmentManager with setFragmentResultListener for
     * REQUEST_KEY and read the boolean under BUNDLE_KEY.
     */
    private void setResult(boolean confirm) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_KEY, confirm);
        getParentFragmentManager().setFragmentResult(REQUEST_KEY, bundle);
    }

    @SuppressLint("ClickableViewAccessibility")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Kept in a field because the button handler built in createDialogView reads it at click
        // time to close the sheet.
        mBottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        // 设置dialog 可关闭
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        // 设置拖拽
        mBottomSheetDialog.getBehavior().setDraggable(true);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setContentView(createDialogView());
        return mBottomSheetDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The result is sent on every destroy except one caused by a configuration change,
        // carrying whatever isClick holds at that moment.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        setResult(isClick);
    }

    /**
     * @param fragmentManager 用于添加fragment的管理器
     * @param tag             fragment的标志
     */
    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Replaces the standard show so the add is committed with commitAllowingStateLoss, letting
        // callers show the sheet after the host has saved its state without an exception.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
