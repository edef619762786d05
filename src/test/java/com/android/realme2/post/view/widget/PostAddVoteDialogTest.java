/*
 * Drives the add-vote dialog directly through its listener and checks that Complete stays disabled
 * and sends nothing until a title, two option texts and a deadline are all set. The test then
 * checks that one tap on Complete delivers a single AddVoteEntity holding the title and both
 * options. The deadline is set through onDeadlineSelect rather than through a date picker.
 */
package com.android.realme2.post.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.post.model.entity.AddVoteEntity;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;
import com.rm.store.common.StoreScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The add-vote dialog (nothing in the program opens it; opened here as a post editor would). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostAddVoteDialogTest {

    @Test
    public void completeWaitsForTitleOptionsAndDeadline() {
        Application app = RuntimeEnvironment.getApplication();
        // The context holder and the core manager are set up before any dialog view is built.
        AppContextHolder.init(app);
        CommunityCoreManager.get().init(app);
        AppCompatActivity editor = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<AddVoteEntity> added = new ArrayList<>();
        PostAddVoteDialog dialog = new PostAddVoteDialog(editor, new PostAddVoteDialog.AddVoteListener() {
            public void onVoteTypeSelect() { }
            public void onVoteImagePick(int position) { }
            public void onAddVoteCancel() { }
            // Only completions are recorded. The other callbacks do nothing, so a stray call would
            // go unnoticed.
            public void onAddVoteComplete(AddVoteEntity voteEntity) {
                added.add(voteEntity);
            }
        });
        dialog.show();
        // Lets the dialog's layout and option list finish building before any views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView complete = dialog.findViewById(R.id.tv_complete);
        assertEquals(editor.getString(R.string.str_add_vote_complete), complete.getText().toString());
        assertFalse(complete.isEnabled());
        // Complete stands in the title row, clear of the vote type's value below it.
        StoreScreens.apart(dialog.findViewById(R.id.tv_cancel), dialog.findViewById(R.id.tv_title), complete,
                dialog.findViewById(R.id.tv_type_value));
        // Touching a disabled Complete must not reach onAddVoteComplete.
        StoreScreens.touch(complete);
        assertTrue(added.isEmpty());

        ((EditText) dialog.findViewById(R.id.et_title)).setText("Best lens?");
        RecyclerView options = dialog.findViewById(R.id.rv_option);
        // The option list starts with two rows, and the hint numbers them from 1.
        EditText first = options.getChildAt(0).findViewById(R.id.et_option);
        assertEquals("Option 1", first.getHint().toString());
        first.setText("Wide");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option)).setText("Tele");
        // 86_400_000 ms is one day, so the deadline lies in the future.
        dialog.onDeadlineSelect(new Date(System.currentTimeMillis() + 86_400_000L));
        // Complete turns on only after the title, both options and the deadline are set.
        assertTrue(complete.isEnabled());
        StoreScreens.touch(complete);

        assertEquals(1, added.size());
        assertEquals("Best lens?", added.get(0).title);
        assertEquals(2, added.get(0).items.size());
    }
}
