/*
 * Builds an agreement dialog for additional functions, with a body text whose user-agreement and
 * privacy-notice terms open their policy pages, and two buttons that report the user's choice. The
 * constructor sets the window animation and then builds the view through initView, so all view
 * fields are ready once construction returns. Agreeing clears a stored preference flag, starts the
 * additional functions, closes the dialog and reports true. Disagreeing only closes the dialog and
 * reports false. The result listener is read at click time, so it can be set at any point before a
 * button is tapped.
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

import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.setting.view.AboutPrivacyPolicyActivity;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

/**
 * 用户协议 附加功能弹框
 */
public class AdditionalFunctionAgreementDialog extends InsetsDialog {

    /**
     * Receives true on agree and false on disagree; it may stay null, in which case the buttons
     * only close the dialog and agree still performs its side effects.
     */
    private CommonSingleListener<Boolean> resultListener;

    public AdditionalFunctionAgreementDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            // The animation style is written into the window attributes before any content is set;
            // the null check covers a dialog without a window.
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        // initView assigns agreeView and disagreeView, so both are non-null from here on.
        setContentView(initView());
    }

    public void setResultListener(CommonSingleListener<Boolean> resultListener) {
        this.resultListener = resultListener;
    }

    private TextView agreeView;
    private TextView disagreeView;

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(com.lanmenix.store.R.layout.dialog_user_agreement_additional_function_cn, null, false);
        TextView titleView = contentView.findViewById(com.lanmenix.store.R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        agreeView = contentView.findViewById(com.lanmenix.store.R.id.tv_agree);
        agreeView.setOnClickListener(v -> {
            // The flag is cleared before the callback, so the stored state already shows agreement
            // when the listener runs; the disagree path leaves the flag untouched.
            PreferenceHelper.getInstance().putBoolean("need_show_user_agreement_additional_function_dialog", false);
            RmSdkInitializer.getInstance().initAdditionalFunctions();
            cancel();
            // Copied to a local so the null check and the call use the same listener.
            CommonSingleListener<Boolean> listener = AdditionalFunctionAgreementDialog.this.resultListener;
            if (listener != null) {
                listener.change(true);
            }

        });
        agreeView.getPaint().setFakeBoldText(true);

        disagreeView = contentView.findViewById(com.lanmenix.store.R.id.tv_disagree);
        disagreeView.getPaint().setFakeBoldText(true);
        disagreeView.setOnClickListener(v -> {
            cancel();
            CommonSingleListener<Boolean> listener = AdditionalFunctionAgreementDialog.this.resultListener;
            if (listener != null) {
                listener.change(false);
            }
        });

        String contentString = getOwnerActivity().getString(com.lanmenix.store.R.string.user_agreement_additional_function_dialog_content);

        String userAgreement = getOwnerActivity().getString(com.lanmenix.store.R.string.realme_user_agreement);
        String privacyNotice = getOwnerActivity().getString(com.lanmenix.store.R.string.realme_privacy_notice);
        // indexOf finds only the first occurrence of each term, and the span range is built from
        // this index, so both terms must occur in contentString; a term of length 4 found at index
        // 10 gets the span [10, 14).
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

                          // Overrides the default link styling without calling super, so the term
                          // is recoloured but not underlined.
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
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan
        // onClick handlers.
        contentView2.setMovementMethod(LinkMovementMethod.getInstance());

        return contentView;
    }

    @Override
    public void show() {
        // Status-bar setup runs after super.show() here, and is skipped when getWindow() returns
        // null.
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
