/*
 * Plain holder for one product tied to a thread, with empty-string defaults.
 */
package com.rm.community.video.model.entity;

public class VideoStreamProductEntity {
    public String productSpuid = "";
    public String productName = "";
    public String description = "";
    public String productImage = "";
}
