/*
 * Base shape of a page module: the module type code constants, the id, type and background color
 * that every module carries, and two slots for community data that are filled locally. The
 * background getters pass the raw background_color through FormatUtil.expandHexColor and cache the
 * result on the instance. When the expansion gives nothing, they fall back to a fixed color.
 * Subclasses in this package, such as the coupon, entrance and video modules, add the fields of
 * each module kind.
 */
package com.rm.store.toybrick.model.entity;

import android.text.TextUtils;

import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.entity.CommunityRecommendTopicsEntity;
import com.rm.store.common.other.FormatUtil;

public class ToyBrickEntity {

    /**
     * 顶部信息栏
     */
    public static final byte TYPE_TOP_BAR = 1;

    /**
     * 图片
     */
    public static final byte TYPE_IMAGE = 2;

    /**
     * 入口
     */
    public static final byte TYPE_ENTRANCE = 3;

    /**
     * 标题
     */
    public static final byte TYPE_TITLE = 4;

    /**
     * 商品
     */
    public static final byte TYPE_PRODUCT = 5;

    /**
     * 视频
     */
    public static final byte TYPE_VIDEO = 6;

    /**
     * 间隔
     */
    public static final byte TYPE_INTERVAL = 7;

    /**
     * 优惠券
     */
    public static final byte TYPE_COUPON = 8;

    /**
     * 浏览
     */
    public static final byte TYPE_BROWSE = 9;

    /**
     * 楼层
     */
    public static final byte TYPE_FLOOR = 10;

    /**
     * 圈子推荐主题
     */
    public static final byte TYPE_COMMUNITY_TOPICS = 127;

    /**
     * 圈子推荐内容
     */
    public static final byte TYPE_COMMUNITY_RECOMMEND_CONTENT = 126;

    /**
     * 圈子推荐主题相关数据 本地数据
     */
    public CommunityRecommendTopicsEntity topicsEntity;
    /**
     * 圈子推荐内容相关数据 本地数据
     */
    public CommunityRecommendContentEntity communityRecommendContentEntity;

    /**
     * moduleType
     */
    public int moduleType;

    /**
     * 背景颜色
     */
    public String background_color = "";
    /**
     * 模块ID
     */
    public String id = "";
    /**
     * 类型
     */
    public String type = "";

    /**
     * 本地背景颜色缓存
     */
    private String localBackgroundColor = "";

    /**
     * Expands the color once and then reuses localBackgroundColor, so later edits to
     * background_color are not seen; an empty expansion falls back to white.
     */
    public String getBackgroundColor() {
        if (TextUtils.isEmpty(localBackgroundColor)) {
            localBackgroundColor = FormatUtil.expandHexColor(background_color);
            if (TextUtils.isEmpty(localBackgroundColor)) {
                localBackgroundColor = "#ffffff";
            }
        }
        return localBackgroundColor;
    }

    /**
     * Shares the localBackgroundColor cache with getBackgroundColor, so whichever getter runs
     * first fixes the fallback for both: white from the other getter, light grey "#f5f5f5" from
     * this one.
     */
    public String getBackgroundColorWithDefaultF4() {
        if (TextUtils.isEmpty(localBackgroundColor)) {
            localBackgroundColor = FormatUtil.expandHexColor(background_color);
            if (TextUtils.isEmpty(localBackgroundColor)) {
                localBackgroundColor = "#f5f5f5";
            }
        }
        return localBackgroundColor;
    }

}
