/*
 * Wraps an ActivityResultLauncher, forwarding launch unchanged, and carries a lazily created side
 * map so callers can store values and read them back later.
 */
package com.platform.usercenter.adapter;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import java.util.HashMap;
import java.util.Map;

public class ActivityResultLauncherAdapter<I> {
    Map<String, Object> data;
    ActivityResultLauncher<I> delegate;

    public ActivityResultLauncherAdapter(ActivityResultLauncher<I> delegate) {
        this.delegate = delegate;
    }

    public <T> T forKey(String key) {
        if (data == null) {
            data = new HashMap<>(3);
        }

        // The cast is unchecked: T is inferred at the call site, so a stored value of another type
        // fails with ClassCastException there, not here. Absent keys return null.
        return data.get(key) == null ? null : (T) data.get(key);
    }

    public void launch(I i, @Nullable ActivityOptionsCompat options) {
        delegate.launch(i, options);
    }

    public void putObject(String key, Object value) {
        if (data == null) {
            data = new HashMap<>(3);
        }
        data.put(key, value);
    }

}
