/*
 * Drives a press-feedback helper from raw touches: a down event marks the view pressed, while up
 * or cancel releases it, and any other action leaves the state unchanged.
 */
package pressfeedback.touch;

import android.view.MotionEvent;
import android.view.View;

import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;

public class PressFeedbackTouchListener implements View.OnTouchListener {
    private NearPressFeedbackHelper feedback;

    /**
     * The no-argument form leaves the helper null, so onTouch does nothing.
     */
    public PressFeedbackTouchListener() {
    }

    /**
     * A null view is ignored here, which also leaves the helper null.
     */
    public PressFeedbackTouchListener(View view) {
        if (view == null) {
            return;
        }
        feedback = new NearPressFeedbackHelper(view, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (feedback == null) {
            return false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                feedback.setPressed(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                feedback.setPressed(false);
            }
        }
        // Always returns false, so the event is never consumed and the view still handles it,
        // including clicks.
        return false;
    }
}
