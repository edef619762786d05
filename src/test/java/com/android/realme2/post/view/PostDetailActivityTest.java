/*
 * Drives the post detail screen for post 7 end to end against a local ShopServer that answers
 * registered paths with fixed JSON and records every path asked. Each test registers its replies,
 * opens the activity through intentFor, then waits on the main looper until the view reflects the
 * reply before asserting. setUp clears the server and the cached community hosts so that every
 * request goes to this server, and signOut drops any member that signIn saved. Sign-in state lives
 * in the UserRepository singleton, so a test that needs a member calls signIn before or during the
 * screen's life.
 */
package com.android.realme2.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.home.view.SdkLoginActivity;
import com.android.realme2.mine.view.HomepageActivity;
import com.android.realme2.widget.share.ShareDialog;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;
import com.rm.store.common.StoreScreens;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** A post opened from the store (PostDetailActivity.intentFor), loaded from the community server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostDetailActivityTest {
    /**
     * Started and reset in every setUp before any answer is registered, so each test works only
     * from the replies it sets itself.
     */
    private ShopServer server;
    private String postPath;
    /**
     * The path prefix every community request carries. For example, a country code of "IN" gives
     * "/in/api/", and postPath then becomes "/in/api/thread/7".
     */
    private String api;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        // The community's hosts are read once per process (CommunityEnvHelper); an earlier test may
        // have read them before the stand-in ran, so they are read again.
        Field hosts = CommunityEnvHelper.class.getDeclaredField("mHelper");
        hosts.setAccessible(true);
        // The field is static, so the target object is null. Clearing it makes the next host
        // lookup build a new helper.
        hosts.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CommunityCoreManager.get().init(app);
        CommunityCoreManager.get().initNeedNetworkSdk(new ArrayList<>());
        // The country code is lower-cased because the server matches paths exactly.
        api = "/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/";
        postPath = api + "thread/7";
    }

    @After
    public void signOut() {
        // UserRepository is shared by every test in the process, so a member saved by signIn would
        // otherwise stay signed in for the next test.
        UserRepository.get().logOut();
    }

    /** Signs a member in as the community's sign-in keeps them (profile and token). */
    private static void signIn() {
        // The id "u5" is the same author id that the sent comment in
        // memberSendsACommentThatJoinsTheList carries back.
        MineInfoEntity member = new MineInfoEntity();
        member.id = "u5";
        UserRepository.get().saveCache(member);
        UserRepository.get().updateLocalToken("token-5");
    }

    /** Post 7, with {@code more} JSON fields added to its data, and no comments yet. */
    private void answerPost(String more) {
        // The comments request gets an empty list, so the comment section loads even when a test
        // only cares about the post.
        server.answer(api + "comment", "{\"status\":\"success\",\"code\":0,\"data\":[]}");
        // `more` is spliced in just before the data object's closing brace, so it must begin with
        // a comma, as in ",\"likeCount\":\"3\"". An empty string leaves only id, title, url and
        // author.
        server.answer(postPath, "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":7,\"title\":\"Battery tips\","
                + "\"url\":\"https://community.example/post/7\",\"author\":{\"userId\":\"u1\"}" + more + "}}");
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by `millis` and runs every task that falls due within
        // that time, such as delayed panel openings or popups.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private PostDetailActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // The id 7 passed here must match postPath ("thread/7"), or the screen asks for a path
        // that has no answer. setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(PostDetailActivity.class, PostDetailActivity.intentFor(app, 7L)).setup().get();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, which is about five seconds. On timeout it returns
        // quietly, so callers still assert on the condition afterwards. The sleep gives background
        // network threads time to finish, and idle() then runs the callbacks they posted to the
        // main thread.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadedPostShowsItsTitleAndViews() throws Exception {
        server.answer(api + "comment", "{\"status\":\"success\",\"code\":0,\"data\":[]}");
        // viewCount is sent as the string "12", and the view shows it verbatim.
        server.answer(postPath, "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":7,\"title\":\"Battery tips\","
                + "\"viewCount\":\"12\",\"contentRawEntities\":[],\"author\":{\"userId\":\"u1\",\"username\":\"Mia\"}}}");
        PostDetailActivity activity = open();
        TextView title = activity.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().toString().contains("Battery tips"));

        // The title only counts as loaded from the server if the thread path was actually
        // requested.
        assertTrue(server.asked().contains(postPath));
        assertTrue(title.getText().toString().contains("Battery tips"));
        TextView views = activity.findViewById(R.id.tv_view);
        assertEquals("12", views.getText().toString());
        // The author's avatar, name, the title and the views each stand in their own place, and a
        // finger on the avatar opens the author's homepage.
        View avatar = activity.findViewById(R.id.iv_avatar);
        TextView name = activity.findViewById(R.id.tv_name);
        waitFor(() -> avatar.isShown() && "Mia".contentEquals(name.getText()));
        StoreScreens.apart(avatar, name, title, views);
        StoreScreens.touch(avatar);
        Intent homepage = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), homepage.getComponent().getClassName());
    }

    @Test
    public void memberOpensAPostThatHasNoAuthor() throws Exception {
        signIn();
        server.answer(api + "comment", "{\"status\":\"success\",\"code\":0,\"data\":[]}");
        // The data carries no author object at all, so the screen must render the title without
        // the avatar and name data.
        server.answer(postPath, "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":7,\"title\":\"Battery tips\","
                + "\"contentRawEntities\":[]}}");
        PostDetailActivity activity = open();

        assertTrue(StoreScreens.waitForText(activity, "Battery tips"));
    }

    @Test
    public void refusedPostShowsTheErrorStateAndReason() throws Exception {
        // No comment answer is registered here. The refusal's message goes to a toast, the content
        // layout is made invisible, and the base error view is shown.
        server.answer(postPath, "{\"status\":\"fail\",\"code\":404,\"message\":\"post removed\"}");
        PostDetailActivity activity = open();
        waitFor(() -> ShadowToast.showedToast("post removed"));

        assertTrue(ShadowToast.showedToast("post removed"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cl_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_base).getVisibility());
    }
    @Test
    public void recommendedProductsShowAsPagesWithNameAndPrice() throws Exception {
        // This registers only the product list for post 7. The thread itself has no answer, so the
        // product pager has to fill in on its own.
        server.answer("/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/store-app/products/7",
                "{\"status\":\"success\",\"code\":0,\"data\":[{\"productSpuid\":\"9\",\"productName\":\"Phone 9\","
                + "\"productPrice\":\"199\",\"productCurrencySymbol\":\"$\"},{\"productSpuid\":\"10\",\"productName\":\"Buds\"}]}");
        PostDetailActivity activity = open();
        androidx.viewpager2.widget.ViewPager2 products = activity.findViewById(R.id.vp_product);
        // Both conditions are needed: the adapter can report two items before any page fragment is
        // attached to the manager.
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2
                && activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProductRecommendFragment));

        assertEquals(2, products.getAdapter().getItemCount());
        // findFirst takes the first ProductRecommendFragment in the manager's list, which holds
        // the first product.
        ProductRecommendFragment first = (ProductRecommendFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductRecommendFragment).findFirst().get();
        assertEquals("Phone 9", ((TextView) first.requireView().findViewById(R.id.tv_name)).getText().toString());
        // The shown price is the currency symbol followed by the price, so "$" and "199" give
        // "$199".
        assertEquals("$199", ((TextView) first.requireView().findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void memeGroupsFromTheServerBecomePickerPages() throws Exception {
        server.answer("/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/comment/comment-emoji/list",
                "{\"status\":\"success\",\"code\":0,\"data\":[{\"groupId\":\"g1\",\"totalSize\":2048,\"emojiList\":[]}]}");
        PostDetailActivity activity = open();
        View entrance = activity.findViewById(R.id.iv_emoji);
        waitFor(() -> entrance.getVisibility() == View.VISIBLE);
        entrance.performClick();
        // The panel opens 200 ms after the tap.
        idle(300);
        androidx.viewpager2.widget.ViewPager2 pages = activity.findViewById(R.id.emoji_picker).findViewById(R.id.vp_content);
        // The page fragment is attached after the panel opens, so the wait is on the fragment
        // rather than on the pager.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PictureListFragment));

        assertEquals(1, pages.getAdapter().getItemCount());
        PictureListFragment page = (PictureListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PictureListFragment).findFirst().get();
        // This checks only that the download-size text contains the digit 2 somewhere.
        assertTrue(((TextView) page.requireView().findViewById(R.id.tv_meme_download_size)).getText().toString().contains("2"));
    }

    @Test
    public void commentsOfThePostAreListedBelowIt() throws Exception {
        answerPost(",\"contentRawEntities\":[],\"commonCommentCount\":\"1\"");
        // This answer replaces the empty comment list that answerPost registered for the same
        // path. isLast true tells the list there is no further page to load.
        server.answer(api + "comment", "{\"status\":\"success\",\"code\":0,\"data\":[{\"id\":5,\"threadId\":7,\"floor\":\"1\","
                + "\"contentRaw\":\"Charge to 80 percent\",\"author\":{\"userId\":\"u2\",\"username\":\"Lin\"}}],"
                + "\"page\":{\"currentPage\":1,\"isLast\":true}}");
        PostDetailActivity activity = open();

        assertTrue(StoreScreens.waitForText(activity, "Charge to 80 percent"));
        View row = StoreScreens.rowWith(activity, "Charge to 80 percent");
        // The floor string "1" is shown with a leading "#".
        assertEquals("#1", ((TextView) row.findViewById(R.id.tv_floor)).getText().toString());
        // The commenter's avatar, name, floor and words stand apart; a finger on the avatar opens
        // the commenter's homepage.
        View avatar = row.findViewById(R.id.iv_avatar);
        StoreScreens.apart(avatar, row.findViewById(R.id.tv_name), row.findViewById(R.id.tv_floor),
                row.findViewById(R.id.tv_comment), row.findViewById(R.id.ll_like));
        StoreScreens.touch(avatar);
        Intent homepage = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), homepage.getComponent().getClassName());
        // The list's header counts the comments.
        assertTrue(StoreScreens.waitForText(activity, "(1)"));
    }

    @Test
    public void likeAsksAGuestToSignInAndCountsAMembersLike() throws Exception {
        answerPost(",\"contentRawEntities\":[],\"likeCount\":\"3\"");
        server.answer(postPath + "/like", "{\"status\":\"success\",\"code\":0,\"data\":\"\"}");
        PostDetailActivity activity = open();
        TextView likes = activity.findViewById(R.id.tv_like_btn);
        // The boolean result is not asserted here. The wait only lets the count "3" from likeCount
        // appear before the taps.
        StoreScreens.waitFor(() -> "3".contentEquals(likes.getText()));

        activity.findViewById(R.id.ll_like_btn).performClick();
        // With no member signed in, the tap starts the sign-in screen instead of sending a like.
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkLoginActivity.class.getName(), signIn.getComponent().getClassName());

        signIn();
        // Lets delayed main-thread work from the first tap run out before the member taps again.
        idle(600);
        activity.findViewById(R.id.ll_like_btn).performClick();
        // A successful like raises the shown count from 3 to 4 without reloading the post.
        assertTrue(StoreScreens.waitFor(() -> "4".contentEquals(likes.getText())));
        assertTrue(server.asked().contains(postPath + "/like"));
        assertTrue(likes.isSelected());
    }

    // A phone's height, so that the whole poll stands above the footer with no scrolling.
    @Config(qualifiers = "h640dp")
    @Test
    public void memberVotesOnThePostsPoll() throws Exception {
        signIn();
        answerPost(",\"contentRawEntities\":[],\"isVote\":true");
        // endAt is in seconds: the current time in ms divided by 1000, plus 86400, puts the end
        // one day ahead, so the poll is still open. The string is deliberately left without its
        // closing brace, so the two answers below can append fields before closing it.
        String poll = "{\"id\":3,\"type\":0,\"title\":\"Best lens?\",\"endAt\":" + (System.currentTimeMillis() / 1000 + 86400)
                + ",\"items\":[{\"id\":11,\"text\":\"Wide\"},{\"id\":12,\"text\":\"Tele\"}]";
        // The "}}" closes the poll object and then the whole reply.
        server.answer(postPath + "/vote", "{\"status\":\"success\",\"code\":0,\"data\":" + poll + "}}");
        PostDetailActivity activity = open();
        assertTrue(StoreScreens.waitForText(activity, "Best lens?"));

        // Title, end date, options and "Vote now" each stand in their own place; a finger picks an
        // option, then votes.
        TextView voteNow = activity.findViewById(R.id.tv_vote_now);
        StoreScreens.apart(activity.findViewById(R.id.tv_vote_title), activity.findViewById(R.id.tv_vote_info),
                activity.findViewById(R.id.rv_option), voteNow);
        StoreScreens.touch(StoreScreens.rowWith(activity, "Tele"));
        // The server now answers the poll with the member's choice.
        server.answer(postPath + "/vote", "{\"status\":\"success\",\"code\":0,\"data\":" + poll
                + ",\"participateCount\":1,\"selections\":[12]}}");
        StoreScreens.touch(voteNow);

        String voted = activity.getString(R.string.str_voted);
        assertTrue(StoreScreens.waitFor(() -> voted.contentEquals(voteNow.getText())));
        // asked() keeps repeats, so every request to the vote path is counted. The expectation is
        // three by the time the label reads as voted.
        assertEquals(3, server.asked().stream().filter((postPath + "/vote")::equals).count());
        // Once voted, the poll tells how many took part.
        assertTrue(((TextView) activity.findViewById(R.id.tv_vote_info)).getText().toString().startsWith("1 participants"));
    }

    @Test
    public void pictureInThePostOpensThePreviewOfAllItsPictures() throws Exception {
        // The HTML's quotes are escaped twice, once for Java and once for JSON. covers lists two
        // pictures, while the content holds only one img tag.
        answerPost(",\"contentRaw\":\"<p>Before</p><img src=\\\"https://img.example/a.jpg\\\" data-width=\\\"300\\\" data-height=\\\"200\\\">\","
                + "\"covers\":[\"https://img.example/a.jpg\",\"https://img.example/b.jpg\"]");
        PostDetailActivity activity = open();
        assertTrue(StoreScreens.waitForText(activity, "Before"));
        // The post body is the first child of ll_detail.
        RecyclerView content = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.ll_detail)).getChildAt(0);
        View picture = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            View row = content.getChildAt(i);
            // A picture row is recognised by having both the picture view and the blockquote view.
            // The last such row in the loop wins.
            if (row.findViewById(R.id.iv_content) != null && row.findViewById(R.id.view_blockquote) != null) {
                picture = row;
            }
        }
        assertNotNull(picture);

        picture.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so the preview is built
        // from the captured intent.
        PreviewPhotoActivity shown = Robolectric.buildActivity(PreviewPhotoActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Two pages means the preview was given every picture in covers, not just the tapped one.
        assertEquals(2, ((androidx.viewpager2.widget.ViewPager2) shown.findViewById(R.id.vp_content)).getAdapter().getItemCount());
    }

    @Test
    public void shareOffersTheChannelsAndCopiesThePostsLink() throws Exception {
        answerPost(",\"contentRawEntities\":[]");
        PostDetailActivity activity = open();
        assertTrue(StoreScreens.waitForText(activity, "Battery tips"));

        activity.findViewById(R.id.iv_share).performClick();
        idle(200);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView channels = dialog.findViewById(R.id.rv_content);
        // Without an explicit measure and layout, the dialog's list has no view holders to click.
        channels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        channels.layout(0, 0, 1080, 400);
        // The last channel is the copy-link entry, which ShareDialogTest also shows coming last.
        channels.findViewHolderForAdapterPosition(channels.getAdapter().getItemCount() - 1).itemView.performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the post's url field from answerPost.
        assertEquals("https://community.example/post/7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void reportFromTheMoreMenuOpensTheComplaintForThePost() throws Exception {
        signIn();
        answerPost(",\"contentRawEntities\":[]");
        PostDetailActivity activity = open();
        assertTrue(StoreScreens.waitForText(activity, "Battery tips"));

        StoreScreens.touch(activity.findViewById(R.id.iv_more));
        idle(500);
        // Report stands on the menu's own colour (the popup's window is see-through) and takes a finger.
        View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report);
        StoreScreens.onSheet(report);
        StoreScreens.touch(report);

        Intent complaint = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        // The complaint gets the post id as the string "7" and the int flag 1. The default 0 would
        // mean the flag was missing.
        assertEquals("7", complaint.getStringExtra("data"));
        assertEquals(1, complaint.getIntExtra("flag", 0));
    }

    @Test
    public void refusedLikeKeepsTheCountAndSaysWhy() throws Exception {
        signIn();
        answerPost(",\"contentRawEntities\":[],\"likeCount\":\"3\"");
        // The like path answers with a failure, so the count must stay at the loaded 3.
        server.answer(postPath + "/like", "{\"status\":\"fail\",\"code\":403,\"message\":\"account muted\"}");
        PostDetailActivity activity = open();
        TextView likes = activity.findViewById(R.id.tv_like_btn);
        StoreScreens.waitFor(() -> "3".contentEquals(likes.getText()));

        activity.findViewById(R.id.ll_like_btn).performClick();

        assertTrue(StoreScreens.waitFor(() -> ShadowToast.showedToast("account muted")));
        assertEquals("3", likes.getText().toString());
        // The button stays unselected, just as the count stays unchanged.
        assertTrue(!likes.isSelected());
    }

    @Test
    public void memberSendsACommentThatJoinsTheList() throws Exception {
        signIn();
        answerPost(",\"contentRawEntities\":[]");
        PostDetailActivity activity = open();
        RecyclerView comments = ((com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView)
                activity.findViewById(R.id.xrv_content)).getRecyclerView();
        // The empty list shows its header and the empty row.
        assertTrue(StoreScreens.waitFor(() -> comments.getAdapter().getItemCount() >= 2));
        // The comment path is answered again, now with a single object rather than a list. The
        // load above has already used the list, so the send gets this reply.
        server.answer(api + "comment", "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":9,\"threadId\":7,\"floor\":\"1\","
                + "\"contentRaw\":\"Thanks for this\",\"author\":{\"userId\":\"u5\"}}}");

        // The footer's "Add a comment" opens the editor; Send stands beside the text and takes the tap.
        StoreScreens.touch(activity.findViewById(R.id.tv_add_comment));
        ((android.widget.EditText) activity.findViewById(R.id.et_input)).setText("Thanks for this");
        idle(100);
        TextView send = activity.findViewById(R.id.tv_send);
        assertEquals(activity.getString(R.string.str_send), send.getText().toString());
        StoreScreens.apart(activity.findViewById(R.id.fl_input), send);
        StoreScreens.touch(send);

        // The send-success toast marks the point where the server's reply has been handled.
        assertTrue(StoreScreens.waitFor(() -> ShadowToast.showedToast(activity.getString(R.string.str_send_success))));
        // The list lays out the new row on the next frame.
        idle(100);
        assertTrue(StoreScreens.waitForText(activity, "Thanks for this"));
        assertEquals("#1", ((TextView) StoreScreens.rowWith(activity, "Thanks for this").findViewById(R.id.tv_floor)).getText().toString());
        // A successful send clears the input.
        assertEquals("", ((TextView) activity.findViewById(R.id.et_input)).getText().toString());
    }
}
