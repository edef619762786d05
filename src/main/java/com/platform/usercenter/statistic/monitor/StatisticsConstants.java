/*
 * Holds three encoded host strings and returns each one decoded through UCCommonXor8Provider.
 * Every getter decodes afresh on each call. The debug host feeds the routing in
 * SeerHostInterceptImpl outside environment 0.
 */
package com.platform.usercenter.statistic.monitor;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * 关于统计的常量类
 *
 */

class StatisticsConstants {

    // 自测
    private static final String STATISTIC_REPORT_DEBUG_HOST_REPAIR = "zmxgz|%|m{|&\u007fifqgd&kge";
    // 测试
    private static final String UC_REPORT_REPAIR_TEST = "`||x{2''zmxgz|%|m{|&\u007fifqgd&kge'H{mmz'";
    // 正式版
    private static final String UC_RELEASE_SERVER_REPAIR = "`||x{2''zmxgz|&}k&`mq|ixegja&kge'H{mmz'";

    public static String getStatisticReportDebugHostRepair() {
        // SeerHostInterceptImpl reads this once, into a static field, when that class initializes.
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(STATISTIC_REPORT_DEBUG_HOST_REPAIR);
    }

    public static String getUcReleaseServerRepair() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(UC_RELEASE_SERVER_REPAIR);
    }

    public static String getUcReportRepairTest() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(UC_REPORT_REPAIR_TEST);
    }
}
