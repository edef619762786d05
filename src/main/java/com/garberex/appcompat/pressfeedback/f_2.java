package com.garberex.appcompat.pressfeedback;

import android.view.View;

import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;

/** The press-feedback helper ({@link NearPressFeedbackHelper}) under this package's short names. */
public class f_2 extends NearPressFeedbackHelper {

    public f_2(View view, int style) {
        super(view, style);
    }

    public void e(boolean pressed) {
        setPressed(pressed);
    }
}
