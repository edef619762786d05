// Stand-in for Google Play services (not served here): gms cancellation listener, as LocationHelper calls it.
package com.google.android.gms.tasks;

public interface OnTokenCanceledListener {
    void onCanceled();
}
