/*
 * Holds a deposit presale activity's amounts, rules and times, lazily caches the formatted balance
 * payment dates, and checks against server time whether the activity is running.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ServerTimeSync;

/**
 * 描述：定金预售活动信息
 */
public class SkuDepositPresaleEntity {
    public String actCode = "";// 活动code
    public String actName = "";// 活动名称
    public String skuId = "";// 营销商品id
    public float depositWorthAmount;// 定金价值金额
    public float depositAmount;// 定金金额
    public float presalePrice;// 预售价
    public float depositOfferAmount;// 定金优惠金额
    public float balanceAmount;// 支付尾款金额
    public float fastestDeliveryDay;// 最快发货天数
    public String presaleRules = "";// 预售规则描述
    public long startTime;// 活动开始时间
    public long endTime;// 活动结束时间
    public long balanceStartTime;// 尾款支付开始时间
    public long balanceEndTime;// 尾款支付结束时间
    public long countdown;// 倒计时时间
    public String backgroundImage = "";// 背景图

    /**
     * Cache for the formatted dates; once a non-empty string is stored, later changes to the raw
     * time are not reflected.
     */
    private String balanceStartTimeFormat = "";
    private String balanceEndTimeFormat = "";

    public String getBalanceStartTime() {
        // An empty result from FormatUtil.formatMonthDayYear is not kept, so formatting is retried
        // on every call until it yields text.
        if (TextUtils.isEmpty(balanceStartTimeFormat)) {
            balanceStartTimeFormat = FormatUtil.formatMonthDayYear(balanceStartTime);
        }
        return balanceStartTimeFormat;
    }

    public String getBalanceEndTime() {
        if (TextUtils.isEmpty(balanceEndTimeFormat)) {
            balanceEndTimeFormat = FormatUtil.formatMonthDayYear(balanceEndTime);
        }
        return balanceEndTimeFormat;
    }

    /**
     * 判断活动开启
     */
    public boolean isActivity() {
        long curTime = ServerTimeSync.getInstance().getServerTime();
        // Both ends are inclusive; with startTime 100 and endTime 200, a server time of 100 or 200
        // counts as active, 201 does not.
        return curTime >= startTime && curTime <= endTime;
    }
}
