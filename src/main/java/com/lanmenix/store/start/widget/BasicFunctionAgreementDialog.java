/*
 * Builds the basic-function agreement dialog: a bold title, a body text in which the
 * user-agreement and privacy-notice terms are clickable, and agree and disagree buttons whose
 * behaviour comes entirely from the caller. The constructor sets the window animation and then
 * calls initView, which fills agreeView and disagreeView, so setClickListeners works only after
 * construction has finished. Tapping a linked term opens the matching policy page with its title
 * and a URL taken from AppConfig2. Unlike the additional-function dialog, it stores no preference
 * and does not close itself when a button is tapped.
 */
package com.lanmenix.store.start.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.setting.view.AboutPrivacyPolicyActivity;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * 用户协议 基本功能弹框
 */
public class BasicFunctionAgreementDialog extends InsetsDialog {

    public BasicFunctionAgreementDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
    }


    /**
     * Filled by initView during construction; setClickListeners depends on both being non-null.
     */
    private TextView agreeView;
    private TextView disagreeView;

    /**
     * Replaces any earlier listeners on the two buttons; passing null removes the handler for that
     * button.
     */
    public void setClickListeners(View.OnClickListener agreeListener, View.OnClickListener disagreeListener) {
        agreeView.setOnClickListener(agreeListener);
        disagreeView.setOnClickListener(disagreeListener);
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(com.lanmenix.store.R.layout.dialog_user_agreement_basic_function_cn, null, false);
        TextView titleView = contentView.findViewById(com.lanmenix.store.R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        agreeView = contentView.findViewById(com.lanmenix.store.R.id.tv_agree);
        agreeView.getPaint().setFakeBoldText(true);

        disagreeView = contentView.findViewById(com.lanmenix.store.R.id.tv_disagree);
        disagreeView.getPaint().setFakeBoldText(true);


        String contentString = getOwnerActivity().getString(com.lanmenix.store.R.string.user_agreement_basic_function_dialog_content);

        String userAgreement = getOwnerActivity().getString(com.lanmenix.store.R.string.realme_user_agreement);
        String privacyNotice = getOwnerActivity().getString(com.lanmenix.store.R.string.realme_privacy_notice);
        // Only the first match of each term is linked, and because the span end is start plus
        // length, both terms must be present in the content text; a term of length 6 at index 0
        // covers [0, 6).
        int userAgreementStartIndex = contentString.indexOf(userAgreement);
        int privacyNoticeStartIndex = contentString.indexOf(privacyNotice);
        //Create a new spannable object
        SpannableString span2 = new SpannableString(contentString);
        //当前Span的点击事件
        span2.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(@NonNull View widget) {
                              AboutPrivacyPolicyActivity.openPolicy(getOwnerActivity(), userAgreement, AppConfig2.getInstance().getUserAgreementUrl());

                          }

                          // No super call, so the default underline is not applied and only the
                          // colour resource is set.
                          @Override
                          public void updateDrawState(@NonNull TextPaint ds) {
                              ds.setColor(getContext().getResources().getColor(com.lanmenix.store.R.color.color_347cff));

                          }
                      }, userAgreementStartIndex, (userAgreement.length() + (userAgreementStartIndex)),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        span2.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(@NonNull View widget) {
                              AboutPrivacyPolicyActivity.openPolicy(getOwnerActivity(), privacyNotice, AppConfig2.getInstance().getPrivacyNoticeUrl());
                          }

                          @Override
                          public void updateDrawState(@NonNull TextPaint ds) {
                              ds.setColor(getContext().getResources().getColor(com.lanmenix.store.R.color.color_347cff));
                          }
                      }, privacyNoticeStartIndex, (privacyNotice.length() + (privacyNoticeStartIndex)),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView contentView2 = contentView.findViewById(com.lanmenix.store.R.id.tv_content);
        contentView2.setText(span2);
        // Needed for the spans to receive taps.
        contentView2.setMovementMethod(LinkMovementMethod.getInstance());

        return contentView;
    }

    @Override
    public void show() {
        // Status-bar setup follows super.show() and is skipped when there is no window.
        super.show();
        if (getWindow() != null) {
            StatusBarUtil.setupWindow(getWindow());
        }
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }
}
