/*
 * Public scheduling fields for one SIM, identified by subId and imsi.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/**
 * A planned carrier pre-login for a SIM: who asked (pkg), whether it waits a random time (flex),
 * when it runs (trigger, ms) and since when (startTime).
 */
@Keep
public class TrafficTriggerBean {
    public String pkg;
    public int flex;
    public long trigger;
    public long startTime;
    public int subId;
    public String imsi;

    /**
     * Field-by-field copy; every field is a primitive or an immutable String, so changing the copy
     * never affects the original.
     */
    public TrafficTriggerBean copy() {
        TrafficTriggerBean bean = new TrafficTriggerBean();
        bean.pkg = pkg;
        bean.flex = flex;
        bean.trigger = trigger;
        bean.startTime = startTime;
        bean.subId = subId;
        bean.imsi = imsi;
        return bean;
    }
}
