package com.android.realme2.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.android.realme2.home.model.entity.MineInfoEntity;
import com.android.realme2.mine.model.entity.FollowEntity;
import com.android.realme2.post.view.PostDetailActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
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
import java.util.function.BooleanSupplier;

/** A member's homepage, opened from a post's author, with the profile the community server gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomepageActivityTest {
    private ShopServer server;
    private String userPath;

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
        userPath = "/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/user/u9";
        // The page also asks for the member's medals, posts, points and rank; each is answered here
        // (empty) so that no unanswered path shows its own error toast whatever ran before.
        String empty = "{\"status\":\"success\",\"code\":0,\"data\":[]}";
        server.answer(userPath + "/medals", empty);
        server.answer(userPath + "/timeline", empty);
        server.answer(userPath + "/point", "{\"status\":\"success\",\"code\":0,\"data\":0}");
        server.answer(userPath + "/rank", "{\"status\":\"success\",\"code\":0,\"data\":null}");
    }

    private HomepageActivity open() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        HomepageActivity.start(post, "u9");
        Intent intent = shadowOf(post).getNextStartedActivity();
        return Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheMembersProfileAndPosts() throws Exception {
        server.answer(userPath, "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":\"u9\",\"username\":\"Ravi\","
                + "\"intro\":\"Phone photographer\",\"postCount\":\"4\"}}");
        server.answer(userPath + "/timeline", "{\"status\":\"success\",\"code\":0,\"data\":[{\"id\":71,\"idString\":\"71\","
                + "\"title\":\"Pick a colour\",\"isVote\":true,\"voteTitle\":\"Blue or red?\","
                + "\"author\":{\"userId\":\"u9\",\"username\":\"Ravi\",\"rank\":3,\"currentDevice\":{\"name\":\"GT 7\"}}}]}");
        HomepageActivity activity = open();
        TextView name = activity.findViewById(R.id.tv_name);
        waitFor(() -> "Ravi".contentEquals(name.getText()));

        assertEquals("Ravi", name.getText().toString());
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_post_num)).getText().toString());
        // The post's row: its poll card holds the poll's title, the author's level and phone are
        // filled in, and a tap on the card opens the post.
        RecyclerView posts = ((XRecyclerView) activity.findViewById(R.id.xrv_content)).getRecyclerView();
        waitFor(() -> posts.getAdapter().getItemCount() > 0 && StoreScreens.findText(posts, "Pick a colour") != null);
        View row = StoreScreens.rowWith(activity, "Pick a colour");
        View poll = row.findViewById(R.id.vote_view);
        assertEquals("Blue or red?", ((TextView) poll.findViewById(R.id.tv_vote_title)).getText().toString());
        assertEquals("Lv.3", ((TextView) row.findViewById(R.id.tv_level)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_phone_model)).getText().toString().endsWith("from GT 7"));
        // The member scrolls the profile header away to read the post. The author's avatar, name,
        // phone, the title and the poll each stand in their own place. A finger on the avatar
        // reaches it (on the member's own homepage it opens nothing, not even the post); a finger
        // on the poll opens the post.
        ((AppBarLayout) activity.findViewById(R.id.abl_header)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        View avatar = row.findViewById(R.id.iv_avatar);
        StoreScreens.apart(avatar, row.findViewById(R.id.tv_author), row.findViewById(R.id.tv_phone_model),
                row.findViewById(R.id.view_title), poll);
        StoreScreens.touch(avatar);
        assertNull(shadowOf(activity).getNextStartedActivity());
        StoreScreens.touch(poll);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
    }

    @Test
    public void followAfterFollowingAnotherMemberFollowsThisOne() throws Exception {
        MineInfoEntity me = new MineInfoEntity();
        me.id = "u5";
        UserRepository.get().saveCache(me);
        UserRepository.get().updateLocalToken("token-5");
        server.answer(userPath, "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":\"u9\",\"username\":\"Ravi\",\"followStatus\":0}}");
        server.answer(userPath + "/follow", "{\"status\":\"success\",\"code\":0,\"data\":\"\"}");
        HomepageActivity activity = open();
        TextView name = activity.findViewById(R.id.tv_name);
        waitFor(() -> "Ravi".contentEquals(name.getText()));

        // The member follows someone else on another screen, then taps Follow here.
        RxBus.getInstance().postKeyValue("rx_event_follow", "u3");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> server.asked().contains(userPath + "/follow"));
        UserRepository.get().logOut();

        assertTrue(server.asked().contains(userPath + "/follow"));
    }

    @Test
    public void refusedProfileLeavesTheNameEmptyAndSaysSo() throws Exception {
        server.answer(userPath, "{\"status\":\"fail\",\"code\":404,\"message\":\"no such member\"}");
        HomepageActivity activity = open();
        waitFor(() -> "unknown error ".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(server.asked().contains(userPath));
        assertEquals("unknown error ", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void followedMemberPassedOnKeepsItsCounts() {
        FollowEntity member = new FollowEntity();
        member.userId = "u9";
        member.isNew = true;
        member.postCount = "12";
        member.followersCount = "34";
        Parcel parcel = Parcel.obtain();
        member.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FollowEntity passed = FollowEntity.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertTrue(passed.isNew);
        assertEquals("12", passed.postCount);
        assertEquals("34", passed.followersCount);
    }
}
