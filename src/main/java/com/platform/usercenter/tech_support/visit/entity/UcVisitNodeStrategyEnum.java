/*
 * ChainManager.addNode checks this on every add, so a change to the strategy applies from the next
 * node on.
 */
package com.platform.usercenter.tech_support.visit.entity;

/**
 * How many pages a visit chain keeps: EASY the last one, FULL every one.
 */
public enum UcVisitNodeStrategyEnum {
    EASY,
    FULL
}
