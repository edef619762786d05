package com.platform.usercenter.ac.components.provider;

import android.content.Context;

import com.platform.usercenter.ac.components.HtEngine;

/**
 * 可插拔组件接口
 */
public interface IComponent {

    /**
     * 初始化组件
     *
     * @param context 上下文
     * @param engine  Sdk 引擎
     */
    void init(Context context, HtEngine engine);

}
