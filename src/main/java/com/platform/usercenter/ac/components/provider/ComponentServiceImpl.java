/*
 * Stores pluggable components under generated keys, starts them all with the shared context and
 * engine, and resolves provider interfaces through ARouter.
 */
package com.platform.usercenter.ac.components.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.ac.components.HtEngine;

import java.util.HashMap;
import java.util.Map;

public class ComponentServiceImpl implements IComponentService, IComponentService.Register {

    private static final String DEFAULT_KEY = "com.platform.usercenter.ComponentServiceImpl.DefaultKey";
    private final Context mContext;
    private final HtEngine mEngine;
    /**
     * A HashMap, so initOtherComponent visits components in no guaranteed order, not in
     * registration order.
     */
    private final Map<String, IComponent> sComponentMap = new HashMap<>();
    private boolean mRegisterByPlugin;
    private int componentNum = 0;

    public ComponentServiceImpl(Context context, HtEngine engine) {
        this.mContext = context;
        this.mEngine = engine;
        init();
    }

    private void init() {
        markRegisteredByPlugin();

    }

    private void markRegisteredByPlugin() {
        if (!mRegisterByPlugin) {
            mRegisterByPlugin = true;

        }
    }

    @Override
    public void clean() {

    }

    @Override
    public <T extends IComponent> void delete(Class<T> clazz) {

    }

    @Override
    public <T extends IProvider> T getProvider(Class<T> tClass) throws ComponentException {
        // A null ARouter result becomes a ComponentException naming the class, so callers never
        // receive null.
        IProvider provider = (IProvider) ARouter.getInstance().navigation(tClass);
        if (provider == null) {
            throw new ComponentException(tClass.getSimpleName() + "is not express");
        }
        return (T) provider;
    }

    @Override
    public void initOtherComponent() {
        for (Map.Entry<String, IComponent> entrySet : sComponentMap.entrySet()) {
            entrySet.getValue().init(mContext, mEngine);
        }
    }

    @Override
    public void register(IComponent plugin) {
        if (plugin != null) {
            // Keys come from a running counter: the first plugin is stored under DEFAULT_KEY plus
            // ":0", the second under ":1". Registering the same plugin twice stores it twice. Null
            // plugins are ignored and do not advance the counter.
            String key = DEFAULT_KEY + ":" + componentNum;
            componentNum++;
            sComponentMap.put(key, plugin);
        }
    }
}
