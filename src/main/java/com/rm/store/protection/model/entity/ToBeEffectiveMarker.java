package com.rm.store.protection.model.entity;

/**
 * 尚未生效
 */
public final class ToBeEffectiveMarker
{
}
