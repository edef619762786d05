package com.rm.base.widget.animation;

import android.view.MotionEvent;
import android.view.View;

import com.heytap.nearx.uikit.widget.pressfeedback.a_2;

/**
 * @LogicDesc 卡片按压效果
 */
public class CardPressAnimationTouchListener implements View.OnTouchListener {
    private a_2 mPressFeedbackHelper;

    /**
     * Without a view, the helper stays null and onTouch does nothing.
     */
    public CardPressAnimationTouchListener() {
    }

    public CardPressAnimationTouchListener(View view) {
        if (view == null) return;

        mPressFeedbackHelper = new a_2(view, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false so the touch still reaches click handling.
        if (mPressFeedbackHelper == null) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressFeedbackHelper.m(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPressFeedbackHelper.m(false);
        }

        return false;
    }
}
