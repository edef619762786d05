package com.heytap.nearx.uikit.internal.widget.rebound.core;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;

/** The kit's spring: a Rebound {@link Spring} under its short names. */
public class e_2 {
    private final Spring spring;

    public e_2(Spring spring) {
        this.spring = spring;
    }

    /** Puts the spring at the value, at rest. */
    public e_2 v(double currentValue) {
        spring.setCurrentValue(currentValue);
        return this;
    }

    /** Lets the spring run towards the value. */
    public e_2 x(double endValue) {
        spring.setEndValue(endValue);
        return this;
    }

    public e_2 addListener(SpringListener listener) {
        spring.addListener(listener);
        return this;
    }

    public Spring getSpring() {
        return spring;
    }
}
