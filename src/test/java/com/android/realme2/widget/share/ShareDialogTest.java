/*
 * Opens the share sheet on a plain activity with a recording listener and taps every channel row.
 * It checks which listener method each position calls, in both the full list and the shorter list
 * that the isRussia flag gives. A dynamic proxy implements the listener by appending each called
 * method's name to `asked`, so the tests compare the order of calls rather than their effects.
 */
package com.android.realme2.widget.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The share sheet a post opens (PostDetailActivity's share button): its channels and what a tap asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> asked = new ArrayList<>();

    private ShareDialog.OnShareListener listener() {
        // Any listener method records its name and returns null, so no method needs to be written
        // out.
        InvocationHandler record = (proxy, method, args) -> {
            asked.add(method.getName());
            return null;
        };
        return (ShareDialog.OnShareListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ShareDialog.OnShareListener.class}, record);
    }

    private RecyclerView open(boolean isRussia) {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        // The second argument is false in every test here. Only isRussia varies.
        ShareDialog dialog = new ShareDialog(post, false, isRussia, listener());
        dialog.show();
        RecyclerView channels = dialog.findViewById(R.id.rv_content);
        // Measured at 1080 wide and at most 400 high, then laid out, so every row has a view
        // holder to click.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 1080, 400);
        shadowOf(Looper.getMainLooper()).idle();
        return channels;
    }

    private static String name(RecyclerView channels, int position) {
        return ((TextView) channels.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void eachChannelAsksForItsOwnShare() {
        RecyclerView channels = open(false);
        // Without the flag there are five channels, and copy-link is the last.
        assertEquals(5, channels.getAdapter().getItemCount());

        for (int i = 0; i < 5; i++) {
            channels.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals(List.of("onShareWhatsApp", "onShareFacebook", "onShareTwitter", "onShareTelegram",
                "onCopyLink"), asked);
    }

    @Test
    public void inRussiaOnlyWhatsAppTelegramAndTheLinkAreOffered() {
        RecyclerView channels = open(true);
        // With the flag there are only three channels, and positions 1 and 2 are the Telegram
        // share and copy-link.
        assertEquals(3, channels.getAdapter().getItemCount());

        channels.findViewHolderForAdapterPosition(1).itemView.performClick();
        channels.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(List.of("onShareTelegram", "onCopyLink"), asked);
        // Position 1's row must show a non-empty channel name.
        assertTrue(name(channels, 1).length() > 0);
    }
}
