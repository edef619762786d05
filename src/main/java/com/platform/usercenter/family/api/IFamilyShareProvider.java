/*
 * ARouter-discoverable provider contract exposing the family invitation query as an observable
 * Resource that wraps an integer.
 */
package com.platform.usercenter.family.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;

public interface IFamilyShareProvider extends IProvider {

    LiveData<Resource<Integer>> queryFamilyInvite();
}
