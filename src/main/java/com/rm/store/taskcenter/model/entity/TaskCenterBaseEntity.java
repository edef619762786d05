/*
 * Bundles the week task, point, surprise task and divide detail sections with a banner image into
 * one RecommendEntity subclass; TaskCenterPresent receives a list of these.
 */
package com.rm.store.taskcenter.model.entity;

import com.rm.store.common.widget.recommend.entity.RecommendEntity;

public class TaskCenterBaseEntity extends RecommendEntity {

    public WeekTaskMessageEntity weekTaskMessageEntity;

    public PointMessageEntity pointMessageEntity;

    public SurpriseTaskEntity surpriseTaskEntity;

    public DivideDetailEntity divideDetailEntity;

    public String centerBannerImage;

    public TaskCenterBaseEntity() {
        // Every instance starts with the inherited adapterType set to 2.
        this.adapterType = 2;
    }
}
