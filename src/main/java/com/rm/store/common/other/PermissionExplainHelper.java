/*
 * Shows one explanation banner at the top of an activity's window while a system permission is
 * requested, and removes it once the result is back. The banner is a TextView added straight to
 * the decor view and found again by TAG, so showPermissionExplain reuses it on repeated calls and
 * only changes its text, while hidePermissionExplain removes it completely.
 */
package com.rm.store.common.other;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 申请系统权限时在页面顶部显示用途说明，权限结果返回后移除
 */
public class PermissionExplainHelper {

    private static final String TAG = "store_permission_explain";

    private PermissionExplainHelper() {
    }

    public static void showPermissionExplain(Activity activity, String explain) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView view = decor.findViewWithTag(TAG);
        // Built only on the first call per window, so a window never holds two banners; at density
        // 2.0 the 16dp padding is 32px, giving 96px on top and 32px on the other sides.
        if (view == null) {
            view = new TextView(activity);
            view.setTag(TAG);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    activity.getResources().getDisplayMetrics());
            view.setPadding(padding, padding * 3, padding, padding);
            view.setBackgroundColor(Color.WHITE);
            view.setTextColor(Color.parseColor("#333333"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        view.setText(explain);
        view.setVisibility(View.VISIBLE);
    }

    public static void hidePermissionExplain(Activity activity) {
        // Unlike showPermissionExplain there is no isFinishing check, so the banner is removed
        // from a finishing activity too.
        if (activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View view = decor.findViewWithTag(TAG);
        if (view != null) {
            decor.removeView(view);
        }
    }
}
