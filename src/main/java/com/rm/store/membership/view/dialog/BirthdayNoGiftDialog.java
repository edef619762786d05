/*
 * Shows a birthday popup with no coupons. The constructor sets the centre animation style when a
 * window exists and then attaches the layout built by initView. The greeting is formatted with the
 * session nickname and is visible only if the user is logged in when the dialog is built. The
 * close icon cancels the dialog, and onCreate makes the status bar translucent.
 */
package com.rm.store.membership.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.widget.BaseDialog2;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;

public class BirthdayNoGiftDialog extends BaseDialog2 {

    public BirthdayNoGiftDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogCenterAnim;
        }
        setContentView(initView());
    }

    @Override
    public View initView() {
        View dialogRootView = LayoutInflater.from(getContext())
                .inflate(R.layout.store_dialog_membership_brithday_none, null, false);
        // The empty listener makes the root clickable, so taps on it are consumed and do nothing.
        dialogRootView.setOnClickListener(v -> {
        });
        // 文案内容
        TextView hintView = dialogRootView.findViewById(R.id.tv_hint);
        // Login state and nickname are read only here, so a later login does not update the
        // greeting.
        hintView.setVisibility(StoreUserSession.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
        hintView.setText(String.format(getContext().getResources()
                .getString(R.string.store_happy_birthday_format), StoreUserSession.getInstance().getNickname()));
        // 关闭按钮
        ImageView closeImageView = dialogRootView.findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(v -> BirthdayNoGiftDialog.this.cancel());
        return dialogRootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(getWindow());
    }
}
