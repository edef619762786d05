package app.buildinfo;

import annotations.NotNull;

/**
 * Holds a single shared instance; the private constructor prevents any others.
 */
public final class InstanceHolder {
    private InstanceHolder () {
    }

    @NotNull
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
