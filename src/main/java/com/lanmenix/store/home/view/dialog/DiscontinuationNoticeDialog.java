/*
 * Shows a notice whose text carries clickable rule links and whose one or two buttons report a
 * choice and may open a redirect page. The constructor inflates and wires the views through
 * initView. bindEntity then builds the spanned content and binds the buttons, and it does nothing
 * for a null entity or one with id 0. Agree and disagree share one flow. When the entity needs a
 * login record, a logged-in user's choice goes to the listener registered with setChoiceListener.
 * A logged-out user is sent to the login screen instead, and the dialog stays open.
 */
package com.lanmenix.store.home.view.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.store.home.model.entity.DiscontinuationNoticeEntity;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.lanmenix.store.app.base.UserSessionManager;
import com.rm.store.web.H5Activity;

public class DiscontinuationNoticeDialog extends InsetsDialog {

    private TextView mDisagreeView;

    private TextView mAgreeView;

    private TextView mContentView;

    private OnChoiceListener mOnChoiceListener;

    /**
     * Called only on the login-required path, after the dialog is cancelled and before any
     * redirect page opens.
     */
    public interface OnChoiceListener {
        // type: 0 = disagree, 1 = agree
        void onChoice(long noticeId, byte type);
    }

    public DiscontinuationNoticeDialog(@NonNull Context context) {
        super(context);
        if (null != getWindow()) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogCenterAnim;
        }
        setContentView(initView());
    }

    /**
     * Disagree flow, using type 0 and unauthRedirectUrl. When needLoginRecord is not 1, the dialog
     * closes and redirects without notifying the listener.
     */
    private void onDisagreeClick(DiscontinuationNoticeEntity discontinuationNoticeEntity, View view) {
        if (discontinuationNoticeEntity.needLoginRecord == 1) {
            if (UserSessionManager.getInstance().isLoggedIn()) {
                cancel();
                if (mOnChoiceListener != null) {
                    mOnChoiceListener.onChoice(discontinuationNoticeEntity.id, (byte) 0);
                }
                if (!TextUtils.isEmpty(discontinuationNoticeEntity.unauthRedirectUrl)) {
                    H5Activity.start(getOwnerActivity(), discontinuationNoticeEntity.unauthRedirectUrl);
                }
            }else{
                // The dialog is not cancelled on this path, so it is still showing once the login
                // screen opens.
                LoginActivity.start(getOwnerActivity());
            }
        } else {
            cancel();
            if (!TextUtils.isEmpty(discontinuationNoticeEntity.unauthRedirectUrl)) {
                H5Activity.start(getOwnerActivity(), discontinuationNoticeEntity.unauthRedirectUrl);
            }
        }

    }

    /**
     * Mirrors onDisagreeClick but uses type 1 and authRedirectUrl.
     */
    private void onAgreeClick(DiscontinuationNoticeEntity discontinuationNoticeEntity, View view) {
        if (discontinuationNoticeEntity.needLoginRecord == 1) {
            if (UserSessionManager.getInstance().isLoggedIn()) {
                cancel();
                if (mOnChoiceListener != null) {
                    mOnChoiceListener.onChoice(discontinuationNoticeEntity.id, (byte) 1);
                }
                if (!TextUtils.isEmpty(discontinuationNoticeEntity.authRedirectUrl)) {
                    H5Activity.start(getOwnerActivity(), discontinuationNoticeEntity.authRedirectUrl);
                }
            } else {
                LoginActivity.start(getOwnerActivity());
            }
        } else {
            cancel();
            if (!TextUtils.isEmpty(discontinuationNoticeEntity.authRedirectUrl)) {
                H5Activity.start(getOwnerActivity(), discontinuationNoticeEntity.authRedirectUrl);
            }
        }
    }

    /**
     * Attaches a span over [start, end) that opens link in the web screen when tapped. Spans only
     * receive taps because initView gives the content view LinkMovementMethod.
     */
    private void setLinkSpan(SpannableString spannableString, int start, int end, String link) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                H5Activity.start(getOwnerActivity(), link);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in the color_333333 resource with an underline, replacing the
                // default link styling.
                ds.setColor(getContext().getResources().getColor(com.lanmenix.store.R.color.color_333333));
                ds.setUnderlineText(true);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void bindEntity(DiscontinuationNoticeEntity discontinuationNoticeEntity) {
        if (discontinuationNoticeEntity != null && discontinuationNoticeEntity.id != 0) {
            // Rule texts follow content directly and are separated by two spaces, which is why
            // each offset below advances by the text length plus 2.
            SpannableString noticeSpannableString = new SpannableString(discontinuationNoticeEntity.content + discontinuationNoticeEntity.ruleText1 + "  " + discontinuationNoticeEntity.ruleText2 + "  " + discontinuationNoticeEntity.ruleText3 + "  " + discontinuationNoticeEntity.ruleText4 + "   \n");

            // Example: content "Read " (5), ruleText1 "Terms" (5) and ruleText2 "Policy" (6) give
            // spans [5,10) and [12,18), after which start reaches 20.
            int beforeTextLength = discontinuationNoticeEntity.content.length();
            int start = beforeTextLength;
            if (!TextUtils.isEmpty(discontinuationNoticeEntity.ruleText1)) {
                // The first span's end uses beforeTextLength, which equals start at this point.
                setLinkSpan(noticeSpannableString, start, beforeTextLength + discontinuationNoticeEntity.ruleText1.length(), discontinuationNoticeEntity.ruleLink1);
                start = start + discontinuationNoticeEntity.ruleText1.length() + 2;
            }
            if (!TextUtils.isEmpty(discontinuationNoticeEntity.ruleText2)) {
                setLinkSpan(noticeSpannableString, start, start + discontinuationNoticeEntity.ruleText2.length(), discontinuationNoticeEntity.ruleLink2);
                start = start + discontinuationNoticeEntity.ruleText2.length() + 2;

            }
            if (!TextUtils.isEmpty(discontinuationNoticeEntity.ruleText3)) {
                setLinkSpan(noticeSpannableString, start, start + discontinuationNoticeEntity.ruleText3.length(), discontinuationNoticeEntity.ruleLink3);
                start = start + discontinuationNoticeEntity.ruleText3.length() + 2;
            }
            if (!TextUtils.isEmpty(discontinuationNoticeEntity.ruleText4)) {
                setLinkSpan(noticeSpannableString, start, start + discontinuationNoticeEntity.ruleText4.length(), discontinuationNoticeEntity.ruleLink4);
            }
            mContentView.setText(noticeSpannableString);

            View.OnClickListener unauthClickListener = view -> onDisagreeClick(discontinuationNoticeEntity, view);

            View.OnClickListener authClickListener = view -> onAgreeClick(discontinuationNoticeEntity, view);
            // With no unauth button name only one button is shown: the disagree view carries the
            // auth label and the agree action, and the agree view is hidden.
            if (TextUtils.isEmpty(discontinuationNoticeEntity.unauthButtonName)) {
                mDisagreeView.setVisibility(View.VISIBLE);
                mDisagreeView.setText(discontinuationNoticeEntity.authButtonName);
                mDisagreeView.setOnClickListener(authClickListener);
                mAgreeView.setVisibility(View.GONE);
            } else {
                mDisagreeView.setVisibility(View.VISIBLE);
                mDisagreeView.setText(discontinuationNoticeEntity.unauthButtonName);
                mDisagreeView.setOnClickListener(unauthClickListener);
                mAgreeView.setVisibility(View.VISIBLE);
                mAgreeView.setText(discontinuationNoticeEntity.authButtonName);
                mAgreeView.setOnClickListener(authClickListener);
            }
        }

    }

    public void setChoiceListener(OnChoiceListener choiceListener) {
        this.mOnChoiceListener = choiceListener;
    }

    @Override
    public View initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(com.lanmenix.store.R.layout.dialog_discontinuation_notice, null, false);
        // Swallows clicks on the dialog body
        rootView.setOnClickListener(v -> {
        });
        rootView.findViewById(com.lanmenix.store.R.id.iv_close).setOnClickListener(v -> {
            cancel();
        });

        mContentView = rootView.findViewById(com.lanmenix.store.R.id.tv_content);
        // Lets the ClickableSpans receive taps, and the next line makes the highlight drawn behind
        // a tapped link transparent.
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        mContentView.setHighlightColor(getOwnerActivity().getColor(com.lanmenix.base.R.color.transparent));
        mDisagreeView = rootView.findViewById(com.lanmenix.store.R.id.tv_disagree);
        mDisagreeView.getPaint().setFakeBoldText(true);
        mAgreeView = rootView.findViewById(com.lanmenix.store.R.id.tv_agree);
        mAgreeView.getPaint().setFakeBoldText(true);
        return rootView;
    }

}
