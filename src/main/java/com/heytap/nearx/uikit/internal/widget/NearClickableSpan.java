/*
 * A clickable span for summary text. It forwards taps to an optional listener and draws the link
 * in the paint's link colour without the underline. It keeps the context it was made with for
 * callers that need it.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/** A link span in a preference summary: drawn without underline, its tap goes to the listener. */
public class NearClickableSpan extends ClickableSpan {

    /** Told when the link is tapped. */
    public interface StatusBarClickListener {
        void onClick();
    }

    private final Context context;
    private StatusBarClickListener listener;

    public NearClickableSpan(Context context) {
        this.context = context;
    }

    public void setStatusBarClickListener(StatusBarClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With no listener set, a tap on the link does nothing.
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the link colour and turns the underline on, so the underline must be
        // turned off after it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    public Context getContext() {
        return context;
    }
}
