/*
 * Holds an id fixed at construction: the public constructor uses a random UUID with its hyphens
 * removed, 32 hex characters, while the package-private one takes any id, as SessionFactory's
 * sessions do.
 */
package com.platform.usercenter.tools.statistics;

import java.util.UUID;

/** A fresh random session id. */
public class SessionId implements ISession {
    private final String mId;

    public SessionId() {
        this(UUID.randomUUID().toString().replace("-", ""));
    }

    SessionId(String id) {
        this.mId = id;
    }

    @Override
    public String unique() {
        return mId;
    }
}
