/*
 * Holds an advert's display data on top of the inherited common jump fields: image or media type,
 * size, show duration, button image and text, and start and end times. isMp4 is the only logic
 * here.
 */
package com.lanmenix.store.home.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class AdvertiseEntity extends RmStoreCommonJumpEntity {

    /**
     * 是否立即进入
     */
    public boolean isNavigateImmediately = false;
    /**
     * 是否显示
     */
    public boolean advertiseFlag;
    /**
     * 图片链接
     */
    public String imageUrl = "";
    /**
     * 图片宽度
     */
    public float imageWidth;
    /**
     * 图片高度
     */
    public float imageHeight;
    /**
     * 展示时长
     */
    public int showTime;
    /**
     * 素材类型（2:MP4视频）
     */
    public byte mediaType;

    /**
     * 按钮图片链接
     */
    public String buttonImageUrl = "";
    /**
     * 按钮文字
     */
    public String buttonText = "";
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;

    /**
     * 返回是否是MP4
     */
    public boolean isMp4() {
        // Only mediaType 2 counts as MP4; the default 0 and any other value return false.
        return mediaType == 2;
    }
}
