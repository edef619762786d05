/*
 * Provides an account input field that gains a country-code selector when the text looks like a
 * mobile number. A text watcher checks each edit: text of at least six characters that also passes
 * PatternUtils.matchMobileSimple shows the selector, and anything else hides it. The field's start
 * padding follows the selector's width, set either after the next layout pass or by measuring in
 * setCountryCode. readDefaultCountry fills the code from the current region through a callback,
 * and isPhone reports whether the selector is visible.
 */
package com.platform.usercenter.third.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.ac.open.OpenClient;
import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.R;
import com.platform.usercenter.country.DefaultCountryLoader;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.DisplayUtil;
public class PhoneInputView extends ConstraintLayout {
    private NearEditText etInviteAccount;
    private View mSelectCountryView;
    private TextView mCountryCodeTextView;
    private ImageView mTvRegion;

    /**
     * Both listener fields may stay null; each callback checks before calling.
     */
    private  TextChangedListener textChangedListener;
    private SelectCountryViewClickListener selectCountryViewClickListener;

    private Context mContext;

    public PhoneInputView(Context context) {
        super(context);
        init(context);
    }

    private Country mCountry;

    /**
     * Delegates to the three-argument constructor with style 0, so init runs once.
     */
    public PhoneInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setSelectCountryViewClickListener(SelectCountryViewClickListener selectCountryViewClickListener) {
        this.selectCountryViewClickListener = selectCountryViewClickListener;
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.widget_phone_input_view, this);
        etInviteAccount = findViewById(R.id.etInviteAccount1);
        mSelectCountryView = findViewById(R.id.layout_select_country1);
        mCountryCodeTextView = findViewById(R.id.tv_country1);
        mTvRegion = findViewById(R.id.tv_show_region);
        mSelectCountryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCountryViewClickListener != null) {
                    selectCountryViewClickListener.onclick(v);
                }
            }
        });
        // When UCRuntimeEnvironment.sIsExp is false the mobile-number hint is used; when it is
        // true the account hint is used.
        if (!UCRuntimeEnvironment.sIsExp) {
            etInviteAccount.setHint(getResources().getString(R.string.ac_ui_string_mobile));
        } else {
            etInviteAccount.setHint(getResources().getString(R.string.ac_ui_share_invite_guild_et_input_members_account_hint));
        }
        // Runs after the views are looked up, because its callback writes into
        // mCountryCodeTextView.
        readDefaultCountry();
        etInviteAccount.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The outside listener is told first, before the selector visibility and padding
                // change.
                if (textChangedListener != null) {
                    textChangedListener.afterTextChanged(s);
                }
                String account = s.toString();
                boolean isFormatAccount = false;
                // Fewer than six characters never counts as a phone number: "12345" hides the
                // selector and resets the start padding to 0, while "1234567" goes on to the
                // pattern check.
                if (!TextUtils.isEmpty(account) && account.length() >= 6) {
                    isFormatAccount = true;
                }
                if (!isFormatAccount) {
                    mSelectCountryView.setVisibility(GONE);
                    updateTextLeftPadding(0);
                } else {
                    if (!PatternUtils.matchMobileSimple(account)) {
                        mSelectCountryView.setVisibility(GONE);
                        updateTextLeftPadding(0);
                    } else {
                        // Acts only on the GONE-to-VISIBLE transition, so repeated edits to a
                        // phone number do not register more layout listeners.
                        if (mSelectCountryView.getVisibility() == GONE) {
                            // Re-applies the shown code; while the selector is still GONE,
                            // setCountryCode only sets the text and skips measuring.
                            String countryCode = mCountryCodeTextView.getText().toString();
                            setCountryCode(countryCode);
                            mSelectCountryView.setVisibility(VISIBLE);
                            // The selector's width is known only after layout, so a one-shot
                            // layout listener sets the padding to that width plus 8dp. For
                            // example, a 60px selector at density 2 gives 76px, and the listener
                            // then removes itself.
                            mCountryCodeTextView.getViewTreeObserver()
                                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            updateTextLeftPadding(
                                                    mSelectCountryView.getWidth() + DisplayUtil.dp2px(context, 8));
                                            mCountryCodeTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    });
                        }
                    }
                }

            }
        });
    }

    /**
     * The callback ignores a null country and a finishing activity, then stores the country. It
     * writes the mobile prefix only when no code is shown yet, so a code already set by
     * setCountryCode is kept.
     */
    private void readDefaultCountry() {
        DefaultCountryLoader.getCountryByArea(OpenClient.get().getOpen().getCurRegion(), (country) -> {
            if (country == null || getContext() == null || ((Activity) getContext()).isFinishing()) {
                return;
            }
            mCountry = country;
            if (!TextUtils.isEmpty(mCountryCodeTextView.getText().toString())) {
                return;
            }
            setCountryCode(country.mobilePrefix);
        });
    }

    /**
     * Only the start padding is set (the left padding before API 17), and the other three sides
     * are kept; a width of 0 puts text flush with the start.
     */
    private void updateTextLeftPadding(int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            etInviteAccount.setPaddingRelative(width, etInviteAccount.getPaddingTop(), etInviteAccount.getPaddingEnd(),
                    etInviteAccount.getPaddingBottom());
        } else {
            etInviteAccount.setPadding(width, etInviteAccount.getPaddingTop(), etInviteAccount.getPaddingRight(),
                    etInviteAccount.getPaddingBottom());
        }
    }

    public String getContent() {
        // Returns the raw text, untrimmed.
        return etInviteAccount.getEditableText().toString();
    }

    public String getCountryCode() {
        return mCountryCodeTextView.getText().toString();
    }

    public NearEditText getEditAccount() {
        return etInviteAccount;
    }

    /**
     * Reflects the outcome of the most recent text check, since that check alone sets the
     * selector's visibility.
     */
    public boolean isPhone() {
        return mSelectCountryView.getVisibility() == VISIBLE;
    }

    public void requestFocusEt() {
        etInviteAccount.requestFocus();
    }

    /**
     * Null or empty content is ignored and the current text stays; otherwise the text is set and
     * the delete icon is shown.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            etInviteAccount.setText(content);
            etInviteAccount.setDeleteDrawableVisible(true);
        }
    }

    /**
     * When the selector is showing, it is measured unconstrained at once, so the padding matches
     * the new code's width without waiting for layout.
     */
    public void setCountryCode(String code) {
        mCountryCodeTextView.setText(code);
        if (mSelectCountryView.getVisibility() != GONE) {
            mSelectCountryView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            updateTextLeftPadding(mSelectCountryView.getMeasuredWidth() + DisplayUtil.dp2px(mContext, 8));
        }
    }

    public void setHintText(String hintText) {
        etInviteAccount.setHint(hintText);
    }


    /**
     * Clickable shows the region indicator. Non-clickable hides it and sets the code text's
     * padding to 8dp at the right and 0 on the other sides.
     */
    public void setRegoinClickable(boolean clickable) {
        mSelectCountryView.setClickable(clickable);
        if(clickable){
            mTvRegion.setVisibility(View.VISIBLE);
        }else{
            mTvRegion.setVisibility(View.GONE);
            mCountryCodeTextView.setPadding(0,0,DisplayUtil.dp2px(getContext(), 8),0);
        }
    }

    /**
     * Called from the selector's click handler with the clicked view.
     */
    public interface SelectCountryViewClickListener{
        void onclick(View view);
    }

    /**
     * Receives each edited text before this view updates the selector.
     */
    public interface TextChangedListener{
        void afterTextChanged(Editable s);
    }
}
