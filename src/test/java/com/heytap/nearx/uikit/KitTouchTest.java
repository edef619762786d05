package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.internal.widget.InnerCheckBox;
import com.heytap.nearx.uikit.internal.widget.x_2;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.b_2;
import com.heytap.nearx.uikit.widget.NearScaleCardView;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;
import com.lanmenix.store.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The kit's touch rules: the account screens' check box, scale cards, half sheets and feedback link row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KitTouchTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    @Test
    public void privacyBoxTapChecksAPartBoxThenUnchecksAndTellsEachChange() {
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_account_login_privacy_help, null);
        NearCheckBox box = root.findViewById(R.id.cb_account_privacy);
        List<Integer> states = new ArrayList<>();
        box.setOnStateChangeListener((b, state) -> states.add(state));

        box.setState(InnerCheckBox.partialState);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(box.isChecked());
        box.setChecked(false);
        assertEquals(Arrays.asList(InnerCheckBox.partialState, InnerCheckBox.checkedState,
                InnerCheckBox.uncheckedState), states);
    }

    @Test
    public void privacyTipShowsOverTheBoxAndClosesAfterItsDelay() {
        AppCompatActivity activity = Robolectric.buildActivity(KitPanelTest.ThemedActivity.class).setup().get();
        b_2 early = new b_2(activity.getWindow());
        early.a0(new View(activity));
        assertFalse(early.isShowing());

        activity.setContentView(R.layout.fragment_account_login_privacy_help);
        ShadowLooper.idleMainLooper();
        b_2 tip = new b_2(activity.getWindow());
        tip.P(activity.getString(R.string.ac_ui_privacy_read_pre));
        tip.U(true);
        tip.N(1500L);
        tip.a0(activity.findViewById(R.id.cb_account_privacy));
        assertTrue(tip.isShowing());
        assertEquals(activity.getString(R.string.ac_ui_privacy_read_pre),
                ((TextView) tip.getContentView()).getText().toString());
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertTrue(tip.isShowing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertFalse(tip.isShowing());
    }

    @Test
    public void scaleCardShrinksWhilePressedAndClicksOnlyWhenEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NearScaleCardView card = new NearScaleCardView(activity);
        activity.setContentView(card, new FrameLayout.LayoutParams(200, 200));
        ShadowLooper.idleMainLooper();
        int[] clicks = {0};
        card.setOnClickListener(v -> clicks[0]++);

        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0.95f, card.getScaleX(), 0.001f);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1f, card.getScaleX(), 0.001f);
        assertEquals(1, clicks[0]);

        card.setEnabled(false);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1f, card.getScaleX(), 0.001f);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void feedbackRowPadsItselfAndItsSummaryLinkTakesTheTap() {
        Context themed = new ContextThemeWrapper(context, androidx.preference.R.style.PreferenceThemeOverlay);
        NearSpannablePreference preference = new NearSpannablePreference(themed);
        int[] taps = {0};
        SpannableString summary = new SpannableString("Read the privacy terms here");
        x_2 link = new x_2(themed);
        link.setStatusBarClickListener(() -> taps[0]++);
        summary.setSpan(link, 9, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        preference.setSummary(summary);
        View row = LayoutInflater.from(themed).inflate(preference.getLayoutResource(), new FrameLayout(themed), false);
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(row));
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 1080, row.getMeasuredHeight());

        assertEquals(Math.round(20 * themed.getResources().getDisplayMetrics().density), row.getPaddingStart());
        TextView text = row.findViewById(android.R.id.summary);
        float x = text.getTotalPaddingLeft() + text.getLayout().getPrimaryHorizontal(12);
        float y = text.getTotalPaddingTop() + text.getLayout().getLineBaseline(0) - 2;
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, taps[0]);
    }

    @Test
    public void halfLoginSheetStaysOnOutsideTapOnlyWhenTheScreenTakesTheTouch() {
        AppCompatActivity activity = Robolectric.buildActivity(KitPanelTest.ThemedActivity.class).setup().get();
        NearBottomSheetDialog kept = showSheet(activity);
        kept.setOutSideViewTouchListener((v, event) -> true);
        tapOutside(kept);
        assertTrue(kept.isShowing());

        NearBottomSheetDialog plain = showSheet(activity);
        tapOutside(plain);
        assertFalse(plain.isShowing());
    }

    private static NearBottomSheetDialog showSheet(AppCompatActivity activity) {
        NearBottomSheetDialog sheet = new NearBottomSheetDialog(activity);
        sheet.setContentView(new TextView(activity));
        sheet.show();
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    private static void tapOutside(NearBottomSheetDialog sheet) {
        View outside = sheet.findViewById(com.google.android.material.R.id.touch_outside);
        outside.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        outside.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }
}
