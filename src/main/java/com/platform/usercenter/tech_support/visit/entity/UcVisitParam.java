/*
 * Held by UcVisitManager, which swaps in a whole new instance through setParam.
 */
package com.platform.usercenter.tech_support.visit.entity;

/**
 * Settings of the visit tracking (UcVisitAgent.Builder).
 */
public class UcVisitParam {
    private boolean debug;
    private boolean openLogStatus;
    /**
     * FULL is the default, so chains keep every node unless EASY is set.
     */
    private UcVisitNodeStrategyEnum strategyEnum = UcVisitNodeStrategyEnum.FULL;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isOpenLogStatus() {
        return openLogStatus;
    }

    public void setOpenLogStatus(boolean openLogStatus) {
        this.openLogStatus = openLogStatus;
    }

    public UcVisitNodeStrategyEnum getStrategyEnum() {
        return strategyEnum;
    }

    public void setStrategyEnum(UcVisitNodeStrategyEnum strategyEnum) {
        // Maps null to FULL so getStrategyEnum never returns null; addNode compares the result
        // with ==.
        this.strategyEnum = strategyEnum == null ? UcVisitNodeStrategyEnum.FULL : strategyEnum;
    }
}
