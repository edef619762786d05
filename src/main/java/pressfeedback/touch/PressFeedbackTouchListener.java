package pressfeedback.touch;

import android.view.MotionEvent;
import android.view.View;

import com.garberex.appcompat.pressfeedback.f_2;

public class PressFeedbackTouchListener implements View.OnTouchListener {
    private f_2 feedback;

    public PressFeedbackTouchListener() {
    }

    public PressFeedbackTouchListener(View view) {
        if (view == null) {
            return;
        }
        feedback = new f_2(view, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (feedback == null) {
            return false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                feedback.e(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                feedback.e(false);
            }
        }
        return false;
    }
}
