/*
 * Builds the privacy-policy dialog: a bold title, cancel and agree buttons, and a body paragraph
 * in which the user-agreement and privacy-notice terms open their policy pages. The constructor
 * calls initView straight away, which assigns cancelView and agreeView. Callers then attach button
 * behaviour through setCancelListener and setAgreeListener, because the dialog adds no button
 * handling of its own. The paragraph text comes from a single string resource, and only that text
 * receives the clickable spans.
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
import com.lanmenix.store.R;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.setting.view.AboutPrivacyPolicyActivity;
import com.rm.store.app.base.InsetsDialog;

/**
 * 隐私政策弹框
 */

public class PrivacyPolicyDialog extends InsetsDialog {

    /**
     * Assigned in initView during construction; the setters ignore calls while these are still
     * null.
     */
    private TextView cancelView;
    private TextView agreeView;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context);
        setContentView(initView());
    }

    /**
     * Replaces the cancel button's listener; nothing happens if initView has not assigned the
     * view.
     */
    public void setCancelListener(View.OnClickListener listener) {
        if (cancelView != null) {
            cancelView.setOnClickListener(listener);
        }
    }


    public void setAgreeListener(View.OnClickListener listener) {
        if (agreeView != null) {
            agreeView.setOnClickListener(listener);
        }
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_privacy_policy,
                null, false);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        agreeView = contentView.findViewById(R.id.tv_agree);
        cancelView.getPaint().setFakeBoldText(true);
        agreeView.getPaint().setFakeBoldText(true);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        String contentString2 = getOwnerActivity().getString(R.string.privacy_policy_dialog_content_2);

        String userAgreement = getOwnerActivity().getString(R.string.realme_user_agreement);
        String privacyNotice = getOwnerActivity().getString(R.string.realme_privacy_notice);
        // Spans start at the first match of each term, so both terms must occur in contentString2
        // for the ranges to be valid; a 5-character term at index 20 is linked over [20, 25).
        int userAgreementStartIndex = contentString2.indexOf(userAgreement);
        int privacyNoticeStartIndex = contentString2.indexOf(privacyNotice);
        //Create a new spannable object
        SpannableString span2 = new SpannableString(contentString2);
        //当前Span的点击事件
        span2.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(@NonNull View widget) {
                              AboutPrivacyPolicyActivity.openPolicy(getOwnerActivity(), userAgreement, AppConfig2.getInstance().getUserAgreementUrl());

                          }

                          // The colour is set without calling super, which keeps the default
                          // underline off.
                          @Override
                          public void updateDrawState(@NonNull TextPaint ds) {
                              ds.setColor(getContext().getResources().getColor(R.color.color_347cff));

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
                              ds.setColor(getContext().getResources().getColor(R.color.color_347cff));
                          }
                      }, privacyNoticeStartIndex, (privacyNotice.length() + (privacyNoticeStartIndex)),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView contentView2 = contentView.findViewById(R.id.tv_privacy_content2);
        contentView2.setText(span2);
        // LinkMovementMethod lets taps inside the TextView reach the span click handlers.
        contentView2.setMovementMethod(LinkMovementMethod.getInstance());
        return contentView;
    }

    @Override
    public void show() {
        // Window setup happens before super.show() here, whereas the agreement dialogs do it
        // afterwards.
        StatusBarUtil.setupWindow(getWindow());
        super.show();
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }
}
