/*
 * Precomputed EventBus subscriber index, so subscriber methods can be found without scanning. The
 * static block registers AcNetStatusErrorView, whose onNetworkChanged receives NetStateChangeEvent
 * on the main thread, keyed by its class. getSubscriberInfo looks a class up in that map.
 */
package com.platform.usercenter;

import com.platform.usercenter.ac.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.support.eventbus.NetStateChangeEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class AccountSupportUCEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to also check the subscriber's superclasses for subscriber
        // info.
        putIndex(new SimpleSubscriberInfo(AcNetStatusErrorView.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onNetworkChanged", NetStateChangeEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Classes not in the map yield null, and EventBus then finds their methods by reflection.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
