/*
 * Holds the customer-service reply to a review: its text plus two semicolon-separated screenshot
 * URL strings. getUrls parses the compressed URLs for normal display, and getCycleEntities parses
 * the full URLs. getReplySs formats the text into a styled string. All three results are built on
 * the first call and cached, so later edits to the source fields are not reflected.
 */
package com.rm.store.buy.model.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;

import java.util.ArrayList;

public class ReviewsReplyEntity {
    public String reply = "";
    //回复截图多个地址分号隔开
    public String replyUrls = "";
    public String replyUrlsCompress = "";
    /**
     * Built by getCycleEntities from replyUrls.
     */
    private ArrayList<CycleEntity> mCycleEntities;
    /**
     * Built by getUrls from replyUrlsCompress.
     */
    private ArrayList<String> mUrls;
    /**
     * Built by getReplySs on first use.
     */
    private SpannableString mReplySs;

    //正常展示replyUrlsCompress
    public ArrayList<String> getUrls() {
        // Empty replyUrlsCompress gives null; otherwise non-empty parts are kept in order, e.g.
        // "a.jpg;b.jpg" gives two URLs.
        if (TextUtils.isEmpty(replyUrlsCompress)) {
            return null;
        }
        if (mUrls == null) {
            mUrls = new ArrayList<>();
            if (replyUrlsCompress.contains(";")) {
                String[] split = replyUrlsCompress.split(";");
                // Separators alone yield no parts; this call returns null, later calls the empty
                // cached list.
                if (split == null || split.length == 0) {
                    return null;
                } else {
                    for (String image : split) {
                        if (!TextUtils.isEmpty(image)) {
                            mUrls.add(image);
                        }
                    }
                }
            } else {
                mUrls.add(replyUrlsCompress);
            }
        }
        return mUrls;
    }

    //全屏
    public ArrayList<CycleEntity> getCycleEntities() {
        // Empty replyUrls gives null; each non-empty part becomes one CycleEntity.
        if (TextUtils.isEmpty(this.replyUrls)) {
            return null;
        }
        if (this.mCycleEntities == null) {
            this.mCycleEntities = new ArrayList<>();
            if (this.replyUrls.contains(";")) {
                String[] split = this.replyUrls.split(";");
                // As in getUrls, an input of only semicolons returns null once and the cached
                // empty list afterwards.
                if (split == null || split.length == 0) {
                    return null;
                } else {
                    for (String imageUrl : split) {
                        if (!TextUtils.isEmpty(imageUrl)) {
                            CycleEntity cycleEntity = new CycleEntity();
                            cycleEntity.image = imageUrl;
                            this.mCycleEntities.add(cycleEntity);
                        }
                    }
                }
            } else {
                CycleEntity cycleEntity = new CycleEntity();
                cycleEntity.image = this.replyUrls;
                this.mCycleEntities.add(cycleEntity);
            }
        }
        return this.mCycleEntities;
    }

    /**
     * Only the first call's Context and reply are used; later calls return the cached string even
     * if reply changes.
     */
    public SpannableString getReplySs(Context context) {
        if (mReplySs == null) {
            // The reply text is inserted into a string resource pattern with String.format.
            String replyStr = String.format(context.getResources().getString(R.string.store_realme_customer_service_format), reply);
            mReplySs = new SpannableString(replyStr);
            int color = context.getResources().getColor(com.lanmenix.base.R.color.black);
            // The black span covers a fixed number of leading characters chosen by region, 10 or
            // 23; the formatted text must be at least that long, or setSpan throws.
            mReplySs.setSpan(new ForegroundColorSpan(color), 0, RegionHelper.get().isChina() ? 10 : 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return mReplySs;
    }
}
