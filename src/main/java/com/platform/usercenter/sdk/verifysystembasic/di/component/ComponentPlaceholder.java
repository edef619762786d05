/*
 * Declares an empty final class holding no members or state.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

public final class ComponentPlaceholder {

}
