/*
 * Plain bug-report summary with no behaviour: description, status, device and system details,
 * recurrence info, log and same-problem flags, plus video models and screenshot strings.
 */
package com.android.realme2.common.entity;

import java.util.List;

/**
 * description: 问题摘要对象
 */
public class BugReportEntity {
    public Long id;
    public String problemDescription;
    public String type;
    public boolean hasLogFile;
    public String statusName;
    public String serialNumber;
    public String phoneModel;
    public String phoneModelName;
    public String systemVersion;
    public String recurrenceRate;
    public String recurrencePath;
    public boolean isHavingSameProblem;
    public List<VideoModelEntity> videoModels;
    public List<String> screenshots;
}
