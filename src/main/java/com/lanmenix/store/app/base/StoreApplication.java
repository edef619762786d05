/*
 * Runs once per process start. The default EventBus has to be installed before any code first
 * calls EventBus.getDefault(), because installDefaultEventBus throws once a default bus already
 * exists.
 */
package com.lanmenix.store.app.base;

import android.app.Application;

import com.platform.usercenter.AccountSupportUCEventBusIndex;
import com.platform.usercenter.UCEventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 应用入口：安装EventBus索引，再交给RmSdkInitializer完成各SDK的初始化
 */
public class StoreApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            EventBus.builder()
                    .addIndex(new UCEventBusIndex())
                    .addIndex(new AccountSupportUCEventBusIndex())
                    .installDefaultEventBus();
        } catch (EventBusException e) {
            // A host that creates the application again in the same process (tests) keeps the
            // default bus installed the first time.
        }
        // init2 runs after the bus setup, including when installing threw, so SDK setup can
        // already register on or post to the default bus.
        RmSdkInitializer.getInstance().init2(this);
    }
}
