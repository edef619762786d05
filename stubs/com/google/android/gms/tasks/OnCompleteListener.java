// Stand-in for Google Play services (not served here): gms tasks listener, as LocationHelper calls it.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<T> {
    void onComplete(@NonNull Task<T> task);
}
