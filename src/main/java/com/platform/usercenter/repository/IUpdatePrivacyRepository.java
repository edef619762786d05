/*
 * Declares one call that takes a code string and reports a Boolean outcome inside a Resource
 * through LiveData.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * @Description 更新隐私协议弹窗状态
 **/
public interface IUpdatePrivacyRepository {

    LiveData<Resource<Boolean>> updateStatus(String code);
}
