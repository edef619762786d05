/*
 * Plain holder: a list of nested NearTrackStatContent entries, each with one string of event data;
 * all fields are public and start as null.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/** The statistics SDK's upload body: its events, each with its data as JSON text. */
@Keep
public class StatMonitorBody {
    public List<NearTrackStatContent> body;

    @Keep
    public static class NearTrackStatContent {
        public String eventInfo;
    }
}
