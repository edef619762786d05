// Stand-in for Google Play services (not served here): gms tasks listener, as LocationHelper calls it.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
