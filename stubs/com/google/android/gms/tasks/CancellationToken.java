// Stand-in for Google Play services (not served here): gms cancellation token, as LocationHelper calls it.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();

    @NonNull
    public abstract CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener listener);
}
