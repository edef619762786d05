package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The kit's button and toolbar as the account screens use them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitBarsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void buttonTakesTheDisableColourWhileDisabled() {
        NearButton button = new NearButton(activity);
        button.setButtonDrawableColor(0xFF1E88E5);
        button.setButtonDisableColor(0xFFBDBDBD);
        GradientDrawable background = (GradientDrawable) button.getBackground();

        int[] enabled = {android.R.attr.state_enabled};
        int[] disabled = {-android.R.attr.state_enabled};
        assertEquals(0xFF1E88E5, background.getColor().getColorForState(enabled, 0));
        assertEquals(0xFFBDBDBD, background.getColor().getColorForState(disabled, 0));
    }

    @Test
    public void centredTitleSitsInTheMiddleOfTheBar() {
        NearToolbar toolbar = new NearToolbar(activity);
        toolbar.setTitle("Settings");
        toolbar.setIsTitleCenterStyle(true);
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        toolbar.layout(0, 0, 1000, 120);

        TextView title = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                title = (TextView) toolbar.getChildAt(i);
            }
        }
        assertEquals(500, (title.getLeft() + title.getRight()) / 2, 1);
    }
}
