/*
 * The user's available coins, frozen coins and conversion settings, parsed from JSON by
 * CoinsDetailPresent.
 */
package com.rm.store.coins.model.entity;

/**
 * 用户金币信息
 */
public class RmUserCoinsInfoEntity {

    // 我的可用积分
    public String userAvailableIntegral = "0";

    // 冻结积分
    public int disabledIntegral;

    // 冻结的积分时间
    public long disabledTime;

    // 积分兑换比例显示 1：开启
    public int conversionDisplay;

    // 积分转换金额
    public float discountAmount;

    // 是否显示积分兑换比例
    public boolean showConversion() {
        // Only the value 1 turns the conversion display on; 0 and any other value hide it.
        return conversionDisplay == 1;
    }
}
