/*
 * Keeps running show counts per plan and per ad in the show-summary table. onShowEvent hands each
 * event with a nonzero planId to the shared thread pool. There, updateShowSummaryData increments
 * the plan row (type 1) and then the ad row (type 0). When either row is missing, it inserts one
 * with count 1 and the event's expiration time. The single instance stores the application context
 * rather than the caller's context.
 */
package com.ixtavio.acs.engine;

import android.content.Context;

import com.ixtavio.acs.common.thread.ThreadPoolTool;
import com.ixtavio.acs.db.AdDbManager;
import com.ixtavio.acs.util.CommonTool;
import com.ixtavio.acs.util.LogTool;
import com.ixtavio.acs.entity.AdStatEntity;
import com.ixtavio.acs.entity.ShowSummaryEntity;

public final class AdSTEngine {
    private static AdSTEngine instance;
    /**
     * A zero-length array used only as the monitor for lazy creation of the instance.
     */
    private static final byte[] lock = new byte[0];
    private Context context;

    private AdSTEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation: the first caller's context fixes the stored application context,
     * and contexts passed on later calls are ignored.
     */
    public static AdSTEngine getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AdSTEngine(context);
                }
            }
        }
        return instance;
    }

    /**
     * Events with planId 0 are dropped, so neither the plan count nor the ad count changes. The
     * update runs off the calling thread, and any exception from it is only logged.
     */
    public void onShowEvent(final AdStatEntity entity) {
        if (entity != null) {
            LogTool.d("AdSTEngine", "onShowEvent=" + entity);
            if (0L != entity.planId) {
                ThreadPoolTool.getInstance().execute(new Runnable() {
                    @Override public void run() {
                        try {
                            updateShowSummaryData(entity);
                        } catch (Exception e) {
                            LogTool.d("AdSTEngine", "", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Synchronized on the singleton so two pool tasks cannot both read the same count and each
     * write count + 1. Without it, two concurrent events on a row at 5 could end at 6 instead of
     * 7.
     */
    private synchronized void updateShowSummaryData(AdStatEntity entity) {
        long startTime = CommonTool.getCurrentTime();
        LogTool.d("AdSTEngine", "updateShowSummaryData startTime=" + startTime);
        if (entity != null) {
            // summary type 1: plan
            ShowSummaryEntity showSummaryEntity =
                AdDbManager.queryShowSummary(context, entity.planId, 1);
            if (showSummaryEntity != null) {
                LogTool.d("AdSTEngine", "plan showSummaryEntity exists=" + showSummaryEntity);
                // Read-modify-write: a count of 5 becomes 6 before updateShowSummary stores it. A
                // failed update is only logged, so that show goes uncounted.
                showSummaryEntity.setShowCount(showSummaryEntity.getShowCount() + 1L);
                if (AdDbManager.updateShowSummary(context, showSummaryEntity)) {
                    LogTool.d("AdSTEngine", "updateShowSummary success=" + showSummaryEntity);
                } else {
                    LogTool.d("AdSTEngine", "updateShowSummary fail=" + showSummaryEntity);
                }
            } else {
                LogTool.d("AdSTEngine", "plan showSummaryEntity1 not exists,insert one.");
                ShowSummaryEntity se = new ShowSummaryEntity();
                // Plan rows are keyed by planId with type 1 and take the plan's expiration time.
                se.setId(entity.planId);
                se.setType(1);
                se.setShowCount(1L);
                se.setCreateTime(CommonTool.getCurrentTime());
                se.setExpirationTime(entity.planExpirationTime);
                if (AdDbManager.insertShowSummary(context, se)) {
                    LogTool.d("AdSTEngine", "insertShowSummary success=" + se);
                } else {
                    LogTool.d("AdSTEngine", "insertShowSummary fail=" + se);
                }
            }

            // summary type 0: ad
            ShowSummaryEntity adShowSummaryEntity =
                AdDbManager.queryShowSummary(context, entity.adId, 0);
            if (adShowSummaryEntity != null) {
                LogTool.d("AdSTEngine", "ad showSummaryEntity exists=" + adShowSummaryEntity);
                adShowSummaryEntity.setShowCount(adShowSummaryEntity.getShowCount() + 1L);
                if (AdDbManager.updateShowSummary(context, adShowSummaryEntity)) {
                    LogTool.d("AdSTEngine", "updateShowSummary success=" + adShowSummaryEntity);
                } else {
                    LogTool.d("AdSTEngine", "updateShowSummary fail=" + adShowSummaryEntity);
                }
            } else {
                LogTool.d("AdSTEngine", "ad showSummaryEntity2 not exists insert one.");
                ShowSummaryEntity se = new ShowSummaryEntity();
                // Ad rows are keyed by adId with type 0 and take the ad's own expiration time.
                se.setId(entity.adId);
                se.setType(0);
                se.setShowCount(1L);
                se.setCreateTime(CommonTool.getCurrentTime());
                se.setExpirationTime(entity.adExpirationTime);
                if (AdDbManager.insertShowSummary(context, se)) {
                    LogTool.d("AdSTEngine", "insertShowSummary success=" + se);
                } else {
                    LogTool.d("AdSTEngine", "insertShowSummary fail=" + se);
                }
            }
        }
        long endTime = CommonTool.getCurrentTime();
        LogTool.d("AdSTEngine", "updateShowSummaryData endTime=" + endTime);
        LogTool.d("AdSTEngine", "updateShowSummaryData period=" + (endTime - startTime));
    }
}
