/*
 * Turns the community module's navigation requests into in-app web pages under the community
 * region host, and hands a few requests to the store's main, login, membership and product
 * screens. Pages tied to the signed-in user first ask UserRepository whether login is needed and
 * return early if it is. Follower, following and medal requests compare the target id with the
 * current user's id. The user's own id opens a personal/ path; any other id is encoded by
 * dealUserId and placed between double underscores in a user/ path. The getter overrides build the
 * follower and following intents, and the start methods launch them only when they are non-null.
 */
package com.lanmenix.store.common.other;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.android.realme.repository.base.UserRepository;
import com.android.realme2.board.model.entity.ForumEntity;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.lanmenix.rule.community.OnActivityStartListener;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.membership.view.MembershipActivity;
import com.rm.store.web.H5Activity;

import java.nio.charset.StandardCharsets;

/**
 * <p>
 * desc: listener of community activity start
 * </p>
 */

public class CommunityOnActivityStartListener extends OnActivityStartListener {

    /**
     * Encodes the id as UTF-8 Base64 and then reverses the characters; a null or empty id gives an
     * empty string. Base64.DEFAULT ends its output with a line break, so after the reversal that
     * break comes first: "ab" encodes to "YWI=" plus a newline and becomes a newline followed by
     * "=IWY".
     */
    private String dealUserId(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        return new StringBuilder(Base64.encodeToString(string.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT)).reverse().toString();
    }

    /**
     * Joins the relative path straight onto the region host with no separator added, so the result
     * depends on how the host string ends: for host H and path "search" the result is "Hsearch". A
     * null or empty path returns the host alone.
     */
    private String getCommunityFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return CommunityEnvHelper.get().getCommunityRegionHost();
        }

        return CommunityEnvHelper.get().getCommunityRegionHost() + url;
    }

    @Override
    public void startBoardActivity(Activity activity) {
        H5Activity.start(activity, getCommunityFullUrl("product"));
    }

    @Override
    public void startBoardDetailActivity(Activity activity, String id) {
        // A null id is formatted as the text "null", which gives board/detail/null.
        H5Activity.start(activity, getCommunityFullUrl(String.format("board/detail/%1$s", id)));
    }

    @Override
    public void startBugBoardActivity(Activity activity) {
        H5Activity.start(activity, getCommunityFullUrl("bug-report"));
    }

    @Override
    public void startCheckInActivity(Activity activity) {
        // When a login is needed, nothing is opened and the method returns. The edit-profile,
        // favorites, feedback, level, medal, comment and post pages use the same early return.
        if (UserRepository.get().needTriggerLogin(activity)) {
            return;
        }

        H5Activity.start(activity, getCommunityFullUrl("check-in"));
    }

    @Override
    public void startEditProfileActivity(Activity activity) {
        if (UserRepository.get().needTriggerLogin(activity)) {
            return;
        }

        H5Activity.start(activity, getCommunityFullUrl("personal/information"));
    }

    @Override
    public void startFavoriteActivity(Activity activity) {
        if (UserRepository.get().needTriggerLogin(activity)) {
            return;
        }

        H5Activity.start(activity, getCommunityFullUrl("personal/favourites"));
    }

    @Override
    public void startFeedbackActivity(Activity activity) {
        if (UserRepository.get().needTriggerLogin(activity)) {
            return;
        }

        H5Activity.start(activity, getCommunityFullUrl("feedback"));
    }

    @Override
    public void startFollowerActivity(Activity activity, String userId) {
        // The getter returns null for an empty id or when login is needed, and in that case no
        // activity is started.
        Intent intent = getFollowerActivityIntent(activity, userId);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void startFollowingActivity(Activity activity, String userId) {
        Intent intent = getFollowingActivityIntent(activity, userId);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    @Override
    public void startLevelBenefitActivity(Activity activity, boolean isShowRule) {
        if (UserRepository.get().needTriggerLogin(activity)) {
            return;
        }

        H5Activity.start(activity, getCommunityFullUrl("personal/scores"));
    }

    @Override
    public void startMainActivity(Activity activity) {
        RmStoreActivityStartHelper.get().startMainActivity(activity);
    }

    @Override
    public void startMedalActivity(Activity activity) {
        if (UserRepository.get().needTriggerLogin(activity)) {
            return;
        }

        H5Activity.start(activity, getCommunityFullUrl("personal/medals"));
    }

    @Override
    public void startMyCommentActivity(Activity activity) {
        if (UserRepository.get().needTriggerLogin(activity)) {
            return;
        }

        H5Activity.start(activity, getCommunityFullUrl("personal/comments"));
    }

    @Override
    public void startMyPostActivity(Activity activity) {
        if (UserRepository.get().needTriggerLogin(activity)) {
            return;
        }

        H5Activity.start(activity, getCommunityFullUrl("personal/posts"));
    }

    @Override
    public void startSearchActivity(Activity activity) {
        H5Activity.start(activity, getCommunityFullUrl("search"));
    }

    @Override
    public void startLoginActivity(Activity activity) {
        RmStoreActivityStartHelper.get().startLogin(activity);
    }

    @Override
    public void startTopicDetailActivity(Activity activity, String id) {
        H5Activity.start(activity, getCommunityFullUrl(String.format("content/collection/%1$s", id)));
    }

    @Override
    public void startLanguageActivity(Activity activity) {

    }

    @Override
    public void startNewDynamicActivityForEdit(Activity activity, Long stamp) {

    }

    @Override
    public void startNewPostActivityForEdit(Activity activity, Long stamp) {

    }

    @Override
    public void startBoardDetailActivity(Activity activity, String id, String sort) {
        // Delegates to the two-argument overload, so every sort value opens the same board detail
        // page.
        startBoardDetailActivity(activity, id);
    }

    @Override
    public void startMedalActivity(Activity activity, String userId) {
        // The checks run in order: an empty id stops first, then the login gate, then the own-id
        // case, which reuses the single-argument medal page under personal/medals.
        if (TextUtils.isEmpty(userId))
            return;
        if (UserRepository.get().needTriggerLogin(activity))
            return;
        if (UserRepository.get().getUserId().equals(userId)) {
            startMedalActivity(activity);
            return;
        }

        // Other users' medals use the id as encoded by dealUserId, wrapped in double underscores
        // inside the user/ path.
        H5Activity.start(activity, getCommunityFullUrl(String.format("user/__%1$s__/medals", dealUserId(userId))));
    }

    @Override
    public void startLotteryMainActivity(Activity activity) {

    }

    @Override
    public Intent getLoginActivityIntent(Activity activity) {
        // Builds an explicit intent for this app's LoginActivity without starting it.
        return new Intent(activity, LoginActivity.class);
    }

    @Override
    public void startFansClubActivity(Activity activity) {

    }

    @Override
    public void startAboutUsActivity(Activity activity) {

    }

    @Override
    public void startBugFeedbackActivity(Activity activity) {

    }

    @Override
    public void startChatActivity(Activity activity, String fUserId, String targetSessionId, String targetUId, String userName) {

    }

    @Override
    public void startPublishActivity(Activity activity, Long stamp, String snapshotJson, String collectId, String title, ForumEntity forum) {

    }


    @Override
    public Intent getFollowingActivityIntent(Activity activity, String userId) {
        // Returns null instead of an intent for an empty id or when login is needed;
        // startFollowingActivity then skips the launch.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (UserRepository.get().needTriggerLogin(activity)) {
            return null;
        }
        // The current user's own list is the personal/following page; any other id gets the
        // encoded user/__…__/following path.
        if (UserRepository.get().getUserId().equals(userId)) {
            return H5Activity.createH5Intent(activity, getCommunityFullUrl("personal/following"));
        }

        return H5Activity.createH5Intent(activity, getCommunityFullUrl(String.format("user/__%1$s__/following", dealUserId(userId))));
    }

    @Override
    public Intent getFollowerActivityIntent(Activity activity, String userId) {
        // Works like the following getter but with followers paths, and returns null under the
        // same two conditions.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (UserRepository.get().needTriggerLogin(activity)) {
            return null;
        }
        if (UserRepository.get().getUserId().equals(userId)) {
            return H5Activity.createH5Intent(activity, getCommunityFullUrl("personal/followers"));
        }

        return H5Activity.createH5Intent(activity, getCommunityFullUrl(String.format("user/__%1$s__/followers", dealUserId(userId))));
    }

    @Override
    public void startStoreMembershipActivity(Activity activity, String productId) {
        MembershipActivity.start(activity);
    }

    @Override
    public void startStoreProductDetailActivity(Activity activity, String productId, String formatId, String scene) {
        ProductDetailActivity.start(activity, productId, "");
    }

    @Override
    public void startProductDetailActivity(Activity activity, String skuCode) {

    }
}
