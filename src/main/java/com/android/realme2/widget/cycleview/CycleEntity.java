/*
 * Mutable data holder for one item: id, image or video URL, type, aspect ratio and GIF loop count.
 */
package com.android.realme2.widget.cycleview;

public class CycleEntity {
    public String id = "";
    public String imageUrl = "";
    public int type = 0;
    public Float aspectRatio;
    public String videoURL = "";
    public int gifLoopCount = 0;
}
