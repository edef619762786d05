/*
 * Holds one shared instance; the private constructor keeps outside code from creating more.
 */
package app.buildinfo;

import androidx.annotation.NonNull;

public final class InstanceHolder {
    private InstanceHolder () {
    }

    @NonNull
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
