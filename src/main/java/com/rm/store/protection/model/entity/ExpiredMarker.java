package com.rm.store.protection.model.entity;

/**
 * 已过期
 */
public final class ExpiredMarker
{
}
