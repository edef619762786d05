/*
 * A touch listener that drives a press-feedback helper bound to the view given at construction:
 * the view shows as pressed on ACTION_DOWN and as released on ACTION_UP or ACTION_CANCEL.
 */
package com.rm.base.widget.animation;

import android.view.MotionEvent;
import android.view.View;

import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;

/**
 * @LogicDesc 卡片按压效果
 */
public class CardPressAnimationTouchListener implements View.OnTouchListener {
    private NearPressFeedbackHelper mPressFeedbackHelper;

    public CardPressAnimationTouchListener() {
    }

    public CardPressAnimationTouchListener(View view) {
        if (view == null) return;

        mPressFeedbackHelper = new NearPressFeedbackHelper(view, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The no-argument constructor, or a null view, leaves the helper null, so the listener
        // then does nothing.
        if (mPressFeedbackHelper == null) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressFeedbackHelper.setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPressFeedbackHelper.setPressed(false);
        }

        // Returning false lets the event go on to the view's own handling, such as click
        // listeners.
        return false;
    }
}
