/*
 * Shows a notification-permission prompt with a close icon and a bold confirm button. Confirm
 * cancels the dialog, tells the common helper to check whether notifications are enabled, and
 * opens the permission request screen from the owner activity. The close icon only cancels.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.widget.BaseDialog2;
import com.rm.store.R;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.home.view.NotificationPermissionRequestActivity;

/**
 * 通知权限提示弹窗
 */
public class NotificationPermissionDialog extends BaseDialog2 {
    private ImageView cancelView;
    private TextView confirmView;

    @Override public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_notification_permission,null,false);
        cancelView = view.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(v -> cancel());

        confirmView =  view.findViewById(R.id.tv_confirm);
        confirmView.getPaint().setFakeBoldText(true);
        // The dialog is cancelled before the request screen starts.
        confirmView.setOnClickListener(v -> {
            cancel();
            RmStoreCommonHelper.get().sendCheckNotificationEnable(true);
            NotificationPermissionRequestActivity.start(getOwnerActivity());
        });

        return view;
    }

    public NotificationPermissionDialog(@NonNull Context context) {
        super(context);
        // The open animation is set on the window attributes before the content is set, and is
        // skipped when there is no window.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogCenterAnim;
        }
        setContentView(initView());
    }
}
