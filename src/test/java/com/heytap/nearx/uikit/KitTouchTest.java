/*
 * Inflates and binds a NearSpannablePreference row whose summary holds a NearClickableSpan, then
 * lays it out 1080 px wide. Native graphics mode gives the text layout real glyph positions. The
 * test checks the row's start padding and then taps inside the linked words to count the link's
 * callback.
 */
package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The kit's touch rules: the account screens' feedback link row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KitTouchTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    @Test
    public void feedbackRowPadsItselfAndItsSummaryLinkTakesTheTap() {
        // PreferenceThemeOverlay is layered on top of the AppCompat theme so the preference
        // layout's theme attributes resolve.
        Context themed = new ContextThemeWrapper(context, androidx.preference.R.style.PreferenceThemeOverlay);
        NearSpannablePreference preference = new NearSpannablePreference(themed);
        int[] taps = {0};
        SpannableString summary = new SpannableString("Read the privacy terms here");
        NearClickableSpan link = new NearClickableSpan(themed);
        link.setStatusBarClickListener(() -> taps[0]++);
        // The span covers offsets 9 up to 22, exclusive, which is the words "privacy terms" in the
        // summary.
        summary.setSpan(link, 9, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        preference.setSummary(summary);
        View row = LayoutInflater.from(themed).inflate(preference.getLayoutResource(), new FrameLayout(themed), false);
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());

        // The expected start padding is 20 dp in pixels: 20 at density 1, and 53 at density 2.625,
        // because 52.5 rounds up.
        assertEquals(Math.round(20 * themed.getResources().getDisplayMetrics().density), row.getPaddingStart());
        TextView text = row.findViewById(android.R.id.summary);
        // Offset 12 lies inside the span, which covers 9 to 21. x is its horizontal position plus
        // the left padding, and y sits 2 px above the first line's baseline so it lands on that
        // line's glyphs.
        float x = text.getTotalPaddingLeft() + text.getLayout().getPrimaryHorizontal(12);
        float y = text.getTotalPaddingTop() + text.getLayout().getLineBaseline(0) - 2;
        // The events go through dispatchTouchEvent so the TextView's own touch handling sees them;
        // the single tap must count exactly once.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, taps[0]);
    }
}
