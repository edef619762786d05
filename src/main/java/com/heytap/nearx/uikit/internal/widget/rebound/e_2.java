package com.heytap.nearx.uikit.internal.widget.rebound;

import com.facebook.rebound.SpringSystem;

/** The kit's spring system: Facebook Rebound's {@link SpringSystem} under its short names. */
public class e_2 {
    private final SpringSystem springSystem;

    private e_2(SpringSystem springSystem) {
        this.springSystem = springSystem;
    }

    /** A new spring system, stepped on the main thread. */
    public static e_2 m() {
        return new e_2(SpringSystem.create());
    }

    /** A new spring of this system. */
    public com.heytap.nearx.uikit.internal.widget.rebound.core.e_2 d() {
        return new com.heytap.nearx.uikit.internal.widget.rebound.core.e_2(springSystem.createSpring());
    }
}
