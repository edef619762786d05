package pressfeedback.touch;

import android.view.MotionEvent;
import android.view.View;

import com.garberex.appcompat.pressfeedback.f_2;

public class PressFeedbackViewTouchListener implements View.OnTouchListener {
    private View view;
    private f_2 feedback;
    public PressFeedbackViewTouchListener(View view) {
        this.view = view;
        this.feedback = new f_2(this.view, 0);
    }
    public PressFeedbackViewTouchListener() {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.view != null && feedback != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.feedback.e(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.feedback.e(false);
            }
        }
        return false;
    }
}
