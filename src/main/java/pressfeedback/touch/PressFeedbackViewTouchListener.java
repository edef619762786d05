/*
 * Drives a press-feedback helper from raw touches on the stored view: a down event marks it
 * pressed, while up or cancel releases it, and any other action leaves the state unchanged.
 */
package pressfeedback.touch;

import android.view.MotionEvent;
import android.view.View;

import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;

public class PressFeedbackViewTouchListener implements View.OnTouchListener {
    private View view;
    private NearPressFeedbackHelper feedback;
    /**
     * There is no null check here, so the helper is built even for a null view; onTouch then does
     * nothing because it tests the view.
     */
    public PressFeedbackViewTouchListener(View view) {
        this.view = view;
        this.feedback = new NearPressFeedbackHelper(this.view, 0);
    }
    public PressFeedbackViewTouchListener() {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both the view and the helper must be set; the no-argument constructor leaves both null.
        if (this.view != null && feedback != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.feedback.setPressed(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.feedback.setPressed(false);
            }
        }
        // Always returns false, so the touch passes on to the view's own handling.
        return false;
    }
}
