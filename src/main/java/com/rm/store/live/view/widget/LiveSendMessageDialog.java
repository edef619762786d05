/*
 * Full-width input dialog for typing a chat message in the live room. Text is sent from the send
 * button or from the keyboard's done, send or enter action. sendMessage trims the text, ignores
 * blank input, passes it to the listener, then clears the field and closes the dialog. The
 * listener must be set before any non-blank text is sent.
 */
package com.rm.store.live.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;

public class LiveSendMessageDialog extends Dialog {

    private EditText inputEditText;
    private TextSendListener sendListener;
    private View outsideView;

    /**
     * Views are looked up right after setContentView, and setupListeners relies on initViews
     * having set inputEditText and outsideView.
     */
    public LiveSendMessageDialog(@NonNull Context context) {
        super(context, R.style.StoreLiveSendMessageDialogStyle);
        setContentView(R.layout.store_view_live_send_message);
        initViews();
        setupListeners();
    }

    private void setupListeners() {
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both IME_ACTION_DONE and KEYCODE_ENTER are compared against actionId.
                // IME_ACTION_SEND sends the message the same way and consumes the action.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        sendMessage();
                        return true;
                    case EditorInfo.IME_ACTION_SEND:
                        sendMessage();
                        return true;
                    default:
                        break;
                }
                // Other actions return false, so the system's default handling still applies.
                return false;
            }
        });

        outsideView.setOnClickListener(view -> {
            onOutsideClick(view);
        });
    }

    private void initViews() {
        inputEditText = findViewById(R.id.et_live_input_message);
        findViewById(R.id.tv_live_send_message).setOnClickListener(view -> {
            onSendClick(view);
        });
        outsideView = findViewById(R.id.ll_outside_view);
    }

    /**
     * 点击输入框周围取消
     */
    private void onOutsideClick(View v) {

        // The listener is registered on the outside area, so the dialog is dismissed unless that
        // view carries the id ll_input_view.
        if (v.getId() != R.id.ll_input_view) {
            dismiss();
        }
    }

    private void onSendClick(View v) {
        sendMessage();
    }

    private void sendMessage() {
        // Trimmed, so input of only spaces counts as empty and nothing is sent or closed.
        String content = inputEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // 往直播间发送内容
            sendListener.onSend(content);
            inputEditText.setText("");
            dismiss();
        }
    }

    public void setMaxCommentCount(int maxCommentCount) {
        if (inputEditText == null) {
            return;
        }

        // Replaces any existing filters with a single length limit; for example, 50 stops typing
        // or pasting beyond 50 characters.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxCommentCount);
        inputEditText.setFilters(filters);
    }

    public void setOnTextSendListener(TextSendListener listener) {
        sendListener = listener;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // Padding is removed and the width set to MATCH_PARENT so the bar spans the screen;
        // ADJUST_RESIZE lets the window resize above the keyboard, and focus is requested before
        // super.show.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputEditText.requestFocus();
        super.show();
    }


    public interface TextSendListener {
        /**
         * 发送输入的消息
         */
        void onSend(String msg);
    }
}
