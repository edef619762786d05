/*
 * One selectable time slot with start and end times and a selection flag.
 */
package com.rm.store.buy.model.entity;

public class DHExchangeLogisticsHourEntity {

    /*** 小时间开始时间 */
    public long startTime;

    /*** 小时间结束时间 */
    public long endTime;

    /*** 是否选中 */
    public boolean isSelect;
}
