/*
 * Preference category that, when flagged as the first category, hides its top divider and applies
 * a fixed top padding when bound. The flag is read from the nxIsFirstCategory attribute,
 * defaulting to true, and can be changed later through setmIsFirst.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.platform.usercenter.account.userinfo.R;

public class ColorPreferenceCategoryEdit extends PreferenceCategory {

    private boolean mIsFirst;
    private int mPadding;

    public ColorPreferenceCategoryEdit(Context context) {
        this(context, null);
    }

    public boolean ismIsFirst() {
        return mIsFirst;
    }

    public ColorPreferenceCategoryEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearPreferenceCategory, 0, 0);
        // An absent attribute counts as first, so categories are treated as first unless the
        // layout says otherwise.
        mIsFirst = typedArray.getBoolean(R.styleable.NearPreferenceCategory_nxIsFirstCategory, true);
        mPadding = context.getResources().getDimensionPixelSize(R.dimen.NXsupport_preference_category_padding_top);
        typedArray.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (mIsFirst) {
            View topDivider = holder.itemView.findViewById(R.id.theme1_category_top_divider);
            // Layouts without the divider view are left untouched.
            if (topDivider != null) {
                topDivider.setVisibility(View.GONE);
                LinearLayout llParent = holder.itemView.findViewById(R.id.theme1_category_root);
                // Replaces all four paddings, so left, right and bottom become zero.
                llParent.setPadding(0, mPadding, 0, 0);
            }
        }
    }

    public void setmIsFirst(boolean mIsFirst) {
        // Takes effect at the next bind; nothing here triggers a rebind.
        this.mIsFirst = mIsFirst;
    }
}
