/*
 * Holds a product's crowdfunding state for the detail page: activity status, counts, amounts,
 * timestamps, winners and reminder flags. The time helpers format the remaining time against the
 * synchronized server clock. They also insert line breaks so dates and countdowns wrap across
 * lines. getTimeWrapStr loads the day unit strings into two private fields on first use.
 */
package com.rm.store.buy.model.entity;

import android.content.Context;
import android.text.TextUtils;

import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ServerTimeSync;

import java.util.List;

/**
 * @Description 商品的众筹模块信息 Entity
 */
public class ProductDetailCrowdfundingEntity {
    /**
     * 商品是否已上架
     */
    public boolean isSpuShelfUp;
    /**
     * 活动编码
     */
    public String actCode = "";
    /**
     * 众筹活动状态
     */
    public int actStatus;
    /**
     * 预约用户数量
     */
    public int reserveUserCount;
    /**
     * 众筹支持数量
     */
    public int supportUserCount;
    /**
     * 当前众筹金额
     */
    public float displayRaisedAmount;
    /**
     * 目标筹集金额
     */
    public float targetAmount;
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 倒计时毫秒数
     */
    public long countdown;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 出货时间
     */
    public long shipEndTime;
    /**
     * 众筹展示sku名称
     */
    public String displaySkuName = "";
    /**
     * 众筹名称
     */
    public String actName = "";
    /**
     * 产品id
     */

    public String productId = "";
    /**
     * 产品名称
     */
    public String productName = "";

    /**
     * 产品图片地址
     */
    public String productUrl = "";
    /**
     * 是否小额支持
     */
    public boolean smallAmountSupport;

    /**
     * 小额支持金额
     */
    public float actPrice;
    /**
     * 是否中奖
     */
    public boolean isWinner;
    /**
     * 是否已开奖
     */
    public boolean isAwardPrize;
    /**
     * 可众筹的展示skuId
     */
    public String displaySkuId = "";
    /**
     * 市场价
     */
    public float originPrice;
    public int purchaseHandleType;
    /**
     * 是否预约抢购提醒
     */
    public boolean isReserveActStart;
    /**
     * 是否预约中奖提醒
     */
    public boolean isReserveActAward;
    public List<WinnerList> winnerList;

    /**
     * 完成百分比
     */
    public int progressPercentage;

    /**
     * 天数单位文案缓存
     */
    private String mDayStr;
    private String mDaysStr;
    public String getLeftTimeStr(Context context) {
        // The remaining time is endTime minus the current server time, so it goes negative once
        // the activity has ended; FormatUtil decides how that is shown.
        return FormatUtil.formatCountDownLeft(context, endTime - ServerTimeSync.getInstance()
                .getServerTime());
    }

    public String getStartDateWrapStr() {
        // Every comma followed by a space in the formatted start date becomes a newline, so the
        // date's parts go on separate lines.
        return FormatUtil.formatDayMonthTimeOrdinal(startTime).replace(", ", "\n");
    }

    public String getTimeWrapStr(Context context, long millis) {
        String result = FormatUtil.formatCountDown(context, millis);
        // An empty formatted countdown returns an empty string before any resource lookup.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        // Both unit strings load together, and only mDayStr is checked, so a null or empty mDayStr
        // reloads both.
        if (TextUtils.isEmpty(mDayStr)) {
            mDayStr = context.getResources().getString(R.string.store_day);
            mDaysStr = context.getResources().getString(R.string.store_days);
        }
        // The plural unit is tried before the singular, so when both would match, only the plural
        // gets the line break that moves the rest of the countdown to the next line.
        if (result.contains(mDaysStr)) {
            return result.replace(mDaysStr, mDaysStr + "\n");
        } else if (result.contains(mDayStr)) {
            return result.replace(mDayStr, mDayStr + "\n");
        }
        return result;
    }

    /**
     * One entry of winnerList, giving the winner's id, name and avatar address.
     */
    public static class WinnerList {
        public String userId = "";
        public String userName = "";
        public String avatarUrl = "";
    }
}
