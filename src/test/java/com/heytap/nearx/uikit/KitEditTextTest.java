/*
 * Lays out a NearEditText with the delete right button in a plain activity and types a number. It
 * then taps inside the right compound area with a down/up pair, expecting the field to empty, the
 * deleted listener to fire once and delete to turn off.
 */
package com.heytap.nearx.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.heytap.nearx.uikit.widget.edittext.NearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KitEditTextTest {

    /**
     * A fixed 400 by 100 layout keeps the width and height used for the tap point from being zero.
     * measure(0, 0) passes UNSPECIFIED specs, and layout then sets the final bounds.
     */
    private NearEditText field(Activity activity) {
        NearEditText editText = new NearEditText(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(editText, new FrameLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        root.measure(0, 0);
        root.layout(0, 0, 400, 100);
        return editText;
    }

    @Test
    public void quickDeleteEmptiesTheFocusedField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NearEditText editText = field(activity);
        List<String> deleted = new ArrayList<>();
        editText.setRightButton(NearEditText.RIGHT_BUTTON_DELETE);
        editText.setTextDeletedListener(() -> deleted.add("deleted"));
        // Focus is requested before the text is set; delete is expected to be enabled only for a
        // focused field holding text.
        editText.requestFocus();
        editText.setText("13800001111");
        assertTrue(editText.isDeleteEnabled());

        long now = SystemClock.uptimeMillis();
        // For example, with width 400, right compound padding 60 and drawable padding 10, x is 400
        // - 60 + 10 + 2 = 352, just inside the delete drawable's area.
        float x = editText.getWidth() - editText.getCompoundPaddingRight() + editText.getCompoundDrawablePadding() + 2;
        float y = editText.getHeight() / 2f;
        // Both events go straight to onTouchEvent with the same down time, the up coming 50 ms
        // after the down, which makes one tap.
        editText.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        editText.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("", editText.getText().toString());
        assertEquals(List.of("deleted"), deleted);
        assertFalse(editText.isDeleteEnabled());
    }
}
