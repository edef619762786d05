/*
 * Holds shared request values for the community backend: page sizes, query and form parameter
 * names, path placeholders, and relative endpoint paths with no leading slash. Many paths contain
 * {id}, {item} or {operation} tokens that match the placeholder constants declared here, so a
 * caller can substitute real values into them. A few paths, such as the system message detail,
 * product recommendation and post detail ones, have no placeholder and end in a slash, so a value
 * can only be added by appending it. Everything is static and the class cannot be instantiated.
 */
package com.android.realme2.app.data;

/**
 * @Desc 动态相关常量
 */
public class CommunityDataConstants {

    /**
     * Private constructor keeps this a pure holder of static constants, so nothing creates an
     * instance.
     */
    private CommunityDataConstants() {

    }

    // ---------------------------------params--------------------------

    public static final String PAGE_DEFAULT_SIZE = "10";
    /**
     * Largest page size offered here, ten times the default. Like the other sizes it is a decimal
     * string, so any numeric use requires parsing it first.
     */
    public static final String PAGE_MAX_SIZE = "100";
    /**
     * Middle page size of twenty, between the default of ten and the maximum of one hundred.
     */
    public static final String PAGE_SIZE_TWENTY = "20";

    /**
     * Placeholder for the first variable segment of URL_LOG_OPERATION. The literal includes the
     * braces, so a plain string replace of this value swaps the whole token.
     */
    public static final String PARAM_ITEM = "{item}";
    /**
     * Placeholder for the second variable segment of URL_LOG_OPERATION, directly after the item
     * segment. Replacing both tokens with a and b turns the template into api/account/log/a/b.
     */
    public static final String PARAM_OPERATION = "{operation}";
    /**
     * Query key for the page number. Together with PARAM_SIZE it forms a page request, for example
     * page 1 with size set to PAGE_DEFAULT_SIZE asks for ten items.
     */
    public static final String PARAM_PAGE = "page";
    /**
     * Query key whose value is expected to be one of the page size strings above.
     */
    public static final String PARAM_SIZE = "size";
    public static final String PARAM_MESSAGE_ID = "messageId";
    /**
     * The key actually sent is onlyShowThreadStarter, which is longer than the constant name.
     */
    public static final String PARAM_ONLY_THREAD_STARTER = "onlyShowThreadStarter";
    public static final String PARAM_MAIN_SWITCH = "mainSwitch";
    public static final String PARAM_TCMID = "tcmId";
    /**
     * Key maxId, a separate key from the page and size pair above.
     */
    public static final String PARAM_MAX_ID = "maxId";
    public static final String PARAM_SKIP_ID = "skipId";
    /**
     * Key pageReply, spelled in camel case, unlike the page-reply segment in URL_PAGE_REPLY.
     */
    public static final String PARAM_PAGE_REPLY = "pageReply";
    public static final String PARAM_WITH_RANK = "withRank";
    public static final String PARAM_WITH_FOLLOW_STATUS = "withFollowStatus";
    public static final String PARAM_ID = "id";
    /**
     * Plural counterpart of PARAM_ID. The two keys are different strings, id and ids.
     */
    public static final String PARAM_IDS = "ids";
    public static final String PARAM_URL = "url";
    /**
     * The key sent is isWatermark, not the spelling of the constant name.
     */
    public static final String PARAM_WITH_WATER_MARK = "isWatermark";
    public static final String PARAM_FORUM_ID = "forumId";
    public static final String PARAM_THREAD_ID = "threadId";
    public static final String PARAM_HOT = "hot";
    public static final String PARAM_SORT_BY_CREATED_AT = "sortByCreatedAt";
    public static final String PARAM_PRODUCT = "product";

    /**
     * Path placeholder used by most templates in this class. For example, replacing it with 42 in
     * URL_USER_INFO gives api/user/42, and in URL_USER_TIMELINE gives api/user/42/timeline,
     * because the suffix after the token is kept.
     */
    public static final String RESTFUL_ID = "{id}";

    // ---------------------------------url--------------------------


    // 切换版块
    public static final String URL_SWITCH_FORUM = "api/auth/switch-forum";

    // 用户资料
    public static final String URL_USER_PROFILE = "api/account/profile";

    // 获取session
    public static final String URL_GET_SESSION = "api/account/web-session";

    // 个人主页-点赞记录&&评论记录
    public static final String URL_USER_TIMELINE = "api/user/{id}/timeline";

    // 个人主页-关注
    public static final String URL_USER_FOLLOW = "api/user/{id}/follow";

    // 个人主页-取消关注
    public static final String URL_USER_UNFOLLOW = "api/user/{id}/unfollow";

    // 个人主页-获取勋章列表
    public static final String URL_USER_MEDALS = "api/user/{id}/medals";

    // 个人主页-积分
    public static final String URL_USER_POINT = "api/user/{id}/point";

    // 个人主页-用户信息
    public static final String URL_USER_INFO = "api/user/{id}";

    // 个人等级信息
    public static final String URL_USER_RANK = "api/user/{id}/rank";

    // 评论列表
    public static final String URL_COMMENTS = "api/comment";

    // 消息详情
    public static final String URL_MSG_COMMENT_DETAIL = "api/comment/{id}";


    // 神秘彩蛋奖励
    public static final String URL_EGG_AWARD = "api/easter-egg/award";

    // 系统通知详情
    public static final String URL_MSG_SYS_MSG_DETAIL = "api/message/system/";

    // 一键已读
    public static final String URL_CHAT_LIST_ALL_READ = "api/private-letter/chats/read";

    // 删除私聊
    public static final String URL_CHAT_LIST_REMOVE = "api/private-letter/chat/{id}";

    // 检查私信
    public static final String URL_CHAT_CHECK = "api/private-letter/chat-check/{id}";

    // 私信列表
    public static final String URL_CHAT_LIST = "api/private-letter/chats";

    // 私信历史消息
    public static final String URL_CHAT_HISTORY = "api/private-letter/message-history/{id}";

    // 拉取最新消息
    public static final String URL_CHAT_NEW_MESSAGE = "api/private-letter/message-new/{id}";

    // 发送消息
    public static final String URL_SEND_MESSAGE = "api/private-letter/message";

    // 撤回消息
    public static final String URL_REVOKE_MESSAGE = "api/private-letter/message/{id}";

    // 图片上传
    public static final String URL_UPLOAD_MESSAGE_PICTURE = "api/upload/private-letter-img";

    // 视频上传
    public static final String URL_UPLOAD_MESSAGE_VIDEO = "api/upload/private-letter-video";

    // 评论上传的图片
    public static final String URL_COMMENT_UPLOAD_IMAGES = "api/upload/comment-attachments";

    // 评论上传表情
    public static final String URL_COMMENT_UPLOAD_EMOJI = "api/upload/comment-emoji";

    // 评论点赞/取消点赞
    public static final String URL_COMMENT_LIKE = "api/comment/{id}/like";

    // 获取帖子点赞参数
    public static final String URL_POST_LIKE_PARAM = "api/upload/post-like-params";

    // 评论回复分页
    public static final String URL_PAGE_REPLY = "api/comment/{id}/page-reply";

    // 删除有待查看解决列表
    public static final String URL_POST_CANCEL_HAVING_SAME_ISSUE = "api/thread/{id}/remove-having-same-problem";

    // 删除评论
    public static final String URL_COMMENT_DELETE = "api/comment/{id}";



    // 获取CMID
    public static final String URL_GET_CMID = "api/account/cmid";

    // 获取BackNumberId
    public static final String URL_GET_BACKNUMBERID = "api/account/backNumberId";

    // 关闭论坛引导菜单
    public static final String URL_LOGIN_FIRST = "api/message/guide/first";

    // 日志打点
    public static final String URL_LOG_OPERATION = "api/account/log/{item}/{operation}";

    // 反馈上传
    public static final String URL_UPLOAD_REPORT = "api/thread/bug-report";

    // 反馈log上传
    public static final String URL_UPLOAD_REPORT_LOG = "api/upload/bug-report-log";

    // 反馈video上传
    public static final String URL_UPLOAD_BUG_REPORT_VIDEOS = "api/upload/bug-report-video";

    // 拉取视频权限
    public static final String URL_VIDEO_PERMIT = "api/account/video-permission";

    // 下一个视频
    public static final String URL_SHORT_VIDEO = "api/video-stream/next";

    // 当前视频
    public static final String URL_CURRENT_SHORT_VIDEO = "api/video-stream/current";

    // 推荐产品
    public static final String URL_POST_RECOMMEND = "api/store-app/products/";

    // 上报Guid
    public static final String URL_ACCOUNT_GUID = "api/account/guid";

    // 新帖
    public static final String URL_UPLOAD_POST = "api/thread";

    // 自动保存接口
    public static final String URL_SAVE_DRAFT = "api/thread/draft";

    // 修改草稿
    public static final String URL_PUT_DRAFT = "api/thread/draft/{id}";

    // 草稿箱
    public static final String URL_DRAFT_DETAIL = "api/account/draft/{id}";

    // 修改帖子
    public static final String URL_POST_DETAIL = "api/thread/edit/{id}";

    // 获取所有版块
    public static final String URL_POST_MAIN_FORUM = "api/forum/main";

    // 删除收藏帖子
    public static final String URL_POST_DELETE_FAVORITE = "api/thread/{id}/remove-favorite";

    // 批量删除收藏帖子
    public static final String URL_POST_DELETE_FAVORITE_LIST = "api/thread/batch-remove-favorite";
    // 上传图片
    public static final String URL_UPLOAD_IMAGES = "api/upload/attachments";

    // 上传投票图片
    public static final String URL_UPLOAD_VOTE_IMAGES = "api/upload/thread-vote";

    // 上传图片并添加水印
    public static final String URL_UPLOAD_WATERMARK = "api/upload/watermark";

    // 上传视频
    public static final String URL_UPLOAD_VIDEOS = "api/upload/video";

    // 吐槽上传图片
    public static final String URL_UPLOAD_COMPLAINT_IMAGES = "api/upload/report";

    // 手机型号质量分析
    public static final String URL_POST_PHONE_MODEL_ANALYZER = "api/phone-model/analyzer";

    // 获取相关版块
    public static final String URL_POST_FORUMS = "api/thread/{id}/forums";

    // 点赞
    public static final String URL_POST_POST_LIKE = "api/thread/{id}/like";

    // 取消点赞
    public static final String URL_POST_DELETE_LIKE = "api/thread/{id}/dislike";

    // 推荐点赞
    public static final String URL_POST_PRODUCT_LIKE = "api/product-recommend/{id}/like";

    // 推荐取消点赞
    public static final String URL_POST_DELETE_PRODUCT_LIKE = "api/product-recommend/{id}/dislike";

    // 有相同问题
    public static final String URL_POST_HAVING_SAME_ISSUE = "api/thread/{id}/add-having-same-problem";

    // 收藏帖子
    public static final String URL_POST_POST_FAVORITE = "api/thread/{id}/add-favorite";

    // 投票
    public static final String URL_POST_VOTE = "api/thread/{id}/vote";

    // 标记关键词
    public static final String URL_POST_MARK_KEYWORD = "api/constant/mark-keywords";

    // 关闭推荐关注卡片
    public static String URL_FOLLOWCARD_CLOSE = "api/attest/recommend/close";

    // 推荐关注列表
    public static final String URL_FOLLOW_RECOMMEND = "api/attest/recommend/list";

    // 加入版块
    public static final String URL_FORUM_FOLLOWED = "api/forum/join/{id}";

    // 私信开关设置
    public static final String URL_IM_SWITCH = "api/private-letter/switch";

    // 私信加密
    public static final String URL_IM_CONFIG = "api/private-letter/tencent-cloud-im-encrypt";

    //发帖、编辑贴 选择的话题
    public static final String URL_LIST_ADDPOSTTOPIC = "api/tcm/chooseList";

    //查询的热门话题
    public static final String URL_LIST_HOTTOPIC = "api/tcm/hotList";
    //首页彩蛋
    public static final String URL_EGG = "api/easter-egg";
    //彩蛋访问
    public static final String URL_EGG_VISIT = "api/easter-egg/visit";
    //动态详情
    public static final String URL_POST_DETAILS = "api/thread/";
    //表情列表
    public static final String URL_MEME_LIST = "api/comment/comment-emoji/list";

    // 获取抽奖活动信息接口
    public static final String URL_ACTIVE_USER_MAIN = "api/active/user/main";

    // 举报
    public static final String URL_COMPLAINT = "api/report";

    // 精品
    public static final String URL_ADD_REFINED = "api/thread/wonder/deal";

    // 设备合规上报
    public static final String URL_ACCOUNT_COMPLIANCE_REPORT
            = "api/device/record";
}
