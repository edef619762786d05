// Stand-in for RealtimeBlurView (com.github.mmin18, not served here; its RenderScript blur is not
// rebuilt): a view that covers what lies behind it with a translucent white layer.
package com.github.mmin18.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed translucent white fill in this stub; the library blurs what lies behind it.
        setBackgroundColor(0xAAFFFFFF);
    }
}
