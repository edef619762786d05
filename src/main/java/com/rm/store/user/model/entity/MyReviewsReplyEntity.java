/*
 * Holds an official reply to a review, with its text and image lists. getCycleEntities and getUrls
 * split the ";"-separated image strings, skip empty parts, and cache the result. getReplySs
 * formats the reply into a styled string once and keeps it. Later changes to reply, the region or
 * the resources are not reflected after that first call.
 */
package com.rm.store.user.model.entity;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;

import java.util.ArrayList;

/**
 * 我的评论回复
 */
public class MyReviewsReplyEntity {

    // 官方回复
    public String reply = "";

    // 官方回复中包含的图片
    public String replyUrls = "";
    // 官方回复图片缩小版本
    public String replyUrlsCompress = "";

    /**
     * Built once by getReplySs; null means not yet built.
     */
    private SpannableString mReplySs;
    private ArrayList<CycleEntity> mCycleEntities;
    private ArrayList<String> mUrls;

    /**
     * 包含有图片
     *
     * @return 图片信息
     */
    public ArrayList<CycleEntity> getCycleEntities() {
        if (TextUtils.isEmpty(replyUrls)) {
            return null;
        }

        if (mCycleEntities == null) {

            mCycleEntities = new ArrayList<>();

            if (replyUrls.contains(";")) {
                String[] infos = replyUrls.split(";");
                if (infos == null || infos.length == 0) {
                    return null;
                }

                for (String image : infos) {
                    if (!TextUtils.isEmpty(image)) {
                        CycleEntity cycleEntity = new CycleEntity();
                        cycleEntity.image = image;

                        mCycleEntities.add(cycleEntity);
                    }
                }
            } else {
                CycleEntity cycleEntity = new CycleEntity();
                cycleEntity.image = replyUrls;

                mCycleEntities.add(cycleEntity);
            }
        }
        return mCycleEntities;
    }

    /**
     * 第一个高亮
     */
    public SpannableString getReplySs(Context context) {
        if (mReplySs == null) {

            int highBright;

            // The highlight length depends on region: 10 characters in China, 23 elsewhere.
            if (RegionHelper.get().isChina()) {
                highBright = 10;
            } else {
                highBright = 23;
            }

            // The reply is placed into a localized format, so the highlighted span covers the
            // leading text that format puts first.
            String replyInfo = String.format(context.getResources().getString(R.string.store_realme_customer_service_format), reply);

            mReplySs = new SpannableString(replyInfo);
            ForegroundColorSpan replyNumFc = new ForegroundColorSpan(context.getResources().getColor(R.color.store_color_fbbd0f));

            // Both spans cover characters 0 to highBright; setSpan throws if the formatted text is
            // shorter than that.
            mReplySs.setSpan(replyNumFc, 0, highBright, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mReplySs.setSpan(new StyleSpan(Typeface.BOLD), 0, highBright, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mReplySs;
    }

    /**
     * Same parsing as getCycleEntities, applied to replyUrlsCompress and returning plain strings.
     */
    public ArrayList<String> getUrls() {
        if (TextUtils.isEmpty(replyUrlsCompress)) {
            return null;
        }

        if (mUrls == null) {

            mUrls = new ArrayList<>();

            if (replyUrlsCompress.contains(";")) {
                String[] infos = replyUrlsCompress.split(";");
                if (infos == null || infos.length == 0) {
                    return null;
                }

                for (String image : infos) {
                    if (!TextUtils.isEmpty(image)) {
                        mUrls.add(image);
                    }
                }
            } else {
                mUrls.add(replyUrlsCompress);
            }
        }
        return mUrls;
    }
}
