/*
 * Contract for the pluggable component hub: register components, initialize them all, and look up
 * ARouter providers by interface class, failing with ComponentException.
 */
package com.platform.usercenter.ac.components.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 可插拔组件中枢
 */
public interface IComponentService {

    <T extends IComponent> void delete(Class<T> tClass);

    <T extends IProvider> T getProvider(Class<T> tClass) throws ComponentException;

    /**
     * 加载 component
     */
    void initOtherComponent();

    /**
     * 注册 component
     */
    interface Register {

        void register(IComponent plugin);

    }

    void clean();
}
