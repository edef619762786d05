/*
 * Builds the user-agreement dialog, whose body joins two string resources with a line break and
 * turns the user-agreement and privacy-notice terms in that text into links to their policy pages.
 * The constructor sets the window animation and then calls initView, which fills agreeView and
 * disagreeView. setClickListeners must come after construction and supplies all button behaviour,
 * since the dialog closes nothing by itself. Terms are searched in the joined text, so a match in
 * the first part is linked in preference to one in the second.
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
 * 用户协议弹框
 */
public class UserAgreementDialog extends InsetsDialog {

    public UserAgreementDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setContentView(initView());
    }


    /**
     * Assigned by initView during construction.
     */
    private TextView agreeView;
    private TextView disagreeView;

    /**
     * Both listeners replace any existing ones; the dialog sets none of its own, so closing on a
     * tap is up to these listeners.
     */
    public void setClickListeners(View.OnClickListener agreeListener, View.OnClickListener disagreeListener) {
        agreeView.setOnClickListener(agreeListener);
        disagreeView.setOnClickListener(disagreeListener);
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(com.lanmenix.store.R.layout.dialog_user_agreement_cn, null, false);
        TextView titleView = contentView.findViewById(com.lanmenix.store.R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        agreeView = contentView.findViewById(com.lanmenix.store.R.id.tv_agree);
        agreeView.getPaint().setFakeBoldText(true);

        disagreeView = contentView.findViewById(com.lanmenix.store.R.id.tv_disagree);
        disagreeView.getPaint().setFakeBoldText(true);


        String contentString1 = getOwnerActivity().getString(com.lanmenix.store.R.string.privacy_policy_dialog_content_1);
        String contentString2 = getOwnerActivity().getString(com.lanmenix.store.R.string.privacy_policy_dialog_content_2);

        // Joining first means the span indices below refer to the combined text, which includes
        // the one newline character between the two parts.
        String contentString = contentString1 + "\n" + contentString2;


        String userAgreement = getOwnerActivity().getString(com.lanmenix.store.R.string.realme_user_agreement);
        String privacyNotice = getOwnerActivity().getString(com.lanmenix.store.R.string.realme_privacy_notice);
        // indexOf returns the first match across both parts; with a 30-character first part, a
        // term at the start of the second part sits at index 31.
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

                          // No super call, so the links are coloured but not underlined.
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
        // Required so taps on the spans trigger their onClick.
        contentView2.setMovementMethod(LinkMovementMethod.getInstance());


        return contentView;
    }

    @Override
    public void show() {
        // Status-bar setup runs after showing and is skipped if there is no window.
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
