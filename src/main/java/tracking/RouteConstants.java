/*
 * String identifiers for event tracking, grouped into static nested classes. Most groups pair a
 * short group code such as "home" or "cart" with event ids that usually end in V2. PageRoutes
 * holds snake_case page names, and TrackKeys holds parameter keys and plain values. TrackingHelper
 * reads TrackKeys.DEFAULT_VALUE for its default map and compares incoming event ids with the two
 * NetworkEvents ids. Values are matched as exact, case-sensitive strings, so editing a value
 * changes what is matched and reported, while renaming a Java constant changes nothing at runtime.
 */
package tracking;

/**
 * Holds constants only, with no instance state and no methods. Each nested class is static, so
 * values are read as RouteConstants.HomeEvents.HOME without creating objects.
 */
public class RouteConstants {

    /**
     * BENEFIT_PACKAGE here is "benefitPackage", while PageRoutes.BENEFIT_PACKAGE is
     * "benefit_package"; the names match but the values do not.
     */
    public static class BenefitEvents {
        public static final String BENEFIT_PACKAGE = "benefitPackage";
        public static final String BENEFIT_PACKAGE_EXPOSURE_V2 = "benefitPackageExposureV2";
    }

    /**
     * CART is "cart", the same string as PageRoutes.CART, so the group code and the page name
     * cannot be told apart by value.
     */
    public static class CartEvents {
        public static final String CART = "cart";
        // 购买入口点击
        public static final String CART_BUY_NOW_V2 = "cartBuyNowV2";
        // 活动+1起源入口点击
        public static final String CART_ACTIVITY_ORIGIN_ENTRANCE_V2 = "cartActivtyOriginEntranceV2";
    }

    /**
     * Unlike most groups this one has no bare group code, only V2 event ids that start with
     * "coins".
     */
    public static class CoinsEvents {
        public static final String COINS_GET_COINS_V2 = "coinsGetCoinsV2";
        public static final String COINS_ACTIVITY_BANNER_V2 = "coinsActivityBannerV2";
        /**
         * "coinsStoreMarketV2" and "coinsMarketV2" differ only by the word Store, so the two are
         * easy to swap by mistake.
         */
        public static final String COINS_STORE_MARKET_V2 = "coinsStoreMarketV2";
        public static final String COINS_MARKET_V2 = "coinsMarketV2";
    }

    /**
     * Mixes three kinds of value: the group code "compare", V2 event ids, and plain action labels
     * without the V2 suffix listed after them.
     */
    public static class CompareEvents {
        public static final String COMPARE = "compare";
        // 商品页曝光/Compare页曝光
        public static final String COMPARE_EXPOSURE_V2 = "compareExposureV2";
        // 商品切换
        public static final String COMPARE_PRODUCT_SWITCH_V2 = "compareProductSwitchV2";
        // 常用功能入口点击
        public static final String COMPARE_COMMON_FUNCTION_V2 = "compareCommonFunctionV2";
        /**
         * These labels use mixed styles, e.g. "buyNowTop" in camelCase and
         * "specs_show_differences" in snake_case. VIEW_360 holds "360view", the same value as
         * TrackKeys.VIEW_360.
         */
        public static final String BUY_NOW_TOP = "buyNowTop";
        public static final String BUY_NOW_BOTTOM = "buyNowBottom";
        public static final String VIEW_360 = "360view";
        public static final String DETAIL_SPECS = "detailSpecs";
        public static final String LEARN_MORE = "learnMore";
        public static final String SPECS_SHOW_DIFFERENCES = "specs_show_differences";
    }

    /**
     * The smallest code-plus-event group: the code "discover" and one V2 id.
     */
    public static class DiscoverEvents {
        public static final String DISCOVER = "discover";
        // 顶部tab点击
        public static final String DISCOVER_TOP_TAB_V2 = "discoverTopTabV2";
    }

    /**
     * MINE_ACTIVITY_BANNER_V2 sits in this group although its value starts with "mine", so find
     * ids by value rather than by group.
     */
    public static class HomeEvents {
        /**
         * HOME is "home", the same value as TrackKeys.HOME.
         */
        public static final String HOME = "home";
        // 顶部Banner点击
        public static final String HOME_TOP_BANNER_V2 = "homeTopBannerV2";
        // icon入口
        public static final String HOME_ENTRANCE_ICON_V2 = "homeEntranceIconV2";
        // 首页商品展示第一排
        public static final String HOME_PRODUCT_MODEL1_V2 = "homeProductModel1V2";
        // 我的tab页活动运营位点击
        public static final String MINE_ACTIVITY_BANNER_V2 = "mineActivityBannerV2";
        // 首页商品2
        public static final String HOME_PRODUCT_MODEL2_V2 = "homeProductModel2V2";
        // 首页商品3
        public static final String HOME_PRODUCT_MODEL3_V2 = "homeProductModel3V2";
        // 首页商品4
        public static final String HOME_PRODUCT_MODEL4_V2 = "homeProductModel4V2";
        // 首页flash deals
        public static final String HOME_FLASH_DEALS_V2 = "homeFlashDealsV2";
        // 最受欢迎
        public static final String HOME_HOTTEST_V2 = "homeHottestV2";
        // 图文
        public static final String HOME_PICTURES_TEXT_V2 = "homePicturesTextV2";
        // 视频
        public static final String HOME_VIDEO_V2 = "homeVideoV2";
        // 分类
        public static final String HOME_CATEGORIES_V2 = "homeCategoriesV2";
        // 首页资讯点击
        public static final String HOME_ACTIVITY_ICON_V2 = "homeActivityIconV2";
        // Sign In点击
        public static final String HOME_SIGN_IN_V2 = "homeSignInV2";
        // 首页左上角图标点击
        public static final String HOME_TOP_LEFT_ADVERTISE_V2 = "homeTopLeftAdvertiseV2";
        // 首页底部广告位点击
        public static final String HOME_BOTTOM_ADVERTISE_V2 = "homeBottomAdvertiseV2";
    }

    /**
     * This group and MembershipEvents below each hold a single V2 id and no group code.
     */
    public static class InternalPurchaseEvents {
        public static final String INTERNAL_PURCHASE_VIEW_V2 = "internalPurchaseViewV2";
    }

    public static class MembershipEvents {
        public static final String MAIN_MEMBERSHIP_POPUP_V2 = "mainMembershipPopupV2";
    }

    /**
     * HOME_DIALOG_MSG_V2 ("homeDialogMsgV2") belongs to this group despite its home prefix; the
     * other V2 ids here all start with "msg".
     */
    public static class MessageEvents {
        /**
         * MESSAGE is "message", also the value of TrackKeys.MESSAGE.
         */
        public static final String MESSAGE = "message";
        // 消息入口点击
        public static final String MSG_ENTRANCE_V2 = "msgEntranceV2";
        // 消息tab-消息点击
        public static final String MSG_ORDER_STATUS_V2 = "msgOrderStatusV2";
        // 消息tab-通知点击
        public static final String MSG_NOTIFICATION_V2 = "msgNotificationV2";
        // 消息点击（头部标签、内部item某项）
        public static final String MSG_ITEM_CLICK_V2 = "msgItemClickV2";
        // 首页弹框消息点击
        public static final String HOME_DIALOG_MSG_V2 = "homeDialogMsgV2";
    }

    public static class OrderEvents {
        /**
         * MY_ORDER is camelCase "myOrder", while PageRoutes.MY_ORDER is "my_order"; the two share
         * a name but not a value.
         */
        public static final String MY_ORDER = "myOrder";
        // myorder取消点击
        public static final String MY_ORDER_CANCEL_V2 = "myOrderCancelV2";
        // myorder物流点击
        public static final String MY_ORDER_LOGISTIC_V2 = "myOrderLogisticV2";
        // order detail取消点击
        public static final String ORDER_DETAIL_CANCEL_V2 = "orderDetailCancelV2";
        // order detail物流点击
        public static final String ORDER_DETAIL_LOGISTIC_V2 = "orderDetailLogisticV2";
    }

    /**
     * TrackingHelper.logEventWithMap checks the event id against NETWORK_V2 and
     * NETWORK_MONITOR_V2. For these two only, it skips setting the pending event id, so changing
     * either value changes which events are excluded.
     */
    public static class NetworkEvents {
        // 网络请求数据
        public static final String NETWORK_V2 = "networkV2";
        // 500页面
        public static final String NETWORK_MONITOR_V2 = "networkMonitorV2";

        /**
         * This is a String, while HttpStatus.STATUS_500 is the int 500. Comparing them needs a
         * conversion, e.g. String.valueOf(HttpStatus.STATUS_500).equals(CODE_500) is true.
         */
        public static final String CODE_500 = "500";
    }

    public static class PayEvents {
        /**
         * PAY is "pay", the same string as PageRoutes.PAY.
         */
        public static final String PAY = "pay";
        // cod支付页面
        public static final String COD_PAY_RESULT_V2 = "codPayResultV2";
        // h5支付页面
        public static final String H5_PAY_RESULT_V2 = "h5PayResultV2";
        // 支付页面
        public static final String PAY_RESULT_V2 = "payResultV2";
    }

    public static class PlaceOrderEvents {
        /**
         * PLACE_ORDER is camelCase "placeOrder", unlike PageRoutes.PLACE_ORDER ("place_order").
         * The V2 ids in this group start with upper-case "PO".
         */
        public static final String PLACE_ORDER = "placeOrder";
        // Expose
        public static final String PO_EXPOSURE_V2 = "POExposureV2";
        // Coupon
        public static final String PO_COUPON_V2 = "POCouponV2";
        // Place Order
        public static final String PO_PLACE_ORDER_V2 = "POPlaceOrderV2";
    }

    /**
     * The comments inside split this group into a parameter value, query values and event ids. The
     * ids start with upper-case "PD", and matching is case-sensitive, so "pdExposureV2" would not
     * match PD_EXPOSURE_V2.
     */
    public static class ProductDetailEvents {
        // 参数
        public static final String PRODUCT_DETAIL = "product_detail";
        // query
        public static final String OVERVIEW_FOLD = "overview_fold";
        /**
         * Paired with OVERVIEW_FOLD above; these query values are snake_case, unlike the camelCase
         * event ids.
         */
        public static final String OVERVIEW_UNFOLD = "overview_unfold";
        public static final String SPECS_COMPARE_MORE = "specs_compare_more";
        // event
        public static final String PD_EXPOSURE_V2 = "PDExposureV2";
        // product detail入口
        public static final String PD_ENTRANCE_V2 = "PDEntranceV2";
        // 底部chat点击
        public static final String PD_BOTTOM_CHAT_V2 = "PDBottomChatV2";
        // 底部cart点击
        public static final String PD_BOTTOM_CART_V2 = "PDBottomCartV2";
        // 底部add to cart点击
        public static final String PD_BOTTOM_ADD_TO_CART_V2 = "PDBottomAddToCartV2";
        // 底部buy now点击
        public static final String PD_BOTTOM_BUY_NOW_V2 = "PDBottomBuyNowV2";
        // 底部notify me点击
        public static final String PD_BOTTOM_NOTIFY_ME_V2 = "PDBottomNotifyMeV2";
        // 底部弹框-notify me点击
        public static final String PD_DIALOG_NOTIFY_ME_V2 = "PDDialogNotifyMeV2";
        // 底部弹框-confirm点击
        public static final String PD_DIALOG_CONFIRM_V2 = "PDDialogConfirmV2";
        // 底部弹框曝光
        public static final String PD_DIALOG_SHOW_V2 = "PDDialogShowV2";
        // Product Reviews-icon点击/title点击
        public static final String PD_PRODUCT_REVIEWS_V2 = "PDProductReviewsV2";
        // product evaluation-icon点击/title点击
        public static final String PD_PRODUCT_EVALUATION_V2 = "PDProductEvaluationV2";
        // product Q&A tab点击
        public static final String PD_PRODUCT_RQE_TAB_V2 = "PDProductRQETabV2";
        public static final String PD_ADVERTISE_V2 = "PDAdvertiseV2";
        // 合约机点击
        public static final String CHOOSE = "choose";  // 选号入口
        /**
         * From here to CROWDFUNDING the values are short labels without the V2 suffix, such as
         * "purchase_type", "addCart" and "buyOnly".
         */
        public static final String PURCHASE_TYPE = "purchase_type";
        // 预购
        public static final String BUY = "buy";
        public static final String ADD_CART = "addCart";
        public static final String BUY_ONLY = "buyOnly";
        public static final String CROWDFUNDING = "crowdfunding";
        // Product detail-卖点点击
        public static final String PD_SELLING_POINT_V2 = "PDSellingPointV2";
        /**
         * Three more PD event ids in the same style as PD_SELLING_POINT_V2.
         */
        public static final String PD_RANKING_V2 = "PDRankingV2";
        public static final String PD_ALBUM_TAB_V2 = "PDAlbumTabV2";
        public static final String PD_SOME_ENTRANCE_CLICK_V2 = "PDSomeEntranceClickV2";

    }

    /**
     * PD_PRODUCT_QA_V2 is kept here though it uses the product-detail "PD" prefix; the other V2
     * ids start with "qa".
     */
    public static class QaEvents {
        public static final String QA = "qa";
        // Product detail-QA曝光
        public static final String PD_PRODUCT_QA_V2 = "PDProductQAV2";
        // QA列表-list曝光
        public static final String QA_LIST_VIEW_V2 = "qaListViewV2";
        // QA列表-label点击
        public static final String QA_LIST_LABEL_V2 = "qaListLabelV2";
        // QA详情-life question页面曝光
        public static final String QA_DETAIL_VIEW_V2 = "qaDetailViewV2";
        // MyQA-life question页面曝光
        public static final String QA_MY_VIEW_V2 = "qaMyViewV2";
        // MyQA-tab切换
        public static final String QA_MY_TAB_CHANGE_V2 = "qaMyTabChangeV2";
    }

    public static class RankingEvents {
        /**
         * RANKING is "ranking", the same value as PageRoutes.RANKING and TrackKeys.RANKING, so
         * three constants share one string.
         */
        public static final String RANKING = "ranking";
        // hottest, new releases或hot new tab首次曝光
        public static final String RANKING_VIEW_V2 = "rankingViewV2";
        // tab切换
        public static final String RANKING_TAB_V2 = "rankingTabV2";
        // 商品点击
        public static final String RANKING_ITEM_V2 = "rankingItemV2";
    }

    /**
     * No group code. REVIEWS_EXPOSURE_V2 starts with an upper-case R ("ReviewsExposureV2"), and
     * REVIEWS_NO has no V2 suffix.
     */
    public static class ReviewEvents {
        // product reviews
        public static final String REVIEWS_NO = "reviewsNo";
        // product evaluation
        public static final String REVIEWS_EXPOSURE_V2 = "ReviewsExposureV2";
    }

    /**
     * SEARCH is "search", also the value of PageRoutes.SEARCH and TrackKeys.SEARCH. SEARCH_TERMS
     * is the one id here without a V2 suffix.
     */
    public static class SearchEvents {
        public static final String SEARCH = "search";
        // 点击search推荐词位进入search页面
        public static final String SEARCH_PAGE_SOURCE_V2 = "searchPageSourceV2";
        // 点击search组件
        public static final String SEARCH_PAGE_V2 = "searchPageV2";
        // 输入查询词点击sdearch进入查询结果页面
        public static final String SEARCH_TERMS = "searchTerms";
    }

    /**
     * Every id here starts with "service". SERVICE_NETWORK_V2 ends in lower-case "v2"
     * ("serviceNetworkv2"), and matching is case-sensitive, so it must be used exactly as written.
     */
    public static class ServiceEvents {
        public static final String SERVICE = "service";
        // 服务页入口曝光
        public static final String SERVICE_ENTRANCE_V2 = "serviceEntranceV2";
        /**
         * Has no description; its value keeps the usual upper-case V2.
         */
        public static final String SERVICE_H5_V2 = "serviceH5V2";
        // 查询词位进入页面
        public static final String SERVICE_SEARCH_PAGE_SOURCE_V2 = "serviceSearchPageSourceV2";
        // 点击search组件
        public static final String SERVICE_SEARCH_PAGE_V2 = "serviceSearchPageV2";
        // 点击We Care组件
        public static final String SERVICE_MY_DEVICE_V2 = "serviceMyDeviceV2";
        // 点击服务
        public static final String SERVICE_IMAGE4_V2 = "serviceImage4V2";
        // 点击服务点
        public static final String SERVICE_IMAGE2_V2 = "serviceImage2V2";
        // Banner轮播
        public static final String SERVICE_IMAGE_CYCLE_V2 = "serviceImageCycleV2";
        // 动态tab首次曝光
        public static final String SERVICE_DYNAMIC_V2 = "serviceDynamicV2";
        // 服务换修
        public static final String SERVICE_EXCHANGE_V2 = "serviceExchangeV2";
        //点击Network进入页面
        public static final String SERVICE_NETWORK_V2 = "serviceNetworkv2";
    }

    public static class StartEvents {
        /**
         * START is the group code "start" for the single V2 id below.
         */
        public static final String START = "start";
        // home-勾选弹框勾选
        public static final String HOME_POPUP_V2 = "homePopupV2";
    }

    public static class ToyBrickEvents {
        /**
         * TOY_BRICK is "toy_brick", the same snake_case value as PageRoutes.TOY_BRICK and
         * TrackKeys.TOY_BRICK.
         */
        public static final String TOY_BRICK = "toy_brick";
        // Toybrick活动运营位点击
        public static final String TOY_BRICK_IMAGE_V2 = "toyBrickImageV2";
    }

    /**
     * 页面
     */
    public static class PageRoutes {

        // 支付完成
        public static final String PAY_RESULT = "pay_result";
        // 售后服务
        public static final String SERVICE_MY_DEVICE = "service_my_device";
        // 订单
        public static final String MY_ORDER = "my_order";
        // compare页面
        public static final String COMPARE_PRODUCT = "compare_product";
        // 运输定位查询
        public static final String SELF_LOGISTICS_QUERY = "self_logistics_query";
        // rpass页面
        public static final String MY_RPASS = "my_rpass";
        // check rpass可用页面
        public static final String RPASS_USE = "rpass_use";
        // 地址
        public static final String ADDRESS = "address";
        // 添加地址
        public static final String ADD_ADDRESS = "add_address";
        // 印尼添加地址
        public static final String ID_ADD_ADDRESS = "id_add_address";
        // 中国添加地址
        public static final String CN_ADD_ADDRESS = "cn_add_address";
        // 孟加拉添加地址
        public static final String BD_ADD_ADDRESS = "bd_add_address";
        // 订单详情
        public static final String ORDER_DETAIL = "order_detail";
        // 在线聊天
        public static final String ECHAT = "echat";
        // 优惠券页面
        public static final String MY_COUPONS = "my_coupons";
        // 商品列表
        public static final String PRODUCT_LIST = "product_list";
        // 优惠券列表页面
        public static final String COUPONS_LIST = "coupons_list";
        // 搜索页
        public static final String SEARCH = "search";
        // 消息通知页面
        public static final String MESSAGE_NOTIFICATION = "message_notification";
        // 消息互动页面
        public static final String MESSAGE_EVENT = "message_event";
        // 编辑商品评论页面
        public static final String EDIT_PRODUCT_REVIEW = "edit_product_review";
        // 用户评论列
        public static final String MY_REVIEWS = "my_reviews";
        // 商品评论列表
        public static final String PRODUCT_REVIEW_LIST = "product_review_list";
        // 活动页面
        public static final String FLASH_DEALS = "flash_deals";
        // 帖子详情
        public static final String POST_DETAIL = "post_detail";
        // 商品评价
        public static final String PRODUCT_EVALUATION = "product_evaluation";
        /**
         * From here most page names have no comment. Every value in this class is lower case, and
         * the tab pages share a "main_" prefix (main_home, main_cart, main_service), apart from
         * MAIN, which is bare "main".
         */
        public static final String TOPIC = "topic";
        // 退单页面
        public static final String CANCELLATION = "cancellation";
        // 通用配置页面
        public static final String COMMON = "common";
        public static final String COINS = "coins";
        public static final String MAIN = "main";
        public static final String COINS_DETAIL_LIST = "coins_detail_list";
        public static final String LOGIN = "login";
        /**
         * COINS_STORE is "coins_store" with an s, whereas TrackKeys.COIN_STORE is "coin_store";
         * the two do not match with equals.
         */
        public static final String COINS_STORE = "coins_store";
        public static final String ACCOUNT_INFO = "account_info";
        public static final String COUPONS_CENTER = "coupons_center";
        public static final String SETTING = "setting";
        public static final String LOTTERY = "lottery";
        public static final String MAIN_HOME = "main_home";
        public static final String LOTTERY_DETAIL = "lottery_detail";
        public static final String MAIN_CATEGORY = "main_category";
        public static final String LOTTERY_PAST = "lottery_past";
        public static final String MAIN_DISCOVER = "main_discover";
        public static final String CROWDFUNDING_LIST = "crowdfunding_list";
        public static final String MAIN_DISCOVER_RECOMMEND = "main_discover_recommend";
        public static final String CROWDFUNDING_PAST = "crowdfunding_past";
        public static final String MAIN_CART = "main_cart";
        public static final String TOY_BRICK = "toy_brick";
        public static final String MAIN_SERVICE = "main_service";
        public static final String LIVE_LIST = "live_list";
        /**
         * H5 is the page name "h5", separate from the event id ServiceEvents.SERVICE_H5_V2.
         */
        public static final String H5 = "h5";
        public static final String LIVE_DETAIL = "live_detail";
        public static final String MESSAGES_LIST = "messages_list";
        public static final String TASK_CENTER = "task_center";
        public static final String MESSAGE_INTERACTION = "message_interaction";
        public static final String MEMBERSHIP = "membership";
        public static final String MESSAGE_ORDER_STATUS = "message_order_status";
        public static final String MEMBERSHIP_INTEREST_LIST = "membership_interest_list";
        /**
         * Same value, "product_detail", as ProductDetailEvents.PRODUCT_DETAIL, while
         * TrackKeys.PRODUCT_DETAIL is "productDetail".
         */
        public static final String PRODUCT_DETAIL = "product_detail";
        public static final String MEMBERSHIP_INTEREST_DETAIL = "membership_interest_detail";
        public static final String INTERNAL_PURCHASE = "internal_purchase";
        public static final String PROTECTION_PURCHASE_IMEI_CHECK = "protection_purchase_imei_check";
        public static final String INTERNAL_PURCHASE_COUPON = "internal_purchase_coupon";
        public static final String PROTECTION_PURCHASE_CHOICE = "protection_purchase_choice";
        public static final String REVIEWS = "reviews";
        public static final String BENEFIT_PACKAGE = "benefit_package";
        public static final String REVIEWS_VIEWER = "reviews_viewer";
        public static final String REVIEWS_DETAIL = "reviews_detail";
        public static final String CART = "cart";
        public static final String QA_LIST = "qa_list";
        public static final String PICTURE_VIEWER = "picture_viewer";
        public static final String QA_DETAIL = "qa_detail";
        public static final String PLACE_ORDER = "place_order";
        public static final String MY_QA = "my_qa";
        /**
         * DEPOSIT_PLACE_ORDER and PLACE_ORDER are separate page names: "deposit_place_order" and
         * "place_order".
         */
        public static final String DEPOSIT_PLACE_ORDER = "deposit_place_order";
        public static final String QA_ASK_QUESTION = "qa_ask_question";
        public static final String PAY = "pay";
        public static final String RANKING = "ranking";
        public static final String COD = "cod";
        /**
         * SERVICE_SEARCH is a page name; ServiceEvents ids such as "serviceSearchPageV2" are
         * events, not pages.
         */
        public static final String SERVICE_SEARCH = "service_search";
    }

    /**
     * 参数
     */
    public static class TrackKeys {
        /**
         * Parameter keys and plain values, none with a V2 suffix. Several mirror HomeEvents ids
         * without it, e.g. "homeProductModel2" against HomeEvents.HOME_PRODUCT_MODEL2_V2,
         * "homeProductModel2V2".
         */
        public static final String HOME_PRODUCT_MODEL2 = "homeProductModel2";
        public static final String HOME_PRODUCT_MODEL3 = "homeProductModel3";
        public static final String HOME_FLASH_DEALS = "homeFlashDeals";
        public static final String HOME_HOTTEST = "homeHottest";
        /**
         * The mirroring does not hold for every pair: HOME_IMAGE_TEXT is "homeImageText", but the
         * HomeEvents id is "homePicturesTextV2".
         */
        public static final String HOME_IMAGE_TEXT = "homeImageText";
        public static final String HOME_CATEGORIES = "homeCategories";
        public static final String HOME_ACTIVITY_DIALOG = "homeActivityDialog";
        public static final String HOME_ACTIVITY_ICON = "homeActivityIcon";
        public static final String HOME_VIDEO = "homeVideo";
        public static final String CATEGORIES_TAB = "categoriesTab";
        public static final String CART_TAB = "cartTab";
        // 首页超级推荐
        public static final String RECOMMENDED = "recommended";
        public static final String RPASS = "rpass";
        // 优惠卷
        public static final String COUPON = "coupon";
        /**
         * PUSH is "push", a different string from the PushKeys.PushTypes values such as
         * "push_register".
         */
        public static final String PUSH = "push";
        public static final String ADVERTISE = "advertise";
        public static final String MESSAGE = "message";
        public static final String OTHER = "other";
        /**
         * PRODUCT_DETAIL is "productDetail" here but "product_detail" in ProductDetailEvents and
         * PageRoutes; ORDER_LIST and ORDER_DETAIL use the same camelCase style.
         */
        public static final String PRODUCT_DETAIL = "productDetail";
        public static final String SEARCH = "search";
        // 钱包入口
        public static final String BALANCE = "balance";
        public static final String ORDER_LIST = "orderList";
        public static final String ORDER_DETAIL = "orderDetail";
        /**
         * Outcome labels "success", "fail" and "cancel"; the key "result" is declared further
         * down.
         */
        public static final String SUCCESS = "success";
        public static final String FAIL = "fail";
        public static final String CANCEL = "cancel";
        /**
         * DEFAULT_ACTION, DEFAULT_VALUE and DEFAULT_STYLE all hold "default".
         * TrackingHelper.logEvent uses DEFAULT_VALUE as both key and value, so editing it changes
         * the entry every logEvent call sends.
         */
        public static final String DEFAULT_ACTION = "default";
        public static final String HOME = "home";
        public static final String DEFAULT_VALUE = "default";
        /**
         * COIN is "coin" and COIN_STORE "coin_store", while PageRoutes uses "coins" and
         * "coins_store"; the singular and plural forms are different strings.
         */
        public static final String COIN = "coin";
        public static final String TYPE = "type";
        public static final String COIN_STORE = "coin_store";
        public static final String POSITION = "position";
        /**
         * Same value, "coupons_center", as PageRoutes.COUPONS_CENTER.
         */
        public static final String COUPONS_CENTER = "coupons_center";
        public static final String CATEGORIES = "categories";
        // 免费抽奖
        public static final String LOTTERY_FREE = "lottery_free";
        public static final String ORIGIN = "origin";
        public static final String TOY_BRICK = "toy_brick";
        public static final String SPU = "spu";
        public static final String MEMBERSHIP = "membership";
        public static final String RESULT = "result";
        public static final String RANKING = "ranking";
        public static final String NAME = "name";
        public static final String ALL = "all";
        public static final String TAB_CODE_POSITION = "tabCodePosition";
        public static final String VIDEO = "video";
        public static final String STYLE = "style";
        public static final String PICTURE = "picture";
        public static final String URL = "url";
        public static final String VIEW_360 = "360view";
        public static final String THREAD_ID = "threadId";
        public static final String REVIEW = "review";
        public static final String ID = "id";
        public static final String INSTALMENTS = "instalments";
        public static final String SKU = "sku";
        public static final String TAG = "tag";
        public static final String TCS_AMOUNT = "tcsAmount";
        /**
         * From here PascalCase fragment names ("HomeFragment", "MineFragment") alternate with
         * camelCase action labels such as "open", "click" and "searchClick". Matching is
         * case-sensitive, so "homeFragment" would not match.
         */
        public static final String HOME_FRAGMENT = "HomeFragment";
        public static final String DEFAULT_STYLE = "default";
        public static final String CATEGORY_FRAGMENT = "CategoryFragment";
        public static final String OPEN = "open";
        public static final String DISCOVER_FRAGMENT = "DiscoverFragment";
        public static final String CLICK = "click";
        public static final String SERVICE_FRAGMENT = "ServiceFragment";
        public static final String SEARCH_CLICK = "searchClick";
        public static final String MINE_FRAGMENT = "MineFragment";
        public static final String HISTORY_CLICK = "historyClick";
        /**
         * Same value, "main_service", as PageRoutes.MAIN_SERVICE.
         */
        public static final String MAIN_SERVICE = "main_service";
        public static final String HOT_CLICK = "hotClick";
        public static final String ADD_DEVICE_IN_TAB = "addDeviceInTab";
        public static final String SEARCH_RANKING_CLICK = "searchRankingClick";
        public static final String ADD_DEVICE_IN_DEVICE_PAGE = "addDeviceInDevicePage";
        /**
         * HOME_TOP_BANNER, HOME_ENTRANCE_ICON and HOME_PRODUCT_MODEL1 are the HomeEvents V2 ids
         * without the suffix, e.g. "homeTopBanner" versus "homeTopBannerV2".
         */
        public static final String HOME_TOP_BANNER = "homeTopBanner";
        public static final String BUY_PROTECTION = "buyProtection";
        public static final String HOME_ENTRANCE_ICON = "homeEntranceIcon";
        public static final String MORE_DEVICE = "moreDevice";
        public static final String HOME_PRODUCT_MODEL1 = "homeProductModel1";
    }

}
