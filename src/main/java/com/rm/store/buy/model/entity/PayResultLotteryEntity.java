/*
 * Lottery entry attached to a payment result.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

public class PayResultLotteryEntity {
    public String lotteryActCode = "";
    public String  lotteryActLink = "";
    public String imageUrl = "";


    /**
     * Returns true only when the code, link and image URL are all non-empty; TextUtils.isEmpty
     * treats null as empty, so a null in any of them also gives false.
     */
    public boolean isExist()
    {
        if (TextUtils.isEmpty(lotteryActCode)){
            return false;
        }
        if (TextUtils.isEmpty(lotteryActLink)){
            return false;
        }
        if (TextUtils.isEmpty(imageUrl)){
            return false;
        }
        return true;
    }
}
