/*
 * Shows a full-width comment box and reports each sent text, together with the current reply
 * target, through OnTextSendListener. The constructor inflates the layout, then initViews finds
 * the input, the send button and the outer area, and bindListeners attaches the keyboard-action
 * and outer-click handlers. The send button and the keyboard send, done and enter actions all go
 * through submitComment. submitComment reports trimmed non-empty text, clears the box and
 * dismisses the dialog. setReplyTarget stores the ids that go with each send and switches the hint
 * between the default text and an @ mention.
 */
package com.rm.store.buy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;

/**
 * 评论输入框dialog
 */
public class CommentInputDialog extends Dialog {

    /**
     * 默认的提示
     */
    private final String defaultHint;

    /**
     * @
     */
    private final String atPrefix;

    /**
     * 输入框
     */
    private EditText inputView;

    /**
     * 外部view
     */
    private View outsideView;

    /**
     * 评论发送的监听
     */
    private OnTextSendListener sendListener;

    /**
     * 商品评论ID
     */
    private String reviewsNo;

    /**
     * 评论回复对应的id
     */
    private String toReplayId;

    /**
     * 用户id
     */
    private String toUserId;

    /**
     * 用户名称
     */
    private String toUserName;

    public CommentInputDialog(@NonNull Context context) {
        super(context, R.style.store_CommentDialogStyle);
        setContentView(R.layout.store_view_reviews_send_message);
        defaultHint = getContext().getString(R.string.store_reviews_your_review_slot);
        atPrefix = "@";
        // initViews must run before bindListeners, because bindListeners uses inputView and
        // outsideView and would throw a NullPointerException if they were still null.
        initViews();
        bindListeners();
    }

    /**
     * 显示提示
     */
    private void updateHint(String userName) {
        // A null or empty name falls back to the default hint; otherwise the prefix is joined to
        // the name, so "abc" shows "@abc".
        if (TextUtils.isEmpty(userName)) {
            inputView.setHint(defaultHint);
        } else {
            inputView.setHint(atPrefix + userName);
        }
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard send sends the comment. Done, and the action ID
                // equal to the Enter key code, both send the comment.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        submitComment();
                        return true;

                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        submitComment();
                        return true;

                    default:
                        return false;
                }
            }
        });
        outsideView.setOnClickListener(this::onOutsideClick);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        inputView = findViewById(R.id.et_reviews_input_message);
        TextView sendView = findViewById(R.id.tv_reviews_send_message);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only restyles the send button: empty text gets the grey background and grey
                // text, and any other length gets the other background and black text. The button
                // stays clickable either way, and submitComment ignores empty text.
                int length = s.length();
                sendView.setBackgroundResource(length == 0 ? R.drawable.store_common_radius100_eeeeee : R.drawable.store_common_radius100_ffc915);
                sendView.setTextColor(length == 0 ? getContext().getResources().getColor(R.color.store_color_888888) : getContext().getResources().getColor(com.lanmenix.base.R.color.black));
            }
        });
        sendView.setOnClickListener(this::onSendClick);
        outsideView = findViewById(R.id.ll_outside_view);
    }

    /**
     * 外部点击
     */
    private void onOutsideClick(View v) {
        // Closes the dialog without sending, keeping any typed text, unless the clicked view
        // carries the input container's id.
        if (v.getId() != R.id.ll_input_view) {
            dismiss();
        }
    }

    /**
     * 点击事件
     */
    private void onSendClick(View view) {
        submitComment();
    }

    /**
     * 发送文字
     */
    private void submitComment() {
        // Trimming makes whitespace-only input count as empty, so "  " sends nothing and leaves
        // the dialog open, while "  hi " sends "hi".
        String text = inputView.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            if (null != sendListener) {
                sendListener.onTextSend(text, reviewsNo, toReplayId, toUserId, toUserName);
            }

            // The text is cleared and the dialog dismissed even when no listener is set, so the
            // next show starts empty.
            inputView.setText("");
            dismiss();
        }
    }

    /**
     * 设置文字长度
     */
    public void setMaxCommentLength(int number) {
        if (null == inputView) {
            return;
        }
        // Replaces any filters already on the input with a single length limit; longer typed or
        // pasted text is cut to number characters.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(number)});
    }

    /**
     * 更新数据
     */
    public void setReplyTarget(String reviewsNo, String toReplayId, String toUserId, String toUserName) {
        // These values stay until the next call and are passed unchanged with every send, so a
        // reply target remains in effect for later comments until it is replaced.
        this.reviewsNo = reviewsNo;
        this.toReplayId = toReplayId;
        this.toUserId = toUserId;
        this.toUserName = toUserName;
        updateHint(toUserName);
    }

    public void setSendListener(OnTextSendListener onTextSendListener) {
        this.sendListener = onTextSendListener;
    }

    @Override
    public void show() {
        // Before showing, the window is stretched to full width with no decor padding.
        // Adjust-resize mode makes the window shrink for the soft keyboard, and focus is requested
        // on the input so it is active when the dialog appears.
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0,0,0,0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputView.requestFocus();
        super.show();
    }


    /**
     * Receives the trimmed comment plus the four values last given to setReplyTarget, each null if
     * that method was never called.
     */
    public interface OnTextSendListener {
        void onTextSend(String message, String reviewsNo, String toReplayId, String toUserId, String toUserName);
    }
}
