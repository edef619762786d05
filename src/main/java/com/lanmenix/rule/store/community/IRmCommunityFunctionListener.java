/*
 * Declares what the community module needs from its host: channel checks, login state, navigation
 * to login, H5, picture and product screens, event reporting, language and URL helpers,
 * agreement-dialog checks and date formatting. The module receives an implementation through
 * IRmCommunityManager.init.
 */
package com.lanmenix.rule.store.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanmenix.rule.common.other.LanguageHelper;
import com.lanmenix.rule.common.player.WindowPlayerParentView;

import java.util.Map;

public interface IRmCommunityFunctionListener {
    boolean isLinkChannel();
    boolean isStoreChannel();
    boolean isCommunityChannel();
    WindowPlayerParentView getWindowPlayerView(Context context);    // 需初始化浮窗视频播放器
    boolean isLogin();
    Intent getMainIntent();
    void startToLoginActivity(Activity context);
    void startToH5Activity(Activity context, String url);
    void startToTopicH5Activity(Activity context, String topicId);
    void startToPostDetailH5Activity(Activity context, String postId, String url);
    void startToPictureViewActivity(Activity activity, String[] imageUrls, int position);
    void stopFloatingWindowService(Activity activity);  // 需调用停止浮窗视频播放的方法
    void startToProductDetailActivityFromVideoStream(Activity context, String productId, String channel);
    void startToProductDetailDialogFromVideoStream(Activity context, String productId, String channel);
    /**
     * Two event overloads exist: one with a label only, the other with the label plus a
     * String-to-String map of extra values.
     */
    void onEvent(String eventId, String eventLabel);
    void onEvent(String eventId, String eventLabel, Map<String, String> values);

    LanguageHelper getLanguageHelper();
    String getCommunityUrl(String path);
    /**
     * Returns a boolean like the CommonFunctionListener method of the same name, whose default
     * returns false.
     */
    boolean showUserAgreementAdditionalFunctionDialog(Activity context);
    boolean isNeedShowUserAgreementAdditionalFunctionDialog();

    String getDateFormat3(long dt);
}
