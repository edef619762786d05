/*
 * A contract for binding the screen pass with a process token and for checking its bind state by
 * business code. Both results arrive as LiveData of Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;

public interface ICheckBindScreenPassRepository {

    LiveData<Resource<Boolean>> bindScreenPass(String processToken);

    LiveData<Resource<CheckBindScreenPassBean>> checkBindScreenPass(String businessCode);
}
