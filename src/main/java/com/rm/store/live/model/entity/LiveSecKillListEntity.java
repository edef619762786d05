/*
 * Holds one flash-sale item shown in a live room, with its prices, time window, progress and a
 * status code of 0, 1 or 2. checkActivityStatus moves the status forward by comparing the start
 * and end times with the synced server time. canBuy and isStatusReadyCountdown read the status.
 */
package com.rm.store.live.model.entity;

import com.rm.store.common.other.ServerTimeSync;

public class LiveSecKillListEntity {

    /**
     * 秒杀活动 CODE
     */
    public String actCode;

    /**
     * 秒杀活动名称
     */
    public String actName;

    /**
     * 商品名称
     */
    public String skuName = "";

    /**
     * 商品 skuId
     */
    public String skuId = "";

    /**
     * 商品图片
     */
    public String imgUrl;

    /**
     * 备注
     */
    public String remark;

    /**
     * 秒杀价格
     */
    public float secondKillingPrice;

    /**
     * 开始时间
     */
    public long startTime;

    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 秒杀状态（0-即将开始，1-进行中，2-已结束）
     */
    public int status;

    /**
     * 当前进度
     */
    public float progress;

    public int notificationPosition;

    /**
     * 原零售价
     */
    public float originPrice;

    /**
     * 原 mrp 价格
     */
    public float mrpPrice;

    /**
     * 服务器当前时间
     */
    public long serverNowTime;

    public boolean canBuy() {
        return status == 1;
    }

    /**
     * 获取原价（mrp 价格排在首位）
     */
    public float getOriginPrice() {
        float originPrice;
        if (mrpPrice > 0) {
            originPrice = mrpPrice;
        } else {
            originPrice = this.originPrice;
        }
        return originPrice;
    }

    /**
     * 是否展示原价
     */
    public boolean hasOriginPrice() {
        // Compares against the flash-sale price, not a current price: an original of 999 against a
        // sale price of 499 returns true.
        return getOriginPrice() > secondKillingPrice;
    }

    public boolean isStatusReadyCountdown() {
        // True for upcoming (0) and running (1); ended (2) or any other code gives false.
        if (status == 0 || status == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验秒杀活动状态 主要使用服务器时间来校正
     */
    public void checkActivityStatus() {
        // 当时间进度超过的时候，就立即修改走
        if (status == 0) {// 如果秒杀还没开始
            // Status advances at most one step per call. An item at 0 whose endTime has also
            // passed becomes 1 here, and becomes 2 only on the next call.
            if ((startTime - ServerTimeSync.getInstance().getServerTime()) <= 0) {// 这个时候服务器时间已经超过了秒杀开始的时间
                status = 1;// 进行中
            }
        } else if (status == 1) {// 如果已经开始秒杀了
            if ((endTime - ServerTimeSync.getInstance().getServerTime()) <= 0) {// 这个时候自动结束活动
                status = 2;
            }
        }
    }
}
