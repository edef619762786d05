package com.lanmenix.rule.common.share;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

/**
 * 分享相关
 */

public interface IBaseShareHelper {
    /**
     * Setup for domestic share channels; initForeign covers the overseas ones.
     */
    void initCN(String phoneId, String phoneKey);

    /**
     * Each overseas channel has its own app id.
     */
    void initForeign(String facebookId, String twitterId, String telegramId);

    /**
     * 分享的内容
     *
     * @return 根据不同的app 需求 同时分享到的物料
     */
    List<ShareItemEntity> getShareList();

    /**
     * 分享的注册
     *
     * @param shareType
     *            分享到哪个app
     * @param activity
     *            需要分享的activity
     * @param shareParameter
     *            分享内容详情
     */
    void shareLink(ShareType shareType, Activity activity, ShareParameter shareParameter);

   /**
     * 分享的具体类型处理
     *
     * @param position
     *            分享的单个物料
     * @param activity
     *            分享所处的activity
     */
    void handleShareItemClick(int position, Activity activity, ShareParameter shareParameter);

    /**
     * Share results come back through the activity result, so the hosting activity must forward
     * this call.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
