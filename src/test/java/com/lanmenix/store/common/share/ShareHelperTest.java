/*
 * Opens the dialogs built by ShareHelper on a themed FragmentActivity and works them through their
 * RecyclerView of targets. The tests count items, read item names by adapter position, and click
 * items or the cancel view. They then check the clipboard and whether the dialog is still showing.
 * Setup fixes the region to India in English before ShareHelper.init, so the target lists checked
 * are the ones for that region.
 */
package com.lanmenix.store.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.common.share.SharePictureEntity;
import com.lanmenix.store.R;
import com.rm.base.app.helper.RegionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The share dialogs the store's pages open through ShareHelper: the share targets in order, and
 * the copy-link target, which copies the page's link and closes the dialog; the picture dialog
 * (the community's share listener), which has no link to copy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareHelperTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        ShareHelper.get().init();
        // The theme must be set before setup() inflates the activity's views, because a theme
        // applied afterwards does not reach views already built.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void copyLinkCopiesThePagesLinkAndCloses() {
        // The last argument is the heading shown in tv_share_title, and the third is the link the
        // copy-link target copies.
        Dialog dialog = ShareHelper.get().getShareDialog(activity, "Sale", "Big sale",
                "https://www.brand.example/event/sale", "", "Share to");
        assertNotNull(dialog);
        dialog.show();
        // Idling lets the RecyclerView lay out its items; findViewHolderForAdapterPosition returns
        // null for an item that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Share to", ((TextView) dialog.findViewById(R.id.tv_share_title)).getText().toString());
        RecyclerView targets = dialog.findViewById(R.id.rv_content);
        // Four targets in this region, with copy link last at position 3.
        assertEquals(4, targets.getAdapter().getItemCount());
        RecyclerView.ViewHolder copyLink = targets.findViewHolderForAdapterPosition(3);
        assertEquals(activity.getString(R.string.share_share_copy_link),
                ((TextView) copyLink.itemView.findViewById(R.id.tv_name)).getText().toString());

        // The click puts the link passed above into the primary clip and dismisses the dialog.
        copyLink.itemView.performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.hasPrimaryClip());
        assertEquals("https://www.brand.example/event/sale",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePictureDialogOffersTheAppsButNoLinkToCopy() {
        Dialog dialog = ShareHelper.get().getSharePictureDialog(activity,
                new SharePictureEntity().setImageUrl("https://www.brand.example/poster.png"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView targets = dialog.findViewById(R.id.rv_content);
        // Three targets and no copy-link item; position 2, the last, is the one named by
        // share_share_twitter.
        assertEquals(3, targets.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.share_share_twitter), ((TextView) targets
                .findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name)).getText().toString());
        // tv_cancel closes the dialog without choosing a target.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPictureDialogWithoutAPictureOnlyClosesOnATap() {
        // A null entity is accepted: the dialog still builds and shows its targets.
        Dialog dialog = ShareHelper.get().getSharePictureDialog(activity, null);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView targets = dialog.findViewById(R.id.rv_content);
        // With no picture to share, tapping the first target only dismisses the dialog, which is
        // all this test checks.
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(dialog.isShowing());
    }
}
