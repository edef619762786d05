// Stand-in for Google Play services (not served here): a source whose token is never cancelled unless cancel is called.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public class CancellationTokenSource {
    private boolean mCancelled;
    private OnTokenCanceledListener mListener;

    private final CancellationToken mToken = new CancellationToken() {
        @Override
        public boolean isCancellationRequested() {
            return mCancelled;
        }

        @NonNull
        @Override
        public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener listener) {
            // Only the last listener is kept in this stub; Play services calls every listener that
            // was added.
            mListener = listener;
            return this;
        }
    };

    public CancellationToken getToken() {
        return mToken;
    }

    public void cancel() {
        mCancelled = true;
        if (mListener != null) {
            mListener.onCanceled();
        }
    }
}
