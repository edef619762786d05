package com.rm.store.protection.model.entity;

/**
 * 已使用
 */
public final class AlreadyUsedMarker
{
}
