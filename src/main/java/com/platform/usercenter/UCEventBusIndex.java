/*
 * Gives EventBus subscriber metadata built in advance, so it need not scan the listed class's
 * methods itself. A static block fills the map once when the class loads, and getSubscriberInfo is
 * a plain lookup in it.
 */
package com.platform.usercenter;

import com.platform.usercenter.support.color.preference.BasePreferenceActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class UCEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // The single entry is BasePreferenceActivity's baseEvent method, which takes any Object
        // event and is delivered on the main thread; true asks EventBus to check superclasses too.
        SimpleSubscriberInfo subscriberInfo = new SimpleSubscriberInfo(
                BasePreferenceActivity.class, true, new SubscriberMethodInfo[]{
                                new SubscriberMethodInfo("baseEvent", Object.class, ThreadMode.MAIN),
                });
        putIndex(subscriberInfo);
    }

    private static void putIndex(SubscriberInfo info) {
        // The map is keyed by subscriber class, so a second entry for the same class would replace
        // the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Classes not in the map get null, and EventBus then looks up their subscriber methods on
        // its own.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
