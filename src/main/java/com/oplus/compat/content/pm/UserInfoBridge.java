/*
 * Casts an untyped argument to the inner UserInfoWrapper and reads its id, user handle, enabled
 * state or wrapped UserInfo. Any non-null argument of another type makes these methods throw
 * ClassCastException.
 */
package com.oplus.compat.content.pm;

import android.content.pm.UserInfo;

import com.calvofen.inner.content.pm.UserInfoWrapper;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefObject;

public class UserInfoBridge
{
	public static Object getId2(Object arg)
	{
		return ((UserInfoWrapper) arg).getId();
	}
	
	public static Object getUserHandle2(Object arg)
	{
		return ((UserInfoWrapper) arg).getUserHandle();
	}
	
	public static Object getUserInfo(Object arg)
	{
		return UserInfoAccessorHolder.userInfoAccessor.get((UserInfoWrapper) arg);
	}
	
	public static Object isEnabled2(Object arg)
	{
		return ((UserInfoWrapper) arg).isEnabled();
	}
	
	/**
	 * userInfoAccessor is bound against UserInfoWrapper by RefClass.load when this holder first
	 * initializes, which happens on the first getUserInfo call.
	 */
	private static class UserInfoAccessorHolder
	{
		public static RefObject<UserInfo> userInfoAccessor;
		
		static
		{
			RefClass.load(UserInfoAccessorHolder.class, UserInfoWrapper.class);
		}
	}
}
