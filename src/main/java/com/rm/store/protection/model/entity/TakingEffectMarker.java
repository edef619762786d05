package com.rm.store.protection.model.entity;

/**
 * 生效中
 */
public final class TakingEffectMarker
{
}
