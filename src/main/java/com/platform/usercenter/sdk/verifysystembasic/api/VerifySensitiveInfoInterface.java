/*
 * Implemented by the host, which answers getDUID with the device's DUID.
 */
package com.platform.usercenter.sdk.verifysystembasic.api;

/** What the host hands the verify SDK about the device: its DUID (empty when it has none). */
public interface VerifySensitiveInfoInterface {
    String getDUID();
}
