/*
 * Dialog base that pads its window's decor view to the system bar insets. Top and bottom padding
 * is applied only when the edge flags allow, which by default means Android 15 and later.
 */
package com.android.realme2.app.base;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

public abstract class BaseDealEdgeDialog<VB extends ViewBinding> extends BaseDialog<VB> {

    public BaseDealEdgeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // This runs after BaseDialog's constructor, including its init() call. The flags are read
        // inside the listener when insets arrive, so subclass overrides still apply.
        // BaseDialog.show() zeroes the decor padding, and this listener sets it again whenever
        // insets are next dispatched.
        dealEdge();
    }

    private void dealEdge() {
        if (getWindow() == null) return;

        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(),
                new OnApplyWindowInsetsListener() {
                    @NonNull
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(@NonNull View v,
                            @NonNull WindowInsetsCompat windowInsets) {
                        Insets insets = windowInsets.getInsets(
                                WindowInsetsCompat.Type.systemBars());
                        int top = isDealEdgeTop() ? insets.top : 0;
                        int bottom = isDealEdgeBottom() ? insets.bottom : 0;
                        v.setPadding(insets.left, top, insets.right, bottom);
                        return windowInsets;
                    }
                });
    }

    public boolean isDealEdgeTop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    public boolean isDealEdgeBottom() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

}
