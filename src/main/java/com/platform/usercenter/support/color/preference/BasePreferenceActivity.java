package com.platform.usercenter.support.color.preference;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the account's preference screens; UCEventBusIndex lists its {@link #baseEvent} subscriber.
 */
public class BasePreferenceActivity extends AppCompatActivity {

    /**
     * Receives any event on the main thread; subclasses override it for the events they handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseEvent(Object event) {
    }
}
