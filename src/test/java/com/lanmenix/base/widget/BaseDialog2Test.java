/*
 * Checks that BaseDialog2 already has its owner activity when a subclass builds its content in its
 * own constructor, and that the dialog then shows.
 */
package com.lanmenix.base.widget;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDialog2Test {

    /** Like the start dialogs: the content is built in the constructor from the owner activity. */
    static class OwnerDialog extends BaseDialog2 {
        Activity seenOwner;

        OwnerDialog(Activity activity) {
            super(activity);
            // Runs right after super, so initView sees an owner only if the BaseDialog2
            // constructor set it.
            setContentView(initView());
        }

        @Override
        public View initView() {
            seenOwner = getOwnerActivity();
            TextView text = new TextView(seenOwner);
            text.setText("agree");
            return text;
        }
    }

    @Test
    public void contentIsBuiltWithTheOwnerActivityAndShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OwnerDialog dialog = new OwnerDialog(activity);
        assertSame(activity, dialog.seenOwner);
        dialog.show();
        assertTrue(dialog.isShowing());
    }
}
