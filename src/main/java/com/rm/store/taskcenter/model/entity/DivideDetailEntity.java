/*
 * Plain data holder whose string counts start as "0", text fields as empty strings and four int
 * status fields at zero until assigned.
 */
package com.rm.store.taskcenter.model.entity;

public class DivideDetailEntity {

    public String integralCount = "0";

    public String applyPeople = "0";

    public String maxintegral = "0";

    public String resource = "";

    public String staticExtra = "";

    public String actName = "";

    public String actDesc = "";

    public int activityStatus;

    public int remindStatus;

    public int reserveStatus;

    public int redirectType;
}
