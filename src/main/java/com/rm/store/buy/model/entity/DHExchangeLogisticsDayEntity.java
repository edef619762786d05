package com.rm.store.buy.model.entity;

import java.util.ArrayList;

/**
 * 日子
 */
public class DHExchangeLogisticsDayEntity {

    /*** 日子开始时间 */
    public long dayStartTime;

    /*** 日子结束时间 */
    public long datEndTime;

    /*** 小时间 */
    public ArrayList<DHExchangeLogisticsHourEntity> hourEntities;

    /*** 是否选中 */
    public boolean isSelect;
}
