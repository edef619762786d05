/*
 * Base activity that inflates a subclass's view binding as its content, pads the decor view to the
 * system bar insets on Android 15 and later, and keeps the status bar icon mode in step with night
 * mode. The parent drives creation and calls the no-argument setContentView hook, which inflates
 * through getViewBinding and then installs the inset listener. Subclasses tune that listener
 * through isDealEdgeTop, isDealEdgeBottom and isDealIme. Language lookups go to the app's own
 * language helper, and finishing hides the shared loading indicator first.
 */
package com.android.realme2.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

import com.android.realme.utils.SimpleResultLauncher;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.LoadingHelper;
import com.lanmenix.base.app.ChannelChecker;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.rule.common.other.LanguageHelper;

public abstract class BaseActivity<VB extends ViewBinding>
        extends com.lanmenix.base.app.BaseActivity {

    protected VB mBinding;
    /**
     * Assigned in onCreate before the parent's onCreate runs, so it is already set when that code
     * executes.
     */
    protected SimpleResultLauncher<Intent, ActivityResult> mResultLauncher;

    protected abstract VB getViewBinding(LayoutInflater inflater);

    /**
     * Replaces the decor view's padding on every insets dispatch. Left and right always follow the
     * system bars; top and bottom follow them only when their flags allow. Returning the insets
     * unchanged lets child views still receive them. Example on API 35 with isDealIme true: bars
     * top 96 and bottom 48, keyboard visible with bottom inset 900, gives bottom padding 900; with
     * the keyboard hidden it falls back to 48.
     */
    private void dealEdge() {
        if (getWindow().getDecorView() == null) return;

        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars());
            int top = isDealEdgeTop() ? insets.top : 0;
            int bottom = isDealEdgeBottom() ? insets.bottom : 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && isDealIme()) {
                int imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                boolean isImeShow = windowInsets.isVisible(WindowInsetsCompat.Type.ime());
                v.setPadding(insets.left, top, insets.right, isImeShow ? imeHeight : bottom);
            } else {
                v.setPadding(insets.left, top, insets.right, bottom);
            }
            return windowInsets;
        });
    }

    @Override
    public void finish() {
        LoadingHelper.hideMaterLoading();
        super.finish();
    }

    /**
     * Subclasses return true to have the bottom padding follow the keyboard height while it is
     * shown; this only takes effect on API 35 and later.
     */
    public boolean isDealIme() {
        return false;
    }

    public boolean isDealEdgeTop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    public boolean isDealEdgeBottom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * Besides answering, this sets AppCompat's process-wide default night mode to follow the
     * system when the channel check passes.
     */
    @Override
    public boolean isSupportNightModel() {
        if (ChannelChecker.getInstance().isRealmeChannel()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Re-picks dark or light status bar styling from the current night mode, because a change
        // handled here does not recreate the activity.
        super.onConfigurationChanged(newConfig);

        if (ScreenUtils.isNightMode(this)) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mResultLauncher = SimpleResultLauncher.get(this);
        super.onCreate(savedInstanceState);
        if (ScreenUtils.isNightMode(this)) {
            StatusBarUtil.setDarkMode(this);
        } else {
            StatusBarUtil.setLightMode(this);
        }
    }

    @Override
    public void setContentView() {
        // With a null binding, no content is set and no inset listener is installed; the listener
        // is added only after the content exists.
        mBinding = getViewBinding(getLayoutInflater());
        if (mBinding != null) {
            setContentView(mBinding.getRoot());
            dealEdge();
        }
    }

    @Override
    public LanguageHelper getLanguageHelper() {
        // A new helper is built on each call. switchLanguage ignores its language argument and
        // only forwards the country as a region change.
        return new LanguageHelper() {
            @Override
            public void switchLanguage(String language, String country) {
                CommunityCoreManager.get().changeRegion(country);
            }

            @Override
            public String getLanguageCode() {
                return com.android.realme.utils.helper.LanguageHelper.get().getLanguageCode();
            }

            @Override
            public String getRegionCode() {
                return com.android.realme.utils.helper.LanguageHelper.get().getRegionFromCountryCode();
            }

            @Override
            public Context updateLanguageWithSetting(Context context) {
                return com.android.realme.utils.helper.LanguageHelper.get().attachBaseContext(context);
            }
        };
    }

}
