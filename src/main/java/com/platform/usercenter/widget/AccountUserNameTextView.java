/*
 * Shows a fixed, non-editable username with an optional country-code area and a clear icon. The
 * country-code area appears only when the username looks like a mobile number. That check runs
 * again whenever either the username or the code text is set. getText joins region and username
 * into one string.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.ac.utils.PatternUtils;
import com.platform.usercenter.account.R;

public class AccountUserNameTextView extends RelativeLayout {
    /**
     * Minimum username length before the mobile pattern is even tried.
     */
    private static final int       LENGTH = 6;
    private              TextView  mUsernameText;
    private              TextView  mCountryCodeTv;
    private              ViewGroup mCountryCodeView;
    private ImageView mClearUsernameIv;

    public AccountUserNameTextView(Context context) {
        super(context);
        init();
    }

    public AccountUserNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.layout_account_login_username_text, this);
        findView();
    }

    private void findView() {
        mUsernameText = findViewById(R.id.account_login_username_fix_tv);
        mCountryCodeView = findViewById(R.id.account_login_fix_username_region_fix_layout);
        mCountryCodeTv = findViewById(R.id.account_login__fix_username_region_fix_tv);
        mClearUsernameIv = findViewById(R.id.account_login_username_clear_fix_iv);
    }

    public void setUsernameText(String text) {
        mUsernameText.setText(text);
        changeCountryCodeVisibility(text);
    }

    public void setCountryCodeText(String text) {
        mCountryCodeTv.setText(text);
        // Visibility depends only on the username, so setting the code re-runs the check against
        // the username already shown.
        changeCountryCodeVisibility(mUsernameText.getText().toString());
    }

    private void changeCountryCodeVisibility(String text) {
        // The checks short-circuit: a 5-character name is hidden without consulting the pattern,
        // while a name of 6 or more characters shows the area only if
        // PatternUtils.matchMobileSimple accepts it.
        if (TextUtils.isEmpty(text)
            || (text.length() < LENGTH)
            || !PatternUtils.matchMobileSimple(text)
        ) {
            mCountryCodeView.setVisibility(GONE);
        } else {
            mCountryCodeView.setVisibility(VISIBLE);
        }
    }

    public String getUserName() {
        return mUsernameText.getText().toString();
    }

    public String getRegion() {
        return mCountryCodeTv.getText().toString();
    }

    public CharSequence getText() {
        CharSequence region = mCountryCodeTv.getText();
        StringBuilder temp = new StringBuilder();
        // The region comes first, then the username; region "+86" with username "123456" gives
        // "+86123456". Null parts become empty, and the region is included even while its view is
        // hidden.
        temp.append((null == region) ? "" : region.toString());
        CharSequence userName = mUsernameText.getText();
        temp.append((null == userName) ? "" : userName.toString());

        return temp.toString();
    }

    public void setImgClearListener(OnClickListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared through this
        // method.
        if (listener != null) {
            mClearUsernameIv.setOnClickListener(listener);
        }
    }
}
