/*
 * Exercises the community video stream end to end, against a local ShopServer that answers the
 * stream, product and comment requests with canned JSON. open asks the community manager to start
 * the stream from a plain activity, reads back the intent it started and builds
 * VideoStreamActivity from that intent. Tests poll the main looper until the asynchronous loads
 * reach the RecyclerView, then check the rows, the error page, the like and buy controls, and the
 * comment, input and replies dialogs. setUp clears the cached URL config and sets up the context,
 * network client and manager before any activity opens. Tests that need a signed-in viewer
 * re-initialise the manager before opening.
 */
package com.rm.community.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;
import com.rm.community.common.other.RmCommunityFunctionListener;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.common.StoreScreens;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;

import network.NetworkClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The video stream the store opens for a thread (RmCommunityManager.startToVideoStreamActivity, from
 * a store link or web page), filled from the community server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoStreamActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        // The community host is read once per process (StoreUrlConfig); read it again here.
        Field hosts = StoreUrlConfig.class.getDeclaredField("INSTANCE");
        hosts.setAccessible(true);
        hosts.set(null, null);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NetworkClientManager.getInstance().initClient("store");
        RmCommunityManager.get().init(new RmCommunityFunctionListener());
        // The thread's products are asked for once the first video shows; none here.
        server.answer("/api/store-app/products/41", "{\"status\":\"success\",\"code\":0,\"data\":\"[]\"}");
    }

    private VideoStreamActivity open() {
        Activity store = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric the start is only recorded on the caller, so the intent is read back
        // from its shadow and used to build the real activity.
        RmCommunityManager.get().startToVideoStreamActivity(store, "41", (byte) 1);
        Intent intent = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(VideoStreamActivity.class, intent).setup().get();
    }

    /**
     * Same polling as the discover test: up to 200 rounds of 25 ms, about five seconds, running
     * main-looper work each round. It does not fail on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheThreadsVideosOnePerPage() throws Exception {
        // Two videos on a single page; the first title carries an escaped newline.
        server.answer("/api/store-pond/video-stream", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":[{\"threadId\":\"41\",\"title\":\"Unboxing\\nthe phone\",\"likeCount\":9},"
                + "{\"threadId\":\"42\",\"title\":\"Camera test\"}],"
                + "\"page\":{\"currentPage\":1,\"totalPages\":1}}");
        VideoStreamActivity activity = open();
        RecyclerView videos = activity.findViewById(R.id.rv_content);
        // The wait is for exactly two, since totalPages is 1 and no further page should be added.
        waitFor(() -> videos.getAdapter().getItemCount() == 2);

        assertEquals(2, videos.getAdapter().getItemCount());
        // An explicit measure and layout at 720 by 1280 pixels makes the RecyclerView bind a
        // child, so getChildAt(0) below has a row to search.
        videos.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 720, 1280);
        TextView title = videos.getChildAt(0).findViewById(R.id.tv_title);
        // The newline in the first title comes back as a space in the row's title.
        assertEquals("Unboxing the phone", title.getText().toString());
        assertTrue(server.asked().contains("/api/store-pond/video-stream"));
    }

    @Test
    public void eachControlOverTheVideoStandsApartAndTakesAFinger() throws Exception {
        server.answer("/api/store-pond/video-stream", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":[{\"threadId\":\"41\",\"title\":\"Unboxing\",\"username\":\"Mia\",\"likeCount\":9,"
                + "\"commentCount\":3}],\"page\":{\"currentPage\":1,\"totalPages\":1}}");
        // The products payload is a JSON array inside a string, so its quotes are escaped twice,
        // once for JSON and once for Java.
        server.answer("/api/store-app/products/41", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":\"[{\\\"productSpuid\\\":\\\"p9\\\",\\\"productName\\\":\\\"Phone 9\\\","
                + "\\\"description\\\":\\\"Fast charge\\\"}]\"}");
        // Replaces the listener set in setUp with one whose isLogin returns true. This has to
        // happen before open, so that the page sees a signed-in viewer.
        RmCommunityManager.get().init(new RmCommunityFunctionListener() {
            @Override
            public boolean isLogin() {
                return true;
            }
        });
        VideoStreamActivity activity = open();
        RecyclerView videos = activity.findViewById(R.id.rv_content);
        // Waits until the single row is bound, its goods block is on screen and the goods title
        // has a width. At that point the products answer has been applied and laid out, so the
        // touches below can reach their targets.
        waitFor(() -> videos.getChildCount() == 1
                && videos.getChildAt(0).findViewById(R.id.ll_goods).isShown()
                && videos.getChildAt(0).findViewById(R.id.tv_title_goods).getWidth() > 0);
        View guide = activity.findViewById(R.id.view_guide);
        if (guide.isShown()) {
            // The first visit's guide covers the page until the member taps it away.
            StoreScreens.touch(guide);
        }
        View row = videos.getChildAt(0);
        TextView likes = row.findViewById(R.id.tv_like_num);
        View like = row.findViewById(R.id.iv_like_num);
        View comment = row.findViewById(R.id.iv_comment_num);
        TextView buy = row.findViewById(R.id.tv_buy_goods);
        assertEquals("@Mia", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(activity.getString(R.string.str_purchase), buy.getText().toString());
        // Two groups are checked: the avatar, the like and comment icons with their counts, then
        // the nickname, the titles, the goods texts and buy, together with the two icons beside
        // them.
        StoreScreens.apart(row.findViewById(R.id.iv_avatar), like, likes, comment, row.findViewById(R.id.tv_comment_num));
        StoreScreens.apart(row.findViewById(R.id.tv_nickname), row.findViewById(R.id.tv_title),
                row.findViewById(R.id.tv_title_goods), row.findViewById(R.id.tv_description_goods), buy, like, comment);

        // A finger on the heart reaches it, not the double-tap layer over the video: one more like.
        StoreScreens.touch(like);
        // The stream answer gave 9 likes, and one touch on the heart makes 10.
        assertEquals("10", likes.getText().toString());
        // Buy opens the product's purchase sheet.
        StoreScreens.touch(buy);
        // The purchase sheet is started as an activity from the stream page and read back through
        // the page's shadow.
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sheet);
        assertEquals(com.rm.store.buy.view.ProductDetailDialogActivity.class.getName(), sheet.getComponent().getClassName());
    }

    @Test
    public void refusedStreamShowsTheErrorPage() throws Exception {
        // A fail status with code 500; the error view should show, the loading view should be gone
        // and no rows should be added.
        server.answer("/api/store-pond/video-stream", "{\"status\":\"fail\",\"code\":500,\"message\":\"stream gone\"}");
        VideoStreamActivity activity = open();
        LoadBaseView base = activity.findViewById(R.id.view_base);
        waitFor(() -> base.getErrorView().getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, base.getErrorView().getVisibility());
        assertEquals(View.GONE, base.getLoadingView().getVisibility());
        RecyclerView videos = activity.findViewById(R.id.rv_content);
        // A refused answer adds nothing to the adapter.
        assertEquals(0, videos.getAdapter().getItemCount());
    }
    @Test
    public void writeOnTheCommentsOpensTheInputDialog() throws Exception {
        server.answer("/api/store-pond/video-stream", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":[{\"threadId\":\"41\",\"title\":\"Unboxing\",\"commentCount\":0}],"
                + "\"page\":{\"currentPage\":1,\"totalPages\":1}}");
        // An empty comment list on a thread with commentCount 0. openCommentsOfTheOnlyVideo allows
        // for an input dialog that may already sit over the comments in this case.
        server.answer("/api/comment", "{\"status\":\"success\",\"code\":0,\"data\":[],"
                + "\"page\":{\"currentPage\":1,\"totalPages\":1}}");
        // A signed-in member (the host's sign-in says so).
        RmCommunityManager.get().init(new RmCommunityFunctionListener() {
            @Override
            public boolean isLogin() {
                return true;
            }
        });
        android.app.Dialog comments = openCommentsOfTheOnlyVideo();
        // Waiting for the comment request and then idling once more lets its answer be applied
        // before the write button is clicked.
        waitFor(() -> server.asked().contains("/api/comment"));
        shadowOf(Looper.getMainLooper()).idle();
        comments.findViewById(R.id.tv_comment_write).performClick();
        // The most recently shown dialog is expected to be the one the write click opened.
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();

        assertTrue(input instanceof com.rm.community.comment.view.CommentInputDialog);
        assertTrue(input.isShowing());
        // Send shows its label beside the text box, and a finger on it sends the comment.
        ((android.widget.EditText) input.findViewById(R.id.edit_content)).setText("Nice phone");
        shadowOf(Looper.getMainLooper()).idle();
        TextView send = input.findViewById(R.id.tv_send);
        assertEquals(input.getContext().getString(R.string.str_send), send.getText().toString());
        StoreScreens.apart(input.findViewById(R.id.edit_content), send, input.findViewById(R.id.view_line_close));
        // The same path is answered again just before sending, so the post gets back the new
        // comment, whose text the comments dialog must then show.
        server.answer("/api/comment", "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":\"c9\",\"threadId\":\"41\","
                + "\"contentRaw\":\"Nice phone\"}}");
        StoreScreens.touch(send);
        waitFor(() -> StoreScreens.findText(comments.getWindow().getDecorView(), "Nice phone") != null);
        assertNotNull(StoreScreens.findText(comments.getWindow().getDecorView(), "Nice phone"));
    }

    /** On a phone's screen, whose height leaves the page in sight above the comment sheet. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aCommentShowsTwoRepliesAndItsHintOpensAllOfThem() throws Exception {
        // The thread counts 6 comments. The one comment listed has totalElements 5 replies but
        // carries only two in its content, so the row can show two replies plus a hint for all
        // five.
        server.answer("/api/store-pond/video-stream", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":[{\"threadId\":\"41\",\"title\":\"Unboxing\",\"commentCount\":6}],"
                + "\"page\":{\"currentPage\":1,\"totalPages\":1}}");
        server.answer("/api/comment", "{\"status\":\"success\",\"code\":0,\"data\":[{\"id\":\"c1\",\"threadId\":\"41\","
                + "\"contentRaw\":\"Great phone\",\"pageReplies\":{\"totalElements\":5,\"totalPages\":1,\"content\":["
                + "{\"id\":\"r1\",\"contentRaw\":\"Agreed\",\"author\":{\"username\":\"Mei\"}},"
                + "{\"id\":\"r2\",\"contentRaw\":\"Too big\",\"author\":{\"username\":\"Omar\"}}]}}],"
                + "\"page\":{\"currentPage\":1,\"totalPages\":1}}");
        android.app.Dialog comments = openCommentsOfTheOnlyVideo();
        waitFor(() -> StoreScreens.findText(comments.getWindow().getDecorView(), "Great phone") != null);

        View row = StoreScreens.findText(comments.getWindow().getDecorView(), "Great phone");
        StoreScreens.onSheet(row);
        // Climbs from the text view to the row held directly by the RecyclerView, so that the
        // reply views are looked up within that row only.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View second = row.findViewById(R.id.cl_reply2);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertNotNull(StoreScreens.findText(second, "Too big"));
        View more = row.findViewById(R.id.ll_other_hint);
        TextView moreText = StoreScreens.findText(more, "replies");
        // The hint counts totalElements, 5, not the two replies sent inline.
        assertEquals("View 5 replies", moreText.getText().toString());
        more.performClick();

        android.app.Dialog replies = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(replies instanceof com.rm.community.comment.view.CommentRepliesDialog);
        assertTrue(replies.isShowing());
        // The replies dialog's header shows the same total, 5, in brackets.
        assertEquals("(5)", ((TextView) replies.findViewById(R.id.tv_num_comment)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        StoreScreens.onSheet(StoreScreens.findText(replies.getWindow().getDecorView(), "Agreed"));
        // A finger on the dimmed page above the sheet closes the replies; the close icon, the comments.
        StoreScreens.touch(replies.findViewById(R.id.view_bg_all));
        // Only the replies dialog closes here; the comments dialog stays open until its own close
        // icon is touched.
        assertFalse(replies.isShowing());
        StoreScreens.touch(comments.findViewById(R.id.iv_close));
        assertFalse(comments.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aReplyWrittenInTheRepliesAddsOneToTheThreadsCount() throws Exception {
        // Two replies with totalElements 2, on a thread counting 6 comments; the new reply should
        // raise the thread's count to 7.
        server.answer("/api/store-pond/video-stream", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":[{\"threadId\":\"41\",\"title\":\"Unboxing\",\"commentCount\":6}],"
                + "\"page\":{\"currentPage\":1,\"totalPages\":1}}");
        server.answer("/api/comment", "{\"status\":\"success\",\"code\":0,\"data\":[{\"id\":\"c1\",\"threadId\":\"41\","
                + "\"contentRaw\":\"Great phone\",\"pageReplies\":{\"totalElements\":2,\"totalPages\":1,\"content\":["
                + "{\"id\":\"r1\",\"contentRaw\":\"Agreed\",\"author\":{\"username\":\"Mei\"}},"
                + "{\"id\":\"r2\",\"contentRaw\":\"Too big\",\"author\":{\"username\":\"Omar\"}}]}}],"
                + "\"page\":{\"currentPage\":1,\"totalPages\":1}}");
        // Signed in before open, as in the input-dialog test, so the write button in the replies
        // dialog can send.
        RmCommunityManager.get().init(new RmCommunityFunctionListener() {
            @Override
            public boolean isLogin() {
                return true;
            }
        });
        android.app.Dialog comments = openCommentsOfTheOnlyVideo();
        waitFor(() -> StoreScreens.findText(comments.getWindow().getDecorView(), "Great phone") != null);
        View row = StoreScreens.findText(comments.getWindow().getDecorView(), "Great phone");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_other_hint).performClick();
        android.app.Dialog replies = org.robolectric.shadows.ShadowDialog.getLatestDialog();

        replies.findViewById(R.id.tv_comment_write).performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) input.findViewById(R.id.edit_content)).setText("Me too");
        // Answered again just before send, so the post returns the new reply, which is then
        // awaited in the replies dialog.
        server.answer("/api/comment", "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":\"r9\",\"threadId\":\"41\","
                + "\"contentRaw\":\"Me too\"}}");
        input.findViewById(R.id.tv_send).performClick();
        waitFor(() -> StoreScreens.findText(replies.getWindow().getDecorView(), "Me too") != null);

        // The stream's 6 plus the one reply gives 7 on the comments dialog's count, although the
        // reply was written in the replies dialog.
        assertEquals("(7)", ((TextView) comments.findViewById(R.id.tv_num_comment)).getText().toString());
    }

    /** Opens the stream, lays out its one video and taps its comment icon: the comments dialog. */
    private android.app.Dialog openCommentsOfTheOnlyVideo() throws Exception {
        VideoStreamActivity activity = open();
        RecyclerView videos = activity.findViewById(R.id.rv_content);
        // Exactly one video is expected, so the comment icon below belongs to the only row.
        waitFor(() -> videos.getAdapter().getItemCount() == 1);
        // Lay the stream out on the window, so a finger finds the comment icon over the video.
        waitFor(() -> videos.getChildCount() == 1 && videos.getChildAt(0).findViewById(R.id.iv_comment_num).getWidth() > 0);
        View guide = activity.findViewById(R.id.view_guide);
        if (guide.isShown()) {
            StoreScreens.touch(guide);
        }
        StoreScreens.touch(videos.getChildAt(0).findViewById(R.id.iv_comment_num));
        // An empty list may already have opened the input dialog over the comments.
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Matching by type finds the comments dialog whatever its place among the shown
            // dialogs.
            if (dialog instanceof com.rm.community.comment.view.CommentDialog) {
                return dialog;
            }
        }
        // With no CommentDialog shown the result is null, and callers fail on their first use of
        // it.
        return null;
    }
}
