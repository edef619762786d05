/*
 * Base for store activities: it registers a result launcher during creation, pads the window's
 * decor view so content stays clear of the system bars and, on API 35 and above, the keyboard, and
 * hands all locale work to the RegionHelper singleton. Subclasses steer the padding by overriding
 * isDealEdgeTop, isDealEdgeBottom and isDealIme, which are read each time insets are applied.
 * Store activities never switch to a night theme.
 */
package com.rm.store.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.realme.utils.SimpleResultLauncher;
import com.lanmenix.base.app.BaseActivity;
import com.lanmenix.rule.common.other.LanguageHelper;
import com.rm.base.app.helper.RegionHelper;

/**
 * 商城页面基类：地区语言取自RegionHelper，不支持夜间模式，按需为系统栏留出内边距
 */
public abstract class StoreBaseActivity extends BaseActivity {

    private SimpleResultLauncher<Intent, ActivityResult> mResultLauncher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before super.onCreate, which already runs the subclass set-up.
        mResultLauncher = SimpleResultLauncher.get(this);
        super.onCreate(savedInstanceState);
        dealEdge();
    }

    /**
     * 启动页面并在返回时回调结果
     */
    public void launchActivityForResult(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        // Uses the launcher created in onCreate, so it must not be called before onCreate has run.
        mResultLauncher.launch(intent, callback);
    }

    private void dealEdge() {
        // With no window, no insets listener is installed and no padding is ever applied.
        if (getWindow() == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Left and right insets are always applied; top and bottom drop to 0 when the hook
            // declines, e.g. an 80px status bar with isDealEdgeTop false gives a top padding of 0.
            int top = isDealEdgeTop() ? insets.top : 0;
            int bottom = isDealEdgeBottom() ? insets.bottom : 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && isDealIme()) {
                int imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                boolean isImeShow = windowInsets.isVisible(WindowInsetsCompat.Type.ime());
                // While the keyboard is up, its height replaces the bottom inset instead of adding
                // to it: an ime height of 900 and a navigation bar of 48 give a bottom padding of
                // 900, and 48 again once the keyboard hides.
                v.setPadding(insets.left, top, insets.right, isImeShow ? imeHeight : bottom);
            } else {
                v.setPadding(insets.left, top, insets.right, bottom);
            }
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });
    }

    // 处理软键盘适配
    public boolean isDealIme() {
        return false;
    }

    // 处理顶部状态栏适配
    public boolean isDealEdgeTop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    // 处理底部导航栏适配
    public boolean isDealEdgeBottom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    @Override
    public boolean isSupportNightModel() {
        return false;
    }

    @Override
    public LanguageHelper getLanguageHelper() {
        // A new helper is built on every call; it holds no state of its own, since every method
        // reads or writes RegionHelper, and the context is refreshed in place and returned as is.
        return new LanguageHelper() {
            @Override
            public Context updateLanguageWithSetting(Context context) {
                RegionHelper.get().refreshRegionAndLanguage(context);
                return context;
            }

            @Override
            public void switchLanguage(String language, String country) {
                // Country is passed before language, the reverse of this method's own parameter
                // order.
                RegionHelper.get().switchLanguageAndRegion(country, language);
            }

            @Override
            public String getLanguageCode() {
                return RegionHelper.get().getLanguageCode();
            }

            @Override
            public String getRegionCode() {
                return RegionHelper.get().getRegionCode();
            }
        };
    }
}
