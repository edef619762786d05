/*
 * Drives the live-show screens under Robolectric against a scripted shop server and checks what
 * each screen shows and which activity or service it starts next. Each test scripts the server's
 * answers first. It then opens a screen through the store's redirect helper, the screen's own
 * start method or a bare host activity, and only after that reads views, dialogs and the shadows'
 * started or stopped intents. setUp gets a fresh server from prepare, and tearDown clears the user
 * session so a test that signs in leaves no viewer behind for the next.
 */
package com.rm.store.live;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.BenefitPackageActivity;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.StoreScreens;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.view.FloatingWindowService;
import com.rm.store.live.view.LiveActivity;
import com.rm.store.live.view.LiveLandscapeActivity;
import com.rm.store.live.view.LiveNotStartedActivity;
import com.rm.store.live.view.widget.FloatLikeView;
import com.rm.store.live.view.widget.LiveSendMessageDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A live show's room (opened by the store's redirect) shows the show's state and closes the
 * show's floating window, and its product bag lists the show's products; a show not yet on air
 * hands over to its waiting room; the floating window leads back to the room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveScreensTest {

    /**
     * Scripted shop for the code "in"; every path answered below carries that same prefix.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
    }

    @After
    public void tearDown() {
        // The session is a singleton that outlives the test instance, so it is cleared after every
        // test, signed in or not.
        StoreUserSession.getInstance().clear();
    }

    /**
     * Builds a show in memory, without the server, for screens started directly with an entity;
     * only the status varies, and the floating-window and landscape tests pass 1.
     */
    private static LiveDetailEntity show(int status) {
        LiveDetailEntity show = new LiveDetailEntity();
        show.liveBaseId = "77";
        show.title = "Launch live";
        show.liveStatus = status;
        show.pullUrl = "https://live.example.test/77.flv";
        return show;
    }

    @Test
    public void theRoomShowsAnEndedShowAndClosesItsFloatingWindow() throws Exception {
        // The detail answer carries status 3, which the room shows with its end hint visible, as
        // the checks below confirm.
        server.answer("in/v2/live/detail", "{\"code\":200,\"data\":{\"liveStreamBase\":{\"liveBaseId\":\"77\","
                + "\"title\":\"Launch live\",\"liveStatus\":3}}}");

        // Opens the room through the redirect helper, with the show id inside its JSON parameter,
        // rather than through LiveActivity.start, so the redirect's reading of liveBaseId is
        // covered too.
        LiveActivity room = open(LiveActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "24", "{\"liveBaseId\":\"77\"}", "home"));

        // The title appears only once the detail answer is parsed, so waiting for it also makes
        // the view checks run after loading.
        assertTrue(waitForText(room, "Launch live"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_live_end_hint).getVisibility());
        // Opening the room stops the floating window service, and the application shadow records
        // that stop, so the next stopped service must be that class.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FloatingWindowService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void theFloatingWindowLeadsBackToTheRoom() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startFloatingWindow only records a service intent on the host activity; the service is
        // built from that same intent, so the show travels in its extras.
        FloatingWindowService.startFloatingWindow(from, show(1));
        Intent start = shadowOf(from).getNextStartedService();
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class, start).create().get();
        // Robolectric's buildService(...).create() runs only onCreate, so onStartCommand is called
        // by hand with the same intent.
        service.onStartCommand(start, 0, 1);

        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windowShadow = Shadow.extract(windows);
        // The window manager shadow lists views in the order they were added, so the last one is
        // the floating window this start added.
        List<View> shown = windowShadow.getViews();
        View floating = shown.get(shown.size() - 1);
        floating.performClick();
        // A click on the window starts the room from the service itself and carries the show id
        // under LiveActivity.EXTRA_LIVE_BASE_ID.
        Intent back = shadowOf(service).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("77", back.getStringExtra(LiveActivity.EXTRA_LIVE_BASE_ID));

        // Once the window is laid out, a finger closes it by its close icon.
        shadowOf(Looper.getMainLooper()).idle();
        StoreScreens.touch(floating.findViewById(R.id.iv_close));
        // Closing takes the view out of the window manager, which the shadow's list of views
        // confirms.
        assertTrue(!windowShadow.getViews().contains(floating));
    }

    @Test
    public void aFloatingWindowRestartedWithoutItsShowStopsItself() {
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().get();

        // A null intent, which Android passes when it restarts a sticky service, leaves no show to
        // display, so the service must stop itself.
        service.onStartCommand(null, 0, 1);

        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aLikeInTheLandscapeRoomOfAShowWithNoConfigIsCounted() {
        // The entity carries only the stream base with no other fields set, which is the no-config
        // case the test name covers.
        LiveEntity entity = new LiveEntity();
        entity.liveStreamBase = show(1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LiveLandscapeActivity.start(from, entity);
        // start only records the intent on the host, so the landscape room is built from that
        // recorded intent.
        LiveLandscapeActivity room = Robolectric.buildActivity(LiveLandscapeActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        room.findViewById(R.id.iv_live_like).performClick();

        // One tap on the like button takes the shown count to "1".
        assertTrue(showsText(room.findViewById(R.id.tv_live_like_num), "1"));
    }

    @Test
    public void aLikeArrivingBeforeTheRoomIsLaidOutFloats() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The like view is built in code and never attached or measured, so it has zero size when
        // the like arrives.
        FloatLikeView likes = new FloatLikeView(room);

        likes.addLikeView();

        // The like is still added as a child at zero width and height, one call giving exactly one
        // child.
        assertEquals(1, likes.getChildCount());
    }

    /**
     * Detail answer for show 77 with the status spliced in as a bare number: detail(3) yields
     * "liveStatus":3 and detail(0) a show not yet on air.
     */
    private static String detail(int status) {
        return "{\"code\":200,\"data\":{\"liveStreamBase\":{\"liveBaseId\":\"77\",\"title\":\"Launch live\","
                + "\"liveStatus\":" + status + "}}}";
    }

    @Test
    public void theProductBagListsTheShowsProducts() throws Exception {
        server.answer("in/v2/live/detail", detail(3));
        // One product with a benefit package config; that config gives its row the benefit package
        // label tapped at the end.
        server.answer("in/v2/live/product/list", "{\"code\":200,\"data\":[{\"productId\":\"P9\","
                + "\"productName\":\"Buds Live\",\"serialNumber\":1,\"benefitPackageConfig\":{\"actCode\":\"B1\"}}]}");
        LiveActivity room = open(LiveActivity.class, a -> LiveActivity.start(a, "77"));
        assertTrue(waitForText(room, "Launch live"));

        room.findViewById(R.id.iv_live_product_bag).performClick();

        // The bag opens as a dialog, so its decor view is searched; the products are not in the
        // room's own view tree.
        View bag = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The products arrive after the dialog shows, hence the wait before reading the name.
        assertTrue(waitFor(() -> showsText(bag, "Buds Live")));
        // Overlay drawing is allowed through Robolectric's settings shadow before the taps that
        // leave the room.
        ShadowSettings.setCanDrawOverlays(true);
        StoreScreens.tap(bag.findViewById(R.id.iv_car));
        // Both taps start activities from the room, so each is read in turn as the room's next
        // started activity, and the order of the taps matters.
        assertEquals(CartActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        StoreScreens.tapText(bag, room.getString(R.string.store_live_product_bag_benefit_package));
        assertEquals(BenefitPackageActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInViewerWritesAComment() throws Exception {
        // Signs in before the room opens; the comment tap is checked for a signed-in viewer.
        StoreScreens.signIn();
        server.answer("in/v2/live/detail", detail(3));
        LiveActivity room = open(LiveActivity.class, a -> LiveActivity.start(a, "77"));
        assertTrue(waitForText(room, "Launch live"));

        room.findViewById(R.id.tv_live_comment).performClick();

        Dialog send = ShadowDialog.getLatestDialog();
        // The latest dialog must be the send dialog and be showing; its send label is then read
        // from its own window.
        assertTrue(send instanceof LiveSendMessageDialog && send.isShowing());
        assertTrue(showsText(send.getWindow().getDecorView(), room.getString(R.string.store_live_comment_send)));
        ((EditText) send.findViewById(R.id.et_live_input_message)).setText("Hello from Pune");
        // Sending with text in the box dismisses the dialog.
        send.findViewById(R.id.tv_live_send_message).performClick();
        assertFalse(send.isShowing());
    }

    @Test
    public void theKeyboardsSendKeySendsTheComment() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LiveSendMessageDialog send = new LiveSendMessageDialog(room);
        List<String> sent = new ArrayList<>();
        // Collects every text handed to the listener, so the final list shows both what was sent
        // and how many times.
        send.setOnTextSendListener(sent::add);
        send.show();

        EditText input = send.findViewById(R.id.et_live_input_message);
        input.setText("Hello from Pune");
        // Fires the keyboard's send action on the field directly, with no button tap; the listener
        // must then hold a one-element list with the typed text.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertEquals("[Hello from Pune]", sent.toString());
    }

    @Test
    public void aShowNotYetOnAirOpensItsWaitingRoom() throws Exception {
        server.answer("in/v2/live/detail", detail(0));
        LiveActivity room = open(LiveActivity.class, a -> LiveActivity.start(a, "77"));
        // With status 0 the room finishes itself instead of playing, so the test waits on
        // isFinishing before reading its next intent.
        assertTrue(waitFor(room::isFinishing));

        Intent waiting = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveNotStartedActivity.class.getName(), waiting.getComponent().getClassName());
        // The waiting room is built from the intent the room started, and it must show the show's
        // title.
        LiveNotStartedActivity page = Robolectric.buildActivity(LiveNotStartedActivity.class, waiting).setup().get();
        assertTrue(waitForText(page, "Launch live"));
    }
}
