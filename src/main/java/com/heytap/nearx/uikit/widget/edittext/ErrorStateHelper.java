/*
 * Keeps one boolean and a list of listeners. setErrorState calls each listener's onErrorStateSet
 * and, when the value flipped, its onErrorStateChanged. Only after all listeners have run does it
 * call the onChange callback the owning field passed in.
 */
package com.heytap.nearx.uikit.widget.edittext;

import java.util.ArrayList;
import java.util.List;

/** A field's error state and the listeners told when it is set or changes. */
public class ErrorStateHelper {
    private final List<NearEditText.OnErrorStateChangedListener> listeners = new ArrayList<>();
    private final Runnable onChange;
    private boolean errorState;

    ErrorStateHelper(Runnable onChange) {
        this.onChange = onChange;
    }

    public boolean isErrorState() {
        return errorState;
    }

    /** Every call reports the state set; a change is also reported as one. */
    public void setErrorState(boolean error) {
        boolean changed = errorState != error;
        errorState = error;
        // Iterates over a copy, so a listener may add or remove listeners inside its callback, and
        // that change applies from the next call.
        for (NearEditText.OnErrorStateChangedListener listener : new ArrayList<>(listeners)) {
            listener.onErrorStateSet(error);
            if (changed) {
                listener.onErrorStateChanged(error);
            }
        }
        if (changed) {
            onChange.run();
        }
    }

    public void addOnErrorStateChangedListener(NearEditText.OnErrorStateChangedListener listener) {
        // Null and duplicate listeners are ignored. Removing a listener that is not in the list
        // does nothing.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnErrorStateChangedListener(NearEditText.OnErrorStateChangedListener listener) {
        listeners.remove(listener);
    }
}
