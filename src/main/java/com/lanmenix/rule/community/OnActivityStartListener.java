/*
 * Groups navigation hooks for community screens into one overridable class: every start method
 * here does nothing and every intent getter returns an empty Intent, so a subclass must override
 * each entry it wants to work. No method is abstract, so a subclass may override any subset, and
 * callers can call any entry on any subclass.
 */
package com.lanmenix.rule.community;

import android.app.Activity;
import android.content.Intent;

import com.android.realme2.board.model.entity.ForumEntity;

public abstract class OnActivityStartListener {
    /**
     * Without an override this call is silently ignored, so a missing override shows up as a tap
     * that opens nothing.
     */
    public void startBoardDetailActivity(Activity activity, String boardId) {

    }

    public void startBoardDetailActivity(Activity activity, String boardId, String boardName) {

    }

    /**
     * Takes a boxed forumId and a ForumEntity; the default ignores every argument, so null values
     * reach an override unchanged.
     */
    public void startPublishActivity(Activity activity, Long forumId, String topic, String topicName, String forumName, ForumEntity forumEntity) {

    }

    public void startNewPostActivityForEdit(Activity activity, Long postId) {

    }

    public void startNewDynamicActivityForEdit(Activity activity, Long postId) {

    }

    /**
     * Both overloads need their own override, because neither default delegates to the other.
     */
    public void startMedalActivity(Activity activity, String currentUserId) {

    }

    public void startMedalActivity(Activity activity) {

    }

    public void startLotteryMainActivity(Activity activity) {

    }

    public void startAboutUsActivity(Activity activity) {

    }

    public void startStoreH5Activity(Activity activity, String url) {

    }

    public void startStoreMembershipActivity(Activity activity, String serviceLevel) {

    }

    public void startStoreProductDetailActivity(Activity activity, String productId, String skuId, String channel) {

    }

    public void startFavoriteActivity(Activity activity) {

    }

    public void startFollowingActivity(Activity activity, String userId) {

    }

    public void startFollowerActivity(Activity activity, String userId) {

    }

    public void startMainActivity(Activity activity) {

    }

    public void startEditProfileActivity(Activity activity) {

    }

    public void startLevelBenefitActivity(Activity activity, boolean isLevelUp) {

    }

    public void startSearchActivity(Activity activity) {

    }

    public void startLanguageActivity(Activity activity) {

    }

    public void startLoginActivity(Activity activity) {

    }

    public void startBugFeedbackActivity(Activity activity) {

    }

    public void startMyCommentActivity(Activity activity) {

    }

    public void startFeedbackActivity(Activity activity) {

    }

    public void startProductDetailActivity(Activity activity, String skuId) {

    }

    public void startCheckInActivity(Activity activity) {

    }

    public void startMyPostActivity(Activity activity) {

    }

    public void startTopicDetailActivity(Activity activity, String messageId) {

    }

    public void startChatActivity(Activity activity, String nickname, String username, String userId, String circleId) {

    }

    public void startBoardActivity(Activity activity) {

    }

    public void startBugBoardActivity(Activity activity) {

    }

    public void startFansClubActivity(Activity activity) {

    }

    /**
     * The tab index is passed on as given; the default does not check its range.
     */
    public void startRankingActivity(Activity activity, int tab) {

    }

    /**
     * Returns a new Intent with no component or action set, so it names no screen until a subclass
     * fills it in.
     */
    public Intent getLoginActivityIntent(Activity activity) {
        return new Intent();
    }

    public Intent getFollowingActivityIntent(Activity activity, String userId) {
        return new Intent();
    }

    public Intent getFollowerActivityIntent(Activity activity, String userId) {
        return new Intent();
    }
}
