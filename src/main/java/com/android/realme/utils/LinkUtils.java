/*
 * Turns community text and links into app behaviour: comment HTML becomes a Spanned with clickable
 * link and keyword spans, and URLs are sorted into in-app screens instead of a browser.
 * isLocalRedirect is the central router. It first checks the hotline URL, then, for community H5
 * URLs that carry the current country code, tests a fixed sequence of path fragments and hands off
 * to private to*Page helpers that cut IDs out of the URL. Screens open through
 * CommunityCoreManager's start listener or startActivity, and some routes first post RxBus events
 * telling the main screen which tab or board to show. Every member is static and the class keeps
 * no mutable state.
 */
package com.android.realme.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.Base64;
import android.util.Log;

import com.android.realme.repository.base.UserRepository;
import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme.view.widget.KeywordClickSpan;
import com.android.realme.view.widget.LinkClickSpan;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.android.realme2.common.view.BrowserActivity;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.home.view.ShortVideoActivity;
import com.android.realme2.mine.view.HomepageActivity;
import com.android.realme2.post.model.entity.KeywordEntity;
import com.android.realme2.post.view.PostDetailActivity;
import com.android.realme2.start.model.entity.NewPostEntity;
import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.lanmenix.community.R;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ClipboardUtil;
import com.lanmenix.base.util.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Pattern;

public class LinkUtils {
    private static final String TAB = "tab";
    private static final String LINK_TAG_START = "<a href='";
    private static final String UTF_8 = "utf-8";
    public static final String QUERY = "?";
    public static final String RESOURCE = "resource";
    public static final String STORE_HOME = "com.lanmenix.store.home.view.MainActivity";
    public static final String STORE_MEMBER_PAGE = "26";
    public static final String REDIRECT_TYPE = "redirectType";
    private static final String REDIRECT_URL = "1";
    public static final String NAIVE_PAGE = "2";

    private static final Pattern URL_PATTERN = Pattern.compile("((https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|])");

    /**
     * Path fragments below are tested with contains or endsWith in isLocalRedirect, so the order
     * of the checks there decides which screen wins when one fragment is inside another.
     */
    private static final String PUBLISH_POST_TAG = "publish/topic";//发布postTag
    private static final String NEW_POST_TAG = "publish/post";
    private static final String NEW_BUG_FEEDBACK_TAG = "publish/bug-feedback";//反馈Tag
    private static final String MY_MEDAL_TAG = "personal/medals";//我的勋章Tag
    private static final String FEEDBACK_TAG = "/feedback";//反馈Tag
    private static final String LANGUAGE_TAG = "/language";//语言设置Tag
    private static final String ABOUT_US_TAG = "/about-us";//关于我们Tag
    private static final String MISSION_TAG = "/personal/missions";//等级和任务
    private static final String POINT_TAG = "/personal/points";//益米和地位
    private static final String SEARCH_TAG = "/search";//搜索
    private static final String MESSAGE_TAG = "/personal/message";//通知
    private static final String CHECKIN_TAG = "/checkin";//签到
    private static final String BOARD_LIST_TAG = "/board";
    /**
     * The trailing slash lets toBoardDetailPage take everything after it as the board ID; the
     * slash-less variant below is only matched with endsWith, for a board detail URL that has no
     * ID.
     */
    private static final String BOARD_DETAIL_TAG = "/board/detail/";
    private static final String NEW_BOARD_DETAIL_TAG = "/board/detail";
    private static final String PRODUCT_BOARD_TAG = "/product"; //产品专区
    private static final String BUG_REPORTL_TAG = "/bug-report"; //BUG反馈
    public static final String POST_DETAIL_TAG = "/post-details/";
    private static final String TOPIC_TAG = "/topic/";
    private static final String CHECKIN_NEW_TAG = "/check-in";//签到
    private static final String PLAY_VIDEO_TAG = "/content/playVideo/";//UGC短视频
    private static final String USER_HOMEPAGE_TAG = "/user/";//个人主页
    private static final String USER_HOMEPAGE_POST_TAG = "/posts";//个人主页
    private static final String USER_HOMEPAGE_FOLLOWING_TAG = "/following";//个人主页
    private static final String USER_HOMEPAGE_FOLLOWER_TAG = "/followers";//个人主页
    private static final String USER_HOMEPAGE_MEDAL = "/medals";//个人主页
    private static final String MY_POST_TAG = "/personal/posts";//我的主题
    private static final String MY_COMMENT_TAG = "/personal/comments";//我的评论
    private static final String MY_FAVORITE_TAG = "/personal/favourites";//我的收藏
    private static final String MY_FOLLOWING_TAG = "/personal/following";//我的关注
    private static final String MY_FOLLOWER_TAG = "/personal/followers";//我的粉丝
    private static final String PROFILE_TAG = "/personal/information";//个人信息
    private static final String COLLECTION_TAG = "/collection/";//主题集合详情
    private static final String WWW_DOMAIN = "www.";
    private static final String HTTPS = "https://";
    private static final String HTTP = "http://";//http://
    private static final String HOMEPAGE_TAG = "utm_medium=homepage";//首页Tag
    private static final String LOTTERY = "/lottery";//福利Tag
    private static final String RAFFLE = "/raffle";//福利Tag

    /**
     * 编码内容
     */
    public static String encodeContent(String content) throws UnsupportedEncodingException {
        // Null or empty content comes back unchanged instead of reaching URLEncoder.
        if (ClipboardUtil.isEmpty(content)) {
            return content;
        }
        // Form encoding, so "a b&c" becomes "a+b%26c".
        return URLEncoder.encode(content, UTF_8);
    }

    /**
     * 忽略大小写匹配关键词并添加点击Span，已有链接Span的位置跳过
     */
    private static void findAndSpanIgnoreUpperCase(SpannableStringBuilder ssb, KeywordEntity entity, int color) {
        // A missing keyword would make indexOf match at every position, so such entities are
        // skipped.
        if (TextUtils.isEmpty(entity.keyword)) {
            return;
        }
        // Both sides are lowercased to match case-insensitively, and positions found in the
        // lowercased copy are used directly as span offsets in ssb.
        String keyword = entity.keyword.toLowerCase();
        String content = ssb.toString().toLowerCase();
        int position = 0;
        do {
            // For "Phone and phone" with keyword "phone" this finds 0, then 10, then -1, which
            // ends the loop.
            position = content.indexOf(keyword, position);
            if (position != -1) {
                boolean isExist = false;
                // A match that already lies under a link span gets no keyword span, so tapping
                // there still opens the link.
                LinkClickSpan[] linkClickSpans = ssb.getSpans(position,
                    position + keyword.length(), LinkClickSpan.class);
                if (linkClickSpans.length != 0) {
                    isExist = true;
                }
                if (!isExist) {
                    ssb.setSpan(new KeywordClickSpan(AppContextHolder.getContext(),
                        entity.url, entity.searchProductId, color), position, position + keyword.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Searching resumes after the whole match, so matches never overlap: "aa" in "aaa"
                // is spanned once, at 0.
                position += keyword.length();
            }
        } while (position != -1);
    }

    /**
     * Builds a clickable comment: strips paragraph tags, wraps bare URLs in anchors, parses the
     * HTML, swaps every URLSpan for a LinkClickSpan and then marks keywords.
     */
    public static Spanned formatCommentLink(String content,
        List<KeywordEntity> keywords, boolean isPostDetail) {
        // Empty input yields an empty builder, never null, so callers can set it on a view
        // directly.
        if (ClipboardUtil.isEmpty(content)) {
            return new SpannableStringBuilder("");
        }
        // Paragraphs become line breaks: "<p>a</p><p>b</p>" turns into "a<br/>b<br/>" before
        // parsing.
        content = content.replaceAll("<p>", "");
        content = content.replaceAll("</p>", "<br/>");
        content = content.replaceAll(URL_PATTERN.pattern(), LINK_TAG_START + "$1'>$1</a>");
        SpannableStringBuilder ssb = (SpannableStringBuilder) Html.fromHtml(content);

        Object[] spans = ssb.getSpans(0, ssb.length(), URLSpan.class);
        // Links and keywords share one colour: white on the post detail screen, dark grey
        // elsewhere.
        int linkTextColor = ResHelper.getColor(isPostDetail ? R.color.color_ffffff :
            com.lanmenix.community.R.color.color_333333);
        if (spans != null && spans.length > 0) {
            for (Object span : spans) {
                int start = ssb.getSpanStart(span);
                int end = ssb.getSpanEnd(span);
                String url = ((URLSpan) span).getURL();
                // The stock URLSpan is removed so only the LinkClickSpan handles the click; the
                // replacement keeps the same start and end.
                ssb.removeSpan(span);
                ssb.setSpan(new LinkClickSpan(url, linkTextColor),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
             }
        }

        // Keywords are matched after links are converted, because findAndSpanIgnoreUpperCase skips
        // ranges that already carry a LinkClickSpan.
        if (null != keywords && !keywords.isEmpty()) {
            for (KeywordEntity entity : keywords) {
                findAndSpanIgnoreUpperCase(ssb, entity, linkTextColor);
            }
        }

        return ssb;
    }

    public static String formatUrl(String url) {
        // Pulls the href out of an anchor string: the 9-character "<a href='" prefix is cut off
        // and the text up to the next single quote is kept.
        if (url.startsWith(LINK_TAG_START)) {
            String subStr = url.substring(9);
            url = subStr.substring(0, subStr.indexOf('\''));
        }
        if (url.startsWith(WWW_DOMAIN)) {
            url = HTTPS + url;
        }
        return url;
    }

    /**
     * 是否是deeplink
     * @param url url
     * @return true:deeplink;false:H5
     */
    public static boolean isDeepLink(String url) {
        if (!url.startsWith(HTTP) && !url.startsWith(HTTPS)) {
            return true;
        }
        return false;
    }

    public static boolean isHomepageRedirectUrl(String url) {
        // True for a community H5 URL tagged "utm_medium=homepage", or for any URL NetworkHelper
        // reports as the community home H5 page.
        return (url.contains(HOMEPAGE_TAG) && NetworkHelper.isCommunityH5Url(url))
            || NetworkHelper.isCommunityHomeH5Url(url);
    }

    /**
     * 处理返回网址，是否进行本地跳转
     *
     * @param context     context
     * @param url         url
     * @return 是否处理返回网址跳转
     */
    public static boolean isLocalRedirect(Context context, String url) {
        // True means the URL was handled here, which includes showing a login prompt; false tells
        // the caller to deal with it some other way. Most branches cast context to Activity, so
        // callers must pass an Activity.
        if (ClipboardUtil.isEmpty(url)) {
            return false;
        }

        // The hotline prefix is checked only when configured, because startsWith with an empty
        // prefix would match every URL.
        if (!TextUtils.isEmpty(CommunityEnvHelper.get().getVIPExclusiveServiceHotlineUrl()) &&
                url.startsWith(CommunityEnvHelper.get().getVIPExclusiveServiceHotlineUrl())) {
            // When a login prompt is shown the URL counts as handled and nothing else opens.
            if(UserRepository.get().needTriggerLogin(context)) {
                return true;
            }
            // The device model fills the "module=xxx" placeholder: "Model X 1" becomes
            // "model_x_1"; "userId=xxx" gets the current user ID.
            String module = Build.MODEL.replace(" ", "_").toLowerCase();
            Intent intent = BrowserActivity.intentFor(context, url.replace("userId=xxx",
                    "userId=" + UserRepository.get().getUserId()).replace("module=xxx", "module=" + module));
            context.startActivity(intent);
            return true;
        }
        
        if (NetworkHelper.isCommunityH5Url(url)) {
            // Only URLs with a slash followed by the lowercased country code are routed, for
            // example "/global" when the code is "GLOBAL"; other community URLs return false.
            String countryCode = LanguageHelper.get().getCountryCode().toLowerCase();
            if (url.contains("/" + countryCode) || url.contains("/" + countryCode + "/")) {
                // The branches are tested in order and the first match wins, so a URL containing
                // both "/post-details/" and "/user/" opens the post.
                if (url.contains(BOARD_DETAIL_TAG)) {
                    return toBoardDetailPage(context, url);
                } else if (url.endsWith(NEW_BOARD_DETAIL_TAG)) {

                    // A URL ending in "/board/detail" with no ID opens the main screen with an
                    // empty board ID.
                    showNewBoardDetail(context, "");
                    return true;
                } else if (url.endsWith(BOARD_LIST_TAG) || url.endsWith(BOARD_LIST_TAG + "/")) {

                    // Matches URLs ending in "/board" or "/board/", so "/board/detail/..." has
                    // already been taken above.
                    CommunityCoreManager.get().getActivityStartListener().startBoardActivity((Activity) context);
                    return true;
                } else if (url.contains(PRODUCT_BOARD_TAG)) {

                    // The event is posted before the main activity starts so the main screen can
                    // switch to the product board.
                    RxBus.getInstance().postKey("rx_event_show_product_board");
                    CommunityCoreManager.get().getActivityStartListener().startMainActivity((Activity) context);
                    return true;
                } else if (url.contains(BUG_REPORTL_TAG)) {
 
                    CommunityCoreManager.get().getActivityStartListener().startBugBoardActivity((Activity) context);
                    return true;
                } else if (url.contains(POST_DETAIL_TAG)) {
                    // The helper's result is returned directly, so an ID that will not parse
                    // leaves the URL unhandled.
                    return toPostDetailPage(context, url);
                } else if (url.contains(PLAY_VIDEO_TAG)) {
                    return toShortVideoPage(context, url);
                } else if (url.contains(USER_HOMEPAGE_TAG)) {
                    // Always reported as handled, even when toUserPage finds no suffix to open.
                    toUserPage(context, url);
                    return true;
                } else if (url.contains(CHECKIN_TAG)) {
                    // An agreement dialog takes priority over the login check; if it is shown,
                    // nothing else happens.
                    if (CommunityCoreManager.get().getCommonFunctionListener().showUserAgreementAdditionalFunctionDialog(AppContextHolder.getCurrentActivity())) {
                        return true;
                    }
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }
                    CommunityCoreManager.get().getActivityStartListener().startCheckInActivity((Activity) context);
                    return true;
                } else if (url.contains(SEARCH_TAG)) {

                    CommunityCoreManager.get().getActivityStartListener().startSearchActivity((Activity) context);
                    return true;
                } else if (url.contains(NEW_POST_TAG)) {
                    // Checked before "publish/topic", and opens an empty editor with no forum (-1)
                    // and blank topic fields.
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startPublishActivity((Activity) context, -1L, "", "", "", null);
                    return true;
                } else if (url.contains(PUBLISH_POST_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    // The helper's result is ignored, so a malformed new_post payload still counts
                    // as handled.
                    toPublishPage(context, url);
                    return true;
                } else if (url.contains(NEW_BUG_FEEDBACK_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    // Bug feedback is checked before the general "/feedback" branch because
                    // "publish/bug-feedback" contains "/feedback".
                    CommunityCoreManager.get().getActivityStartListener().startBugFeedbackActivity((Activity) context);
                    return true;
                } else if (url.contains(MY_MEDAL_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startMedalActivity((Activity) context);
                    return true;
                } else if (url.contains(FEEDBACK_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }
                    // Reached only by URLs without "publish/bug-feedback", which also contains
                    // "/feedback" and is routed above.
                    CommunityCoreManager.get().getActivityStartListener().startFeedbackActivity((Activity) context);
                    return true;
                } else if (url.contains(LANGUAGE_TAG)) {

                    CommunityCoreManager.get().getActivityStartListener().startLanguageActivity((Activity) context);
                    return true;
                } else if (url.contains(ABOUT_US_TAG)) {

                    CommunityCoreManager.get().getActivityStartListener().startAboutUsActivity((Activity) context);
                    return true;
                } else if (url.contains(MY_POST_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startMyPostActivity((Activity) context);
                    return true;
                } else if (url.contains(MY_FAVORITE_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startFavoriteActivity((Activity) context);
                    return true;
                } else if (url.contains(MY_FOLLOWING_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    // The signed-in user's own ID is passed, unlike the "/user/.../following"
                    // route, which takes the ID from the URL.
                    CommunityCoreManager.get().getActivityStartListener().startFollowingActivity((Activity) context, UserRepository.get().getUserId());
                    return true;
                } else if (url.contains(MY_FOLLOWER_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startFollowerActivity((Activity) context, UserRepository.get().getUserId());
                    return true;
                } else if (url.contains(MISSION_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    // Missions and points open the same screen; true here and false for points
                    // select which part it shows.
                    CommunityCoreManager.get().getActivityStartListener().startLevelBenefitActivity((Activity) context, true);
                    return true;
                } else if (url.contains(MY_COMMENT_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startMyCommentActivity((Activity) context);
                    return true;
                } else if (url.contains(COLLECTION_TAG)) {

                    // Collections open the topic detail screen with the collection ID; the
                    // helper's failure result is ignored.
                    toCollectionPage(context, url);
                    return true;
                } else if (url.contains(TOPIC_TAG)) {

                    // Topic URLs come after collections, and "publish/topic" URLs were already
                    // sent to the editor above.
                    toTopicPage(context, url);
                    return true;
                } else if (url.contains(POINT_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startLevelBenefitActivity((Activity) context, false);
                    return true;
                } else if (url.contains(PROFILE_TAG)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startEditProfileActivity((Activity) context);
                    return true;
                } else if (url.contains(MESSAGE_TAG)) {

                    // Login is checked inside toMessagePage, and the URL counts as handled either
                    // way.
                    toMessagePage(context, url);
                    return true;
                } else if (isHomepageRedirectUrl(url)) {

                    // Index 0 asks the main screen to show its home tab.
                    RxBus.getInstance().postKeyValue("rx_event_show_home_page", 0);
                    CommunityCoreManager.get().getActivityStartListener().startMainActivity((Activity) context);
                    return true;
                } else if (LanguageHelper.get().getCountryCode().toLowerCase().equals("global")) {
                    // For the "global" country code only "/raffle" is routed here; other URLs in
                    // this branch skip the "/lottery" check and go on to the checks after the
                    // chain.
                    if (url.contains(RAFFLE)) {
                        if (UserRepository.get().needTriggerLogin(context)) {
                            return true;
                        }

                        CommunityCoreManager.get().getActivityStartListener().startLotteryMainActivity((Activity) context);
                        return true;
                    }
                } else if (url.contains(LOTTERY)) {
                    // Reached only when the country code is not "global".
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }

                    CommunityCoreManager.get().getActivityStartListener().startLotteryMainActivity((Activity) context);
                    return true;
                }
                
                // Reached only when no branch above returned, that is, no fragment matched or a
                // "global" URL did not contain "/raffle".
                if (isLotteryUrl(url)) {
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }
                    CommunityCoreManager.get().getActivityStartListener().startLotteryMainActivity((Activity) context);
                    return true;
                } else if (url.endsWith("ugc-certification")) {
                    // Matches only URLs ending exactly in "ugc-certification", with no trailing
                    // slash or query.
                    if (UserRepository.get().needTriggerLogin(context)) {
                        return true;
                    }
                    CommunityCoreManager.get().getActivityStartListener().startFansClubActivity((Activity) context);
                    return true;
                }
            }
        }
        // Non-community URLs and community URLs for another country end up here.
        return false;
    }

    public static boolean isLotteryUrl(String url) {
        // For "global" a URL ending in "raffle" or "raffle/" counts; for any other country it must
        // end in "lottery" or "lottery/".
        if (LanguageHelper.get().getCountryCode().toLowerCase().equals("global")) {
            if (url.endsWith("raffle") || url.endsWith("raffle/")) {
                return true;
            }
        } else {
            if (url.endsWith("lottery") || url.endsWith("lottery/")) {
                return true;
            }
        }
        return false;
    }

    public static void loadUrlByDefaultBrowser(Context context, String url) {
        Intent visitBrowser = new Intent();
        // Hands the URL to whichever app handles ACTION_VIEW; any failure to start is logged and
        // swallowed.
        visitBrowser.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        visitBrowser.setData(content_url);
        try {
            context.startActivity(visitBrowser);
        } catch (Exception e) {
            Log.e("Tag", "open url failed");
        }
    }

    public static void openDeepLink(Context context, String deepLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        try {
            // Only a missing handler is caught here; other exceptions from startActivity reach the
            // caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            LogUtil2.logError("activityNoFound: " + exception.getMessage());
        }
    }

    public static void openProductDetailPage(Activity activity, String deepLinkUrl, String commodityId, String title) {
        // Passes straight through to the store product detail screen via the start listener.
        CommunityCoreManager.get().getActivityStartListener().startStoreProductDetailActivity(activity, deepLinkUrl, commodityId, title);
    }

    public static void openStoreMemberPage(Activity activity, String deepLinkUrl) {
        // Passes straight through to the store membership screen via the start listener.
        CommunityCoreManager.get().getActivityStartListener().startStoreMembershipActivity(activity, deepLinkUrl);
    }

    private static void showNewBoardDetail(Context context, String boardId) {

        // The events are posted before the main activity starts: index 1 selects the board tab,
        // and a null ID becomes an empty string.
        RxBus.getInstance().postKeyValue("rx_event_show_home_page", 1);
        RxBus.getInstance().postKeyValue("rx_event_show_board_detail", null == boardId ? "" : boardId);
        CommunityCoreManager.get().getActivityStartListener().startMainActivity((Activity) context);
    }

    private static boolean toBoardDetailPage(Context context, String url) {
        // Everything after "/board/detail/" is the board ID, e.g. "…/board/detail/123?x=1" gives
        // "123".
        int startIndex = url.indexOf(BOARD_DETAIL_TAG) + BOARD_DETAIL_TAG.length();
        if (url.contains(QUERY)) {
            // The ID ends at the first '?' in the URL, and a URL with a query always goes through
            // the main screen.
            String boardId = url.substring(startIndex, url.indexOf(QUERY));
            showNewBoardDetail(context, boardId);
            return true;
        }
        String boardId = url.substring(startIndex);
        // "…/board/detail/" with nothing after it returns false, so isLocalRedirect reports the
        // URL as unhandled.
        if (TextUtils.isEmpty(boardId)) {
            return false;
        }

        CommunityCoreManager.get().getActivityStartListener().startBoardDetailActivity((Activity) context, boardId);
        return true;
    }

    private static boolean toCollectionPage(Context context, String url) {
        // "…/collection/55?a=b" is cut at the '?' after the ID, leaving "55".
        int startIndex = url.indexOf(COLLECTION_TAG) + COLLECTION_TAG.length();
        String tmpStr = url.substring(startIndex);
        if (tmpStr.contains(QUERY)) {
            int endIndex = url.indexOf(QUERY, startIndex);
            url = url.substring(0, endIndex);
        }
        tmpStr = url.substring(startIndex);
        // Any exception from starting the screen, including the Activity cast, turns into false.
        try {

            CommunityCoreManager.get().getActivityStartListener().startTopicDetailActivity((Activity) context, tmpStr);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static void toMessagePage(Context context, String url) {
        // No event is posted and nothing opens when a login prompt is needed.
        if (UserRepository.get().needTriggerLogin(context)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // The "tab" query value picks the message sub-tab: "comment" is 1, "system" is 2, anything
        // else is 0.
        String tab = uri.getQueryParameter(TAB);

        if (!TextUtils.isEmpty(tab)) {
            int position = 0;
            switch (tab) {
                case "comment":
                    position = 1;
                    break;
                case "system":
                    position = 2;
                    break;
                default:
                    break;
            }
            // With no tab parameter this event is skipped and the message page keeps its current
            // sub-tab.
            RxBus.getInstance().postKeyValue("rx_event_show_message_page", position);
        }

        // Index 2 asks the main screen to show the message tab.
        RxBus.getInstance().postKeyValue("rx_event_show_home_page", 2);
        CommunityCoreManager.get().getActivityStartListener().startMainActivity((Activity) context);
    }

    private static boolean toPostDetailPage(Context context, String url) {
        // "…/post-details/987?taskType=3" gives "987" as the thread ID, cut at the first '?' after
        // it.
        int startIndex = url.indexOf(POST_DETAIL_TAG) + POST_DETAIL_TAG.length();
        String tmpStr = url.substring(startIndex);
        if (tmpStr.contains(QUERY)) {
            int endIndex = url.indexOf(QUERY, startIndex);
            tmpStr = url.substring(startIndex, endIndex);
        }
        try {
            // With a task type, everything after the first '?' is passed on unparsed, here
            // "taskType=3".
            if (url.contains(QUERY) && url.contains("taskType=")) {
                Long threadId = Long.parseLong(tmpStr);
                int offset = url.indexOf(QUERY) + 1;
                String taskType = url.substring(offset);
                context.startActivity(PostDetailActivity.intentFor(context, threadId, "", taskType));
            } else {
                context.startActivity(PostDetailActivity.intentFor(context, Long.valueOf(Long.parseLong(tmpStr))));
            }
        } catch (Exception e) {
            // A non-numeric ID such as "abc" throws NumberFormatException and becomes false.
            return false;
        }
        return true;
    }

    private static boolean toPublishPage(Context context, String url) {
        // The payload runs from "new_post=" to the next '&', e.g. "…?new_post=%7B…%7D&x=1" keeps
        // only the encoded JSON.
        int startIndex = url.indexOf("new_post=") + "new_post=".length();
        String tmpStr = url.substring(startIndex);
        if (tmpStr.contains("&")) {
            int endIndex = url.indexOf("&", startIndex);
            url = url.substring(0, endIndex);
        }
        try {
            tmpStr = url.substring(startIndex);
            // The value is URL-decoded before Gson parses it into a NewPostEntity.
            NewPostEntity newPostEntity = new Gson().fromJson(Uri.decode(tmpStr), NewPostEntity.class);
            if (newPostEntity != null) {
                // A forum ID is parsed as a long; a blank one becomes -1, meaning no preselected
                // forum, while name and topic fields are still passed.
                if (!TextUtils.isEmpty(newPostEntity.forumId)) {
                    CommunityCoreManager.get().getActivityStartListener().startPublishActivity((Activity) context, Long.parseLong(newPostEntity.forumId), newPostEntity.forumName, newPostEntity.tcmId, newPostEntity.tcmTitle, null);
                } else {
                    CommunityCoreManager.get().getActivityStartListener().startPublishActivity((Activity) context, -1L, newPostEntity.forumName, newPostEntity.tcmId, newPostEntity.tcmTitle, null);
                }
            } else {

                // Gson yields null for an empty payload, and the editor then opens with no preset
                // fields.
                CommunityCoreManager.get().getActivityStartListener().startPublishActivity((Activity) context, -1L, "", "", "", null);
            }
        } catch (Exception e) {
            // Invalid JSON or a non-numeric forum ID ends up here as false.
            return false;
        }
        return true;
    }

    private static boolean toShortVideoPage(Context context, String url) {
        // Three values are cut from "…/playVideo/abc?threadId=12&video_url=…": the path segment
        // "abc", the threadId value and the video_url value, each ending at the next '?' or '&'.
        int startIndex = url.indexOf(PLAY_VIDEO_TAG) + PLAY_VIDEO_TAG.length();
        String tmpStr = url.substring(startIndex);
        if (tmpStr.contains(QUERY)) {
            int endIndex = url.indexOf(QUERY, startIndex);
            tmpStr = url.substring(startIndex, endIndex);
        }
        String str = tmpStr;

        startIndex = url.indexOf("threadId=") + "threadId=".length();
        tmpStr = url.substring(startIndex);
        if (tmpStr.contains("&")) {
            int endIndex = url.indexOf("&", startIndex);
            tmpStr = url.substring(startIndex, endIndex);
        }
        String threadIdStr = tmpStr;

        startIndex = url.indexOf("video_url=") + "video_url=".length();
        tmpStr = url.substring(startIndex);
        if (tmpStr.contains("&")) {
            int endIndex = url.indexOf("&", startIndex);
            tmpStr = url.substring(startIndex, endIndex);
        }
        String videoUrl = tmpStr;

        try {
            ShortVideoEntity entity = new ShortVideoEntity();
            // The thread ID must parse as a long, or the catch returns false; the text form is
            // kept alongside it.
            entity.threadId = Long.parseLong(threadIdStr);
            entity.threadIdString = threadIdStr;
            // The video URL is URL-decoded because it sits inside the query string encoded.
            entity.url = Uri.decode(videoUrl);
            context.startActivity(ShortVideoActivity.intentFor(context, entity, str));
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static boolean toTopicPage(Context context, String url) {
        // "…/topic/77?a=b" is cut at the '?' after the ID, leaving "77".
        int startIndex = url.indexOf(TOPIC_TAG) + TOPIC_TAG.length();
        String tmpStr = url.substring(startIndex);
        if (tmpStr.contains(QUERY)) {
            int endIndex = url.indexOf(QUERY, startIndex);
            url = url.substring(0, endIndex);
        }
        tmpStr = url.substring(startIndex);
        // An empty topic ID returns false, but isLocalRedirect reports true regardless.
        if (TextUtils.isEmpty(tmpStr)) {
            return false;
        }

        CommunityCoreManager.get().getActivityStartListener().startTopicDetailActivity((Activity) context, tmpStr);
        return true;
    }

    private static void toUserPage(Context context, String url) {
        // For "…/user/42/posts" the last '/' sits before "posts", giving "42"; for "…/user/42" the
        // last '/' comes before the ID, so the whole tail is used.
        int startIndex = url.indexOf(USER_HOMEPAGE_TAG) + USER_HOMEPAGE_TAG.length();
        // 用户ID位于最后一段路径之前（/posts、/following、/followers、/medals）
        int endIndex = url.lastIndexOf("/");
        if (endIndex < startIndex) {
            endIndex = url.length();
        }
        String userId = url.substring(startIndex, endIndex);
        // IDs wrapped in double underscores are encoded: the wrappers are removed, the rest is
        // reversed, then Base64-decoded as UTF-8.
        if (userId.startsWith("__") && userId.endsWith("__")) {
            StringBuilder reverseUid = new StringBuilder(userId.substring(2, userId.length() - 2));
            String tempUid = reverseUid.reverse().toString();
            userId = new String(Base64.decode(tempUid, Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        // Only the four suffixes open a screen; a URL with none of them opens nothing.
        if (url.endsWith(USER_HOMEPAGE_POST_TAG)) {
            context.startActivity(HomepageActivity.intentFor(context, userId, ""));
        } else if (url.endsWith(USER_HOMEPAGE_FOLLOWING_TAG)) {

            CommunityCoreManager.get().getActivityStartListener().startFollowingActivity((Activity) context, userId);
        } else if (url.endsWith(USER_HOMEPAGE_FOLLOWER_TAG)) {

            CommunityCoreManager.get().getActivityStartListener().startFollowerActivity((Activity) context, userId);
        } else if (url.endsWith(USER_HOMEPAGE_MEDAL)) {

            CommunityCoreManager.get().getActivityStartListener().startMedalActivity((Activity) context, userId);
        }
    }

    /**
     * Public variant of the keyword matcher above that works on a Spanny instead of a
     * SpannableStringBuilder, with the same case-insensitive, non-overlapping matching and the
     * same skipping of link-covered ranges.
     */
    public static void findAndSpanIgnoreUpperCase(Spanny spanny, KeywordEntity entity, int color) {
        if (TextUtils.isEmpty(entity.keyword)) {
            return;
        }
        String keyword = entity.keyword.toLowerCase();
        String content = spanny.toString().toLowerCase();
        int position = 0;
        do {
            position = content.indexOf(keyword, position);
            if (position != -1) {
                boolean isExist = false;
                LinkClickSpan[] linkClickSpans = spanny.getSpans(position,
                        position + keyword.length(), LinkClickSpan.class);
                if (linkClickSpans.length != 0) {
                    isExist = true;
                }
                if (!isExist) {
                    spanny.setSpan(new KeywordClickSpan(AppContextHolder.getContext(),
                            entity.url, entity.searchProductId, color), position, position + keyword.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                position += keyword.length();
            }
        } while (position != -1);
    }
}
