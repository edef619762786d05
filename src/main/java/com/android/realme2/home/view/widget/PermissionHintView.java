/*
 * Shows a banner that inflates its own title and description layout, pads itself and fills a light
 * grey background, and then explains a permission on demand. show sets both texts from string
 * resources and tints the status bar to match the banner. hide removes the banner and sets the
 * status bar back to white. The three shortcut methods pick the title and description pairs for
 * camera, storage and video recording.
 */
package com.android.realme2.home.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.android.realme2.utils.AppBars;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;

public class PermissionHintView extends LinearLayout {

    public PermissionHintView(Context context) {
        this(context, null);
    }

    public PermissionHintView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PermissionHintView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Context context = getContext();

        // Inflation attaches the layout to this view, so show can later find tv_title and tv_desc
        // with findViewById on this view.
        inflate(context, R.layout.view_permission_hint, this);

        setGravity(Gravity.START);
        setOrientation(LinearLayout.VERTICAL);

        int paddingVertical = context.getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_12);
        int paddingHorizontal = context.getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_16);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        setBackgroundColor(context.getResources().getColor(R.color.color_e7e7e7));
    }

    public void hide() {
        setVisibility(GONE);
        AppBars.changeStatusColor(AppContextHolder.get(), Color.WHITE);
    }

    public void show(@StringRes int title, @StringRes int desc) {
        setVisibility(VISIBLE);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDesc = findViewById(R.id.tv_desc);
        tvTitle.setText(title);
        tvDesc.setText(desc);
        // The status bar colour is a literal here, while the background comes from a colour
        // resource, so changing one does not change the other.
        AppBars.changeStatusColor(AppContextHolder.get(), Color.parseColor("#E7E7E7"));
    }

    public void showCameraHint() {
        this.show(R.string.str_camera_permission_title, R.string.str_camera_permission_desc);
    }

    public void showExternalHint() {
        this.show(R.string.str_external_permission_title, R.string.str_external_permission_desc);
    }

    public void showVideoRecordHint() {
        // Reuses the camera title and pairs it with a video recording description.
        this.show(R.string.str_camera_permission_title, R.string.str_video_record_permission_desc);
    }
}
