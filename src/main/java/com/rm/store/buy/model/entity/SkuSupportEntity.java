/*
 * Holds a support service's title and detail; detail has no default and may be null.
 */
package com.rm.store.buy.model.entity;

/**
 * 支持服务
 */
public class SkuSupportEntity {
    public String title = "";
    public String detail;
}
