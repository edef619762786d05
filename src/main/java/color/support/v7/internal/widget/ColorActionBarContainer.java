/*
 * Picks action bar backgrounds by theme. When ThemeUtil.isColorTheme accepts the context, the
 * container takes its starting background from the ActionBar style's supportBackground attribute,
 * applies primary backgrounds directly as its own view background, and ignores stacked
 * backgrounds; otherwise both setters defer to ActionBarContainer.
 */
package color.support.v7.internal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;
import color.support.v7.appcompat.R;
import com.calvofen.support.util.ThemeUtil;

public class ColorActionBarContainer extends ActionBarContainer {
    private static final String TAG = "ActionBarTab:ColorActionBarContainer";
    private static final boolean ENABLED = true;

    private Drawable background = null;
    private final boolean split;

    public ColorActionBarContainer(Context context) {
        this(context, null);
    }

    public ColorActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 is the assertive live region mode.
        ViewCompat.setAccessibilityLiveRegion(this, 2);

        setContentDescription(null);

        // Fixed at construction; both background setters branch on this flag.
        split = ThemeUtil.isColorTheme(context);
        if (split) {
            // Use the support background from the ActionBar style instead of the default one
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);
            // Null when the attribute is absent, in which case the next call clears the view
            // background.
            background = a.getDrawable(R.styleable.ActionBar_supportBackground);
            a.recycle();

            setBackgroundDrawable(background);
        }
    }

    @Override
    public void setPrimaryBackground(Drawable bg) {
        if (split) {
            // Detach the old drawable so it stops invalidating or scheduling on this view.
            if (background != null) {
                background.setCallback(null);
                unscheduleDrawable(background);
            }
            background = bg;
            if (bg != null) {
                // Register this view so the new drawable's invalidations and animations reach it.
                bg.setCallback(this);
            }

            //给当前view设置background
            setBackgroundDrawable(bg);
        } else {
            super.setPrimaryBackground(bg);
        }
    }

    @Override
    public void setStackedBackground(Drawable bg) {
        // Under the color theme a stacked background is discarded.
        if (!split) {
            super.setStackedBackground(bg);
        }
    }

}
