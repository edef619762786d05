package com.rm.store.protection.model.entity;

/**
 * 未使用
 */
public final class UnusedMarker
{
}
