/*
 * Static helpers shared by the store's Robolectric screen tests. prepare must run first: it resets
 * the server, drops StoreUrlConfig's cached instance, and initialises the context, region and
 * network client. It also keeps the server so waitForText can print the asked paths when a text
 * never appears. open starts a screen through the program's own starter from a throwaway activity
 * and builds the started activity with that intent. waitFor pumps the main looper until a
 * condition holds. The text lookups walk only visible views depth first, and tap, touch, apart and
 * onSheet assert what a user could actually see or reach.
 */
package com.rm.store.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;

import network.NetworkClientManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Test set-up shared by the store's screen tests: the shop server stand-in, the store's start as
 * the application does it, and a screen opened the way the program opens it (its start helper),
 * then run until it shows what the shop answered.
 */
public final class StoreScreens {

    /**
     * Kept from the last prepare call only for waitForText's diagnostic line; if prepare never
     * ran, "-" is printed instead.
     */
    private static ShopServer server;

    private StoreScreens() {
    }

    /** Starts (or resets) the shop server stand-in and points the store's hosts at it. */
    public static ShopServer prepare(String region) throws Exception {
        server = ShopServer.start();
        server.reset();
        // Sets StoreUrlConfig's static INSTANCE field to null by reflection, so any instance an
        // earlier test left there is dropped before the region is switched below.
        Field hosts = StoreUrlConfig.class.getDeclaredField("INSTANCE");
        hosts.setAccessible(true);
        hosts.set(null, null);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RegionHelper.get().switchLanguageAndRegion(region, "en");
        NetworkClientManager.getInstance().initClient("store");
        return server;
    }

    /** Signs a user in as the account's sign-in hands the store its cookie. */
    public static void signIn() {
        RmStoreCommonHelper.get().refreshUserInfo("cookie-1", "", 0, "", "", "", "", 0L);
    }

    /** The intent that {@code starter} starts from a plain activity. */
    public static Intent startedBy(Consumer<Activity> starter) {
        // A plain Activity, fully set up, serves as the launching context; the returned intent is
        // null if the starter started nothing.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Starts the screen through {@code starter} and brings it up, checking which screen it is. */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> starter) {
        Intent intent = startedBy(starter);
        // Fails with the screen's name when nothing was started, before the class-name check would
        // hit a null intent.
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent the starter produced, so its extras are what
        // the program itself sets.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until {@code done} holds (answers come from the network) or ~3 s pass. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of idle, check and a 10 ms sleep; it returns false rather than throwing, so
        // callers decide whether to assert.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Whether a shown text view under {@code view} contains {@code part}. */
    public static boolean showsText(View view, String part) {
        // Null-tolerant, and it stops at any view that is not VISIBLE, so text inside a hidden
        // parent never counts.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The latest dialog, shown and of {@code type}, once it shows {@code text} on its sheet. */
    public static Dialog shown(Class<? extends Dialog> type, String text) throws Exception {
        // The assertion's message is the dialog's toString; a null dialog prints "null" and fails
        // the isInstance check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
        assertTrue(waitFor(() -> showsText(dialog.getWindow().getDecorView(), text)));
        // After the text shows, the text view must also stand on a non-transparent background.
        onSheet(findText(dialog.getWindow().getDecorView(), text));
        return dialog;
    }

    /** Waits until the screen's window shows {@code part}. */
    public static boolean waitForText(Activity activity, String part) throws InterruptedException {
        // On failure it prints the screen's class, the paths asked so far and every visible
        // non-empty text, then returns false so the caller's assertion fails.
        boolean shown = waitFor(() -> showsText(activity.getWindow().getDecorView(), part));
        if (!shown) {
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println(activity.getClass().getSimpleName() + " lacks \"" + part + "\"; asked "
                    + (server == null ? "-" : server.asked()) + "; shows:" + texts);
        }
        return shown;
    }

    /**
     * Same visible-only walk as showsText, but it records every non-empty text as " [text]".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown text view under {@code view} whose text contains {@code part}, or null. */
    public static TextView findText(View view, String part) {
        // Returns the first match in depth-first child order, so with several matches the
        // outermost, earliest one wins.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the shown text {@code part} under {@code root} as a finger would: the text must be laid
     * out with a size, and the tap goes to the nearest view that listens for it.
     */
    public static void tapText(View root, String part) {
        View view = findText(root, part);
        assertNotNull("no text " + part, view);
        // A zero size means the text was never laid out, which a finger could not hit.
        assertTrue(part + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        // Climbs from the text to the nearest ancestor with a click listener; reaching a parent
        // that is not a View fails the test instead of tapping nothing.
        while (!view.hasOnClickListeners()) {
            assertTrue("nothing listens on " + part, view.getParent() instanceof View);
            view = (View) view.getParent();
        }
        // performClick calls the listener directly, so a view drawn on top does not block it; use
        // touch when that matters.
        view.performClick();
    }

    /**
     * Taps {@code view} as a user can: it must be shown, laid out with a size and show a text or
     * an image (itself or a child).
     */
    public static void tap(View view) {
        // Needs a size plus visible content from shows(), so an empty or blank view cannot be
        // tapped.
        assertTrue(view + " can't be seen", view.getWidth() > 0 && view.getHeight() > 0 && shows(view));
        view.performClick();
    }

    /**
     * True if the view or a visible descendant shows non-empty text or an ImageView holding a
     * drawable.
     */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The list row (a child of a RecyclerView) that shows {@code part}. */
    public static View rowWith(Activity activity, String part) {
        View view = findText(activity.getWindow().getDecorView(), part);
        assertNotNull("no text " + part, view);
        // Climbs until the parent is a RecyclerView; the text must sit inside one, otherwise a
        // cast to View fails once the climb passes the root.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Touches {@code view} as a finger does: it must be shown with a size, and the touch goes down
     * and up at its centre on its window, so it reaches whatever is drawn on top there.
     */
    public static void touch(View view) {
        assertTrue(view + " can't be seen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates; for example, a view at (40, 100) sized 200×60 is touched
        // at (140, 130).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Dispatching to the root view lets hit-testing pick whatever is drawn topmost at that
        // point, unlike performClick.
        View window = view.getRootView();
        // The centre must fall inside the window, otherwise the touch would land nowhere.
        assertTrue(view + " is off the screen", x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event is stamped 50 ms after the down, from the same down time, so the pair reads
        // as a single short press.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A View's click after ACTION_UP is posted to the main looper, so idling is what actually
        // runs the listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each view is shown with a size, and no two of them cover the same place on the window. */
    public static void apart(View... views) {
        Rect[] places = new Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            assertTrue(view + " can't be seen", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            places[i] = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            // Each new rectangle is checked against every earlier one. Rect.intersects treats
            // shared edges as apart, so (0,0,100,50) and (0,50,100,100) pass.
            for (int j = 0; j < i; j++) {
                assertTrue(views[j] + " " + places[j] + " and " + view + " " + places[i] + " overlap",
                        !Rect.intersects(places[i], places[j]));
            }
        }
    }

    /** The view stands on a colour of its own or of what holds it, not on a see-through window. */
    public static void onSheet(View view) {
        // Walks from the view up through parents that are Views; the first background with alpha
        // above 0 passes, so the view's own background counts too.
        for (View under = view; under != null; under = under.getParent() instanceof View ? (View) under.getParent() : null) {
            if (under.getBackground() != null && under.getBackground().getAlpha() > 0) {
                return;
            }
        }
        // Reached only when no view up to the root has a visible background.
        throw new AssertionError(view + " stands on no background");
    }
}
