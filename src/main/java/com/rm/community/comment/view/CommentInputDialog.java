/*
 * A bottom dialog for typing a comment or reply. The constructor loads the two hint strings and
 * builds the view. show() stretches the window to full width, lets it resize for the soft
 * keyboard, clears any loading overlay and opens the keyboard. Tapping send trims the text,
 * ignores blank input and sends a logged-out user to the login screen; otherwise it hands the
 * trimmed text to the send listener. The caller is expected to call showLoading() and later
 * onSendResult(), which hides the overlay and clears the text only on success.
 */
package com.rm.community.comment.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.community.R;
import com.lanmenix.base.util.KeyboardUtils;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.community.common.other.RmCommunityManager;

/**
 * 底部弹出的输入评论内容的弹窗
 */
public class CommentInputDialog extends Dialog {
    private View backgroundView;

    private EditText contentEditText;

    private TextView sendTv;

    private LoadBaseView loadBaseView;

    /**
     * Used as a String.format pattern in showForReplyTo, with the nickname as its only argument.
     */
    private String replyToHint = "";

    private String defaultHint = "";

    /**
     * Receives the trimmed text, and only when it is non-blank and the user is logged in.
     */
    private CommonSingleListener<String> sendListener;   //点击发送监听


    public CommentInputDialog(@NonNull Context context) {
        super(context, R.style.rmbase_CommonDialogStyle);
        // The owner activity is set only for an Activity context. The login screen is started
        // from it.
        if(context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        replyToHint = context.getString(com.lanmenix.community.R.string.community_reply_to_hint);
        defaultHint = context.getString(com.lanmenix.community.R.string.community_say_something);
        setContentView(createContentView());
    }

    /**
     * Hides the soft keyboard before cancel(), the same as the close handle below.
     */
    private void onBackgroundClick(View view) {
        KeyboardUtils.hideSoftInput(contentEditText);
        cancel();
    }

    private void onCloseClick(View view) {
        KeyboardUtils.hideSoftInput(contentEditText);
        cancel();
    }

    private void onSendClick(View view){
        // Whitespace-only input counts as empty, so "   " sends nothing; afterTextChanged greys
        // the button by the same trimmed-length rule.
        if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) return;
        if(!RmCommunityManager.get().getFunctionListener().isLogin()){
            // getOwnerActivity() is null unless the constructor was given an Activity.
            RmCommunityManager.get().getFunctionListener().startToLoginActivity(getOwnerActivity());
            return;
        }
        // The text is not cleared here; only onSendResult(true) clears it, so a failed send keeps
        // the draft.
        if (sendListener != null) sendListener.change(contentEditText.getText().toString().trim());
    }

    public View createContentView(){
        View rootView = LayoutInflater.from(getContext()).inflate(com.lanmenix.community.R.layout.community_dialog_comment_input, null, false);
        backgroundView = rootView.findViewById(com.lanmenix.community.R.id.fl_all);
        backgroundView.setOnClickListener(this::onBackgroundClick);

        rootView.findViewById(com.lanmenix.community.R.id.view_line_close).setOnClickListener(this::onCloseClick);

        contentEditText = rootView.findViewById(com.lanmenix.community.R.id.edit_content);
        contentEditText.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A trimmed length of 0 gives the eeeeee background and 888888 text, anything else
                // gives the ffc915 background and black text. sendTv is assigned only after this
                // watcher is added, so no text change may happen before that assignment.
                int textLength = s == null ? 0 : s.toString().trim().length();
                sendTv.setBackgroundResource(
                    textLength == 0 ? com.lanmenix.community.R.drawable.community_common_radius100_eeeeee : com.lanmenix.community.R.drawable.community_common_radius100_ffc915);
                sendTv.setTextColor(textLength == 0 ? getContext().getResources().getColor(com.lanmenix.community.R.color.community_color_888888) : getContext().getResources().getColor(R.color.black));
            }
        });
        sendTv = rootView.findViewById(com.lanmenix.community.R.id.tv_send);
        sendTv.setOnClickListener(this::onSendClick);

        loadBaseView = rootView.findViewById(com.lanmenix.community.R.id.view_base);
        // The overlay stays hidden until showLoading() is called.
        loadBaseView.setVisibility(View.GONE);



        return rootView;
    }

    public void setSendListener(CommonSingleListener<String> sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * 回复一级用户的弹窗显示
     * @param nickName
     */
    public void showForReplyTo(String nickName){
        // A null or empty nickname falls back to the default hint; "Ann" instead fills replyToHint
        // with "Ann".
        if (TextUtils.isEmpty(nickName)) {
            contentEditText.setHint(defaultHint);
        } else {
            String hint = String.format(replyToHint, nickName);
            contentEditText.setHint(hint);
        }
        show();
    }

    /**
     * 弹出等待的loading
     */
    public void showLoading(){
        if (loadBaseView == null) return;
        loadBaseView.setVisibility(View.VISIBLE);
        loadBaseView.showWithState(LoadBaseView.LOADING);
    }

    /**
     * 回复发送的结果
     * @param isSuccess
     */
    public void onSendResult(boolean isSuccess){
        // show() also calls this with false, to drop a loading state left from an earlier send
        // while keeping the draft.
        if (loadBaseView == null) return;
        loadBaseView.showWithState(LoadBaseView.SUCCESS);
        loadBaseView.setVisibility(View.GONE);

        if(isSuccess){
            contentEditText.setText("");
        }
    }

    @Override
    public void show() {
        Window window = getWindow();

        View decorView = window.getDecorView();

        // Removing the decor padding and using MATCH_PARENT width together let the content reach
        // both screen edges.
        decorView.setPadding(0,0,0,0);

        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置窗口宽度为充满全屏
        window.setAttributes(p);  //设置生效

        // ADJUST_RESIZE shrinks the window above the keyboard, so the input row stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.show();

        // Runs after super.show(), so the views are attached when the overlay is reset and the
        // keyboard is requested.
        onSendResult(false);
        KeyboardUtils.showSoftInput(contentEditText);
    }
}
