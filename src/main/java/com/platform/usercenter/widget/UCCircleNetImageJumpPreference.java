/*
 * A preference row with its own layout whose icon is loaded from a URL as a circle, or else from a
 * local drawable id. Both setters store their value and call notifyChanged. onBindViewHolder
 * applies the values when the row is bound.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.ac.support.widget.ViewExt;
import com.platform.usercenter.account.userinfo.R;

public class UCCircleNetImageJumpPreference extends NearPreference {
    private String mIconUrl;
    private int mIconDefaultResId;

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UCCircleNetImageJumpPreference(Context context) {
        super(context);
        init();
    }

    /**
     * All four constructors call this, so every instance uses the same layout.
     */
    private void init() {
        setLayoutResource(R.layout.widget_circle_net_image_preference);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView iconView = holder.itemView.findViewById(R.id.icon);
        if (iconView != null) {
            // A non-empty URL wins over the default id. With neither set, the image view is left
            // as it already is.
            if (!TextUtils.isEmpty(mIconUrl)) {
                ViewExt.setCircularImage(iconView, mIconUrl, 26);
            } else if (mIconDefaultResId > 0) {
                iconView.setImageResource(mIconDefaultResId);
            }
        }
    }

    public void setIconDefaultResId( int mIconDefaultResId) {
        this.mIconDefaultResId = mIconDefaultResId;
        notifyChanged();
    }

    public void setIconUrl(String iconUrl) {
        this.mIconUrl = iconUrl;
        notifyChanged();
    }
}
