/*
 * Empty final class with no fields, methods or behaviour of its own.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

public final class OpenSdkStubA {
}
