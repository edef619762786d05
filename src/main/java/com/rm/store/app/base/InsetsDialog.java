/*
 * Pads a dialog's window decor view by the system bar insets so content stays clear of the status
 * and navigation bars when the window draws edge to edge. The constructor applies a fixed dialog
 * style and then registers an insets listener. Whenever insets are dispatched, the listener asks
 * three overridable hooks whether to apply top, bottom and keyboard padding. Subclasses change the
 * behaviour by overriding those hooks.
 */
package com.rm.store.app.base;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.lanmenix.base.widget.BaseDialog2;
import com.rm.store.R;

/**
 * 使用 WindowInsetsCompat 处理系统栏的全屏适配
 */
public abstract class InsetsDialog extends BaseDialog2 {
    public InsetsDialog(@NonNull Context context) {
        super(context, R.style.store_CommonDialogStyle);
        // Registering here gives every subclass the listener. The hooks are not read now; they are
        // read each time insets reach the decor view.
        setupWindowInsets();
    }

    private void setupWindowInsets() {
        // Without a window there is no decor view to pad, so no listener is installed.
        if (getWindow() == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(),
                new OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull
                    WindowInsetsCompat insets) {
                        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        // 按需为上下系统栏设置padding
                        int topInsets = 0;
                        int bottomInsets = 0;
                        // Left and right insets are always applied, while top and bottom stay zero
                        // unless a hook opts in. For example, a 24px status bar and a 48px
                        // navigation bar with both hooks false give padding (left, 0, right, 0).
                        if (isDealEdgeTop()) {
                            topInsets = systemBars.top;
                        }
                        if (isDealEdgeBottom()) {
                            bottomInsets = systemBars.bottom;
                        }
                        // A visible keyboard's bottom inset replaces the navigation bar inset
                        // rather than adding to it. For example, nav 48 and ime 300 give bottom
                        // padding 300, and nav 48 with the keyboard hidden gives 48, or 0 if
                        // isDealEdgeBottom is false.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
                                isDealIme()) {
                            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
                            int imeBottom = imeInsets.bottom;
                            boolean isIme =
                                    insets.isVisible(WindowInsetsCompat.Type.ime());
                            v.setPadding(systemBars.left, topInsets, systemBars.right,
                                    isIme ? imeBottom : bottomInsets);
                        } else {
                            v.setPadding(systemBars.left, topInsets, systemBars.right,
                                    bottomInsets);
                        }
                        // The insets are returned unconsumed, so child views still receive them
                        // after the decor view has been padded.
                        return insets;
                    }
                });
    }

    // 处理底部导航栏适配
    public boolean isDealEdgeBottom() {
        // By default this is true only on API 35 (Android 15) and later. Override it to force or
        // skip the bottom padding.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    // 处理顶部状态栏适配
    public boolean isDealEdgeTop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    // 处理软键盘适配
    public boolean isDealIme() {
        // Off unless a subclass overrides it. Even when true, keyboard padding applies only on API
        // 35 and later.
        return false;
    }
}
