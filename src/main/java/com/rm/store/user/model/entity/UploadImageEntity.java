package com.rm.store.user.model.entity;

/**
 * 上传图片
 */
public class UploadImageEntity {
    /**
     * 本地图片地址
     */
    public String path = "";
    /**
     * 文件名
     */
    public String filename = "";
    /**
     * 图片地址
     */
    public String url = "";
}
