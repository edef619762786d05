/*
 * Empty marker interface that declares no methods for implementers to supply.
 */
package com.lanmenix.rule.common.mvp;

public interface BaseDataSource {
}
