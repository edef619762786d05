/*
 * A preference row for an address entry that also shows an address tag and a mobile number. Each
 * setter stores its string and calls notifyChanged. onBindViewHolder then shows each text, or
 * hides its view when the string is null or empty.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

public class UserAddressItemPreference extends NearPreference {
    private String mAddressTag;
    private String mMobile;

    public UserAddressItemPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserAddressItemPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public UserAddressItemPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UserAddressItemPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor uses this layout. onBindViewHolder needs it to contain the address_tag and
     * mobile views, because it uses them with no null check.
     */
    private void init() {
        setLayoutResource(R.layout.layout_preference_address_item);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        //地址tag
        TextView addressTag = holder.itemView.findViewById(R.id.address_tag);
        TextView mobile = holder.itemView.findViewById(R.id.mobile);
        // TextUtils.isEmpty treats null and "" alike, so an unset tag removes the view from the
        // layout.
        if(TextUtils.isEmpty(mAddressTag)){
            addressTag.setVisibility(View.GONE);
        }else {
            addressTag.setVisibility(View.VISIBLE);
            addressTag.setText(mAddressTag);
        }

        // 手机号
        if(TextUtils.isEmpty(mMobile)){
            // INVISIBLE, unlike the tag's GONE, keeps the number's space in the row even when
            // there is no number.
            mobile.setVisibility(View.INVISIBLE);
        }else {
            mobile.setVisibility(View.VISIBLE);
            mobile.setText(mMobile);
        }

    }

    public void setAddressTag(String mAddressTag) {
        this.mAddressTag = mAddressTag;
        notifyChanged();
    }

    public void setMobile(String mMobile) {
        this.mMobile = mMobile;
        notifyChanged();
    }
}
