/*
 * Abstract callback whose single onClick every concrete subclass must implement.
 */
package com.lanmenix.rule.common.share;

public abstract class IShareResultListener {
    public abstract void onClick();
}
