/*
 * time is set once, at construction, in epoch milliseconds from System.currentTimeMillis.
 * getVisitSession exports it unchanged.
 */
package com.platform.usercenter.tech_support.visit.entity;

/**
 * One page of a visit chain: its id, the event that opened it and when.
 */
public class UcVisitNode {
    public String pageId;
    public String fromEventId;
    public long time;

    public UcVisitNode(String pageId, String fromEventId) {
        this.pageId = pageId;
        this.fromEventId = fromEventId;
        this.time = System.currentTimeMillis();
    }
}
