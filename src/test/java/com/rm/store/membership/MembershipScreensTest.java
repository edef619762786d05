/*
 * Drives the membership pages under Robolectric: the member card with its coupons and links, the
 * rights list by level, a right's detail, and the birthday step of the birthday gift. setUp
 * prepares the shop server and signs in. Each test scripts the answers its page requests, opens
 * the page and waits on loaded text before tapping; tearDown clears the session. The signed-out
 * test clears the session itself before opening anything, and the empty and failing list tests
 * check what the list hides.
 */
package com.rm.store.membership;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.startedBy;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.rowWith;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.view.CoinsStoreActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.membership.model.entity.MembershipInterestEntity;
import com.rm.store.membership.view.MembershipActivity;
import com.rm.store.membership.view.MembershipInterestDetailActivity;
import com.rm.store.membership.view.MembershipInterestListActivity;
import com.rm.store.membership.view.widget.BirthdayPickerDialog;
import com.rm.store.taskcenter.view.TaskCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The membership pages: the member's card (opened by the store's redirect), the list of rights by
 * level and a right's detail, where the birthday gift asks for the member's birthday.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MembershipScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theMembersCardShowsTheMemberAndTheirCoins() throws Exception {
        // Member info plus the coin coupon list; the coupon's exchangeFlag is false, the case the
        // card shows faded, and the card's tncRedirectType 2 with tncResource "13" sets where the
        // level explain icon leads.
        server.answer("in/v2/get/member/user/info", "{\"code\":200,\"data\":{\"userName\":\"Asha\","
                + "\"usedTime\":\"12\",\"availableIntegral\":\"350\",\"userMemberCard\":{\"levelName\":\"Gold\","
                + "\"growth\":120,\"tncRedirectType\":\"2\",\"tncResource\":\"13\"},"
                + "\"userMemberRightsList\":[{\"rightsName\":\"Free shipping\"}]}}")
                .answer("in/v2/coupon/center/integral/coupon/list", "{\"code\":200,\"data\":[{\"prizeTplName\":"
                        + "\"Ten off audio\",\"prizeType\":5,\"couponAmount\":10,\"integral\":90,\"exchangeFlag\":false}]}");

        MembershipActivity membership = open(MembershipActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "26", "", "mine"));

        assertTrue(waitForText(membership, "Asha"));
        assertTrue(showsText(membership.getWindow().getDecorView(), "350"));
        // The weekly task request goes out on load although no answer is scripted for it; only the
        // request itself is checked.
        assertTrue(server.asked().contains("/in/v2/task/center/getweek/task/messgae"));
        // A coupon the member's level can't take is faded as a whole card: its title, price and
        // coins lie inside the faded block.
        assertTrue(waitForText(membership, "Ten off audio"));
        View card = findText(membership.getWindow().getDecorView(), "Ten off audio");
        // Climbs from the coupon's title through its parents to the coupon card's id, and stops
        // with null at a parent that is not a View, so a title outside any card leaves card null
        // and fails the next check.
        while (card != null && card.getId() != R.id.ll_coupon_content) {
            card = card.getParent() instanceof View ? (View) card.getParent() : null;
        }
        assertNotNull(card);
        // Alpha 0.5 within 0.01, read on the card as a whole rather than on single labels.
        assertEquals(0.5f, card.getAlpha(), 0.01f);
        // 90 is the coin price and 10 the coupon amount; both must lie inside the faded card.
        assertTrue(showsText(card, "90") && showsText(card, "10"));
        tapText(membership.getWindow().getDecorView(), membership.getString(R.string.store_membership_get_more));
        assertEquals(TaskCenterActivity.class.getName(),
                shadowOf(membership).getNextStartedActivity().getComponent().getClassName());
        // The rights card's "All" opens the list of rights by level.
        View rights = findText(membership.getWindow().getDecorView(), membership.getString(R.string.store_interest));
        // The rights heading and its "All" link share a parent, so the tap is scoped to that
        // parent and no other "All" on the page can take it.
        tapText((View) rights.getParent(), membership.getString(R.string.all));
        assertEquals(MembershipInterestListActivity.class.getName(),
                shadowOf(membership).getNextStartedActivity().getComponent().getClassName());
        // The level's explain icon opens the page the card's terms name.
        tap(membership.findViewById(R.id.iv_level_explain));
        // The explain icon follows the card's terms fields; the rights list answer below uses the
        // same pair and leads to the same activity.
        assertEquals(CoinsStoreActivity.class.getName(),
                shadowOf(membership).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCardIsForSignedInMembersOnly() {
        StoreUserSession.getInstance().clear();

        // Clears nothing further; startedBy gives the intent the redirect started, or null when it
        // started none.
        Intent next = startedBy(a -> RmStoreActivityStartHelper.get().start(a, "2", "26", "", "mine"));

        // Passes when nothing starts or when another activity starts; only the card itself must
        // not open for a signed-out viewer.
        assertTrue(next == null || !MembershipActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void aLevelsRightsAreListedAndOpenTheirDetail() throws Exception {
        // One level, Gold, which is also the member's own level; its single right is unlocked and
        // carries the text the detail page must show.
        server.answer("in/v2/member/rights/all", "{\"code\":200,\"data\":[{\"levelName\":\"Gold\",\"levelCode\":2,"
                + "\"myLevelCode\":2,\"tncRedirectType\":2,\"tncResource\":\"13\",\"rightsList\":[{\"rightsName\":\"Free shipping\",\"rightsDesc\":\"On every order\","
                + "\"rightsIllustrate\":\"Orders ship free all year\",\"unlockStatus\":1}]}]}");

        MembershipInterestListActivity list = open(MembershipInterestListActivity.class,
                MembershipInterestListActivity::start);
        assertTrue(waitForText(list, "Free shipping"));
        assertTrue(showsText(list.getWindow().getDecorView(), "Gold"));
        tap(list.findViewById(R.id.iv_level_explain));
        assertEquals(CoinsStoreActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // The click goes on the content area of the row that shows the right's name.
        rowWith(list, "Free shipping").findViewById(R.id.cl_content).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MembershipInterestDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail page is built from the list's intent alone, so the right reaches it only
        // through that intent.
        MembershipInterestDetailActivity detail =
                Robolectric.buildActivity(MembershipInterestDetailActivity.class, next).setup().get();
        assertTrue(waitForText(detail, "Orders ship free all year"));
        // The detail must show the right's text and stay open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void anEmptyRightsListOffersToTryAgain() throws Exception {
        // A successful answer with an empty data array.
        server.answer("in/v2/member/rights/all", "{\"code\":200,\"data\":[]}");

        MembershipInterestListActivity list = open(MembershipInterestListActivity.class,
                MembershipInterestListActivity::start);

        // The retry label shows while the list itself is gone.
        assertTrue(waitFor(() -> list.findViewById(R.id.tv_try_again).isShown()));
        assertEquals(View.GONE, list.findViewById(R.id.xrv_content).getVisibility());
    }

    @Test
    public void aBirthdayPickedForTheBirthdayGiftIsSaved() throws Exception {
        // The birthday save answer succeeds with an empty data string.
        server.answer("in/v2/member/birthday/edit", "{\"code\":200,\"data\":\"\"}");
        MembershipInterestEntity gift = new MembershipInterestEntity();
        // With rightsType 4 the detail page offers the add birthday button tapped below.
        gift.rightsType = 4;
        gift.rightsName = "Birthday gift";
        MembershipInterestDetailActivity detail = open(MembershipInterestDetailActivity.class,
                a -> MembershipInterestDetailActivity.start(a, gift));

        detail.findViewById(R.id.tv_add_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof BirthdayPickerDialog && picker.isShowing());
        // The first confirm takes the picker's date; the second goes to whichever dialog is latest
        // after it, so that follow-up confirm must also be passed before the birthday is saved.
        picker.findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // Once saved, the add button is hidden while the bottom view stays visible.
        assertTrue(waitFor(() -> detail.findViewById(R.id.tv_add_birthday).getVisibility() == View.GONE));
        assertTrue(server.asked().contains("/in/v2/member/birthday/edit"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_view).getVisibility());
    }

    @Test
    public void aFailedRightsListHidesTheListAndSaysWhy() throws Exception {
        // Server error code with a message, which the page shows as a toast.
        server.answer("in/v2/member/rights/all", "{\"code\":500,\"msg\":\"busy\"}");

        MembershipInterestListActivity list = open(MembershipInterestListActivity.class,
                MembershipInterestListActivity::start);
        // The result of the wait is ignored; the assertion below still fails if the toast never
        // comes.
        waitFor(() -> "busy".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.findViewById(R.id.xrv_content).getVisibility());
    }
}
