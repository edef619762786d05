/*
 * Relative layout exposing two public text views, leftText and rightText, which subclasses assign
 * after inflating their layout; the getters return them and give null until then.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ColorDivisionView extends RelativeLayout {

    public TextView leftText;
    public TextView rightText;

    public ColorDivisionView(Context context) {
        this(context, null);
    }

    public TextView getLeftTextView(){
        return leftText;
    }

    public TextView getRightTextView(){
        return rightText;
    }

    public ColorDivisionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorDivisionView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

}
