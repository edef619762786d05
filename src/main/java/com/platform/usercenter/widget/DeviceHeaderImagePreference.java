/*
 * Header preference bound from one OnlineDevicesResult. setDevicesResult stores the result and
 * calls notifyChanged so the row is bound again. onBindViewHolder then loads the model image into
 * the icon through GlideManager and fills the title. Until a result is set, the layout is shown
 * without data.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.OnlineBean;
import com.platform.usercenter.support.glide.GlideManager;

import androidx.annotation.NonNull;
public class DeviceHeaderImagePreference extends NearPreference {
    /**
     * Null until setDevicesResult is called; bind skips filling the views while it is null.
     */
    private OnlineBean.OnlineDevicesResult mDevicesResult;

    public DeviceHeaderImagePreference(Context context) {
        super(context);
        init();
    }

    public DeviceHeaderImagePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeviceHeaderImagePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_device_detail_header);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView iconImg = (ImageView) holder.findViewById(R.id.icon);
        TextView titleTxt = (TextView) holder.findViewById(R.id.title);
        if (mDevicesResult == null) {
            return;
        }
        // Only the local device whose type equals "APK" gets the formatted title; every other
        // device shows its raw name.
        boolean isApkDevice = TextUtils.equals("APK", mDevicesResult.getDeviceType());
        GlideManager.getInstance().loadView(getContext(), mDevicesResult.getModelUrl(),
                0, 0, iconImg, 5);
        String deviceName = mDevicesResult.getDeviceName();
        if (mDevicesResult.isLocalDevice() && isApkDevice) {
            titleTxt.setText(getContext().getString(R.string.ac_userinfo_preference_online_device_title_format,
                    deviceName));
        } else {
            titleTxt.setText(deviceName);
        }
    }

    public void setDevicesResult(OnlineBean.OnlineDevicesResult result) {
        mDevicesResult = result;
        // Asks the preference to rebind so the views pick up the new result.
        notifyChanged();
    }
}
