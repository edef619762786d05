package com.calnotec;

/**
 * 占位类
 */
public final class EmptyStubR { }
