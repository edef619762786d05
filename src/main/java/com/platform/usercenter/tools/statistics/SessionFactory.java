/*
 * Builds numbered sessions: a null previous gets a fresh random seed, a previous session made by
 * this factory gives back its seed, and any other session's whole id is the seed; one counter per
 * factory supplies the suffix.
 */
package com.platform.usercenter.tools.statistics;

import java.util.concurrent.atomic.AtomicLong;

/** Numbers the sessions made from one seed: "seed_1", "seed_2", ... */
public class SessionFactory implements ISessionFactory {
    /**
     * Shared by every seed this factory sees, so numbers keep climbing across seeds: "abc_1", then
     * a new seed gives "xyz_2".
     */
    private final AtomicLong mSequence = new AtomicLong();

    @Override
    public ISession build(ISession previous) {
        String seed = previous == null ? new SessionId().unique() : previous.unique();
        int cut = seed.lastIndexOf('_');
        // Only ids this factory made lose their last suffix: a ProcessId "123_900" is kept whole
        // and gives "123_900_1", and building from that result strips "_1" and gives "123_900_2".
        if (previous instanceof Derived && cut > 0) {
            seed = seed.substring(0, cut);
        }
        return new Derived(seed + "_" + mSequence.incrementAndGet());
    }

    private static final class Derived extends SessionId {
        Derived(String id) {
            super(id);
        }
    }
}
