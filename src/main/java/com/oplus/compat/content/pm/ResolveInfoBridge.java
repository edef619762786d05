/*
 * Forwards a ResolveInfo to the inner ResolveInfoWrapper and returns its component info as an
 * untyped Object.
 */
package com.oplus.compat.content.pm;

import android.content.pm.ResolveInfo;

import com.calvofen.inner.content.pm.ResolveInfoWrapper;

public class ResolveInfoBridge
{
	public static Object getComponentInfo(ResolveInfo resolveInfo)
	{
		return ResolveInfoWrapper.getComponentInfo(resolveInfo);
	}
}
