/*
 * Opens ComplaintActivity from a bare post activity, answers the report path on ShopServer, and
 * follows a report from choosing a type and typing a reason to the server's answer. A sent report
 * finishes the screen and starts ComplaintSubmittedActivity, which counts down and closes itself;
 * a refused one keeps the screen and shows the server's message. The submit button stays off until
 * both a type is chosen and the text is long enough.
 */
package com.android.realme2.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;
import com.rm.store.common.StoreScreens;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Reporting a post: the complaint screen sends the report to the community server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComplaintActivityTest {
    private ShopServer server;
    private String reportPath;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        // The community's hosts are read once per process (CommunityEnvHelper); an earlier test may
        // have read them before the stand-in ran, so they are read again.
        Field hosts = CommunityEnvHelper.class.getDeclaredField("mHelper");
        hosts.setAccessible(true);
        hosts.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CommunityCoreManager.get().init(app);
        CommunityCoreManager.get().initNeedNetworkSdk(new ArrayList<>());
        // The report path, like the others, starts with the lower-cased country code.
        reportPath = "/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/report";
    }

    private ComplaintActivity open() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes "42" and 1 as a post screen would; the tests read neither back.
        ComplaintActivity.start(post, "42", 1);
        Intent intent = shadowOf(post).getNextStartedActivity();
        return Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
    }

    private void submit(ComplaintActivity activity) {
        // Chooses the first type and types a 25-character reason, enough to turn submit on, before
        // the click.
        activity.selectType(0);
        ((EditText) activity.findViewById(R.id.et_content)).setText("spam links in every reply");
        activity.findViewById(R.id.tv_submit).performClick();
    }

    /** The colour a view's background fills it with in the view's present state. */
    private static int fill(View view) {
        // getCurrent picks the layer for the view's present state, and the cast assumes that layer
        // is a GradientDrawable; getColor gives its ColorStateList and the default colour stands
        // for it.
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sentReportOpensTheConfirmation() throws Exception {
        server.answer(reportPath, "{\"status\":\"success\",\"code\":0,\"data\":\"\"}");
        ComplaintActivity activity = open();
        TextView submitButton = activity.findViewById(R.id.tv_submit);
        // Submit starts off, and its colour now is kept to compare once it turns on.
        assertFalse(submitButton.isEnabled());
        int offFill = fill(submitButton);
        // A finger on a type shows it chosen.
        RecyclerView types = activity.findViewById(R.id.rv_type);
        View type = types.getChildAt(0).findViewById(R.id.tv_type);
        int unchosenFill = fill(type);
        StoreScreens.touch(type);
        // Runs 100 ms of main-looper time so the chosen state is drawn before the fill is read
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertNotEquals(unchosenFill, fill(types.getChildAt(0).findViewById(R.id.tv_type)));

        submit(activity);
        // A type plus the 25-character text are enough: submit is on and its fill differs from the
        // off colour.
        assertTrue(submitButton.isEnabled());
        assertNotEquals(offFill, fill(submitButton));
        // The screen finishing is the sign the server's success has been handled.
        waitFor(activity::isFinishing);

        // The report must be the last request the server saw.
        assertEquals(reportPath, server.asked().get(server.asked().size() - 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ComplaintSubmittedActivity.class.getName(), next.getComponent().getClassName());

        // The confirmation closes by itself after three seconds.
        ComplaintSubmittedActivity done = Robolectric.buildActivity(ComplaintSubmittedActivity.class, next).setup().get();
        // Still open after setup, so closing waits for the countdown rather than happening at
        // once.
        assertFalse(done.isFinishing());
        // Its button counts the seconds down.
        assertTrue(((TextView) done.findViewById(R.id.tv_confirm)).getText().toString().matches("OK \\(\\ds\\)"));
        // Four seconds of looper time pass the three-second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(done.isFinishing());
    }

    @Test
    public void refusedReportStaysAndShowsTheServersReason() throws Exception {
        server.answer(reportPath, "{\"status\":\"fail\",\"code\":400,\"message\":\"already reported\"}");
        ComplaintActivity activity = open();

        submit(activity);
        waitFor(() -> ShadowToast.showedToast("already reported"));

        assertTrue(ShadowToast.showedToast("already reported"));
        // A refusal leaves the screen open and starts no confirmation.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shortTextKeepsSubmitOff() {
        ComplaintActivity activity = open();
        // A chosen type with the 9-character text "too short" still keeps submit off, so the text
        // length alone holds it back here.
        activity.selectType(0);
        ((EditText) activity.findViewById(R.id.et_content)).setText("too short");

        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled());
    }
}
