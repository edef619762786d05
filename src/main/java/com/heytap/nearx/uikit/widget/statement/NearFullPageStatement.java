/*
 * Builds a fixed vertical page in code: a centred title, the statement text in a scroll view that
 * takes the remaining height, a full-width confirm button and a centred exit text under it. The
 * setters only change texts, and both taps go to the single OnButtonClickListener, which is read
 * at click time.
 */
package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A full-page statement: a title, the statement text (scrolling), a confirm button at the bottom
 * and an exit text button under it.
 */
public class NearFullPageStatement extends LinearLayout {

    /** Told which of the two buttons was tapped. */
    public interface OnButtonClickListener {
        void onBottomButtonClick();

        void onExitButtonClick();
    }

    private final TextView titleView;
    private final TextView appStatement;
    private final Button bottomButton;
    private final TextView exitButton;
    /**
     * Null until setButtonListener; taps then do nothing.
     */
    private OnButtonClickListener listener;

    public NearFullPageStatement(Context context) {
        this(context, null);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 24 dp in pixels, used on all four sides; at density 2.75 it is 66 px.
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        appStatement = new TextView(context);
        scroll.addView(appStatement);
        // Height 0 with weight 1 gives the scroll view all the height left after the title and
        // buttons, so the buttons stay at the bottom and long text scrolls.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bottomButton = new Button(context);
        // The platform's OK and Cancel strings are the defaults until setButtonText and
        // setExitButtonText replace them.
        bottomButton.setText(android.R.string.ok);
        // The field is read on each tap, so a listener set or cleared later takes effect.
        bottomButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBottomButtonClick();
            }
        });
        addView(bottomButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        exitButton = new TextView(context);
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setText(android.R.string.cancel);
        // Half the page padding (12 dp) above the exit text only, separating it from the button.
        exitButton.setPadding(0, padding / 2, 0, 0);
        exitButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExitButtonClick();
            }
        });
        addView(exitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The text view itself, for changes the setters do not cover, such as its movement method.
     */
    public TextView getAppStatement() {
        return appStatement;
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setAppStatement(CharSequence statement) {
        appStatement.setText(statement);
    }

    public void setButtonText(CharSequence text) {
        bottomButton.setText(text);
    }

    public void setExitButtonText(CharSequence text) {
        exitButton.setText(text);
    }

    public void setButtonListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
