/*
 * Section header built on ColorDivisionView whose type attribute chooses between two fixed heights
 * and whether the left and right texts show. The constructor reads the type, inflates the shared
 * layout, binds leftText and rightText, and then applies visibility. onMeasure reads the type on
 * each pass and always takes the full screen width.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import color.support.v7.appcompat.R;

public class ColorDivisionSubtitle extends ColorDivisionView {

    private static final int TYPE_SUBTITLE = 0;
    private static final int TYPE_SUBTITLE_HIGHER = 1;

    /**
     * Stays -1 until the constructor reads the attribute; neither branch matches -1, so the height
     * would be 0.
     */
    private int type = -1;
    
    public ColorDivisionSubtitle(Context context) {
        this(context, null);
    }

    /**
     * Type 0 hides both texts and type 1 shows them; any other value leaves them as they are.
     */
    private void updateSubtitleVisibility(){
        if(this.type == TYPE_SUBTITLE){
            if(leftText != null){
                leftText.setVisibility(View.GONE);
            }
            if(rightText != null){
                rightText.setVisibility(View.GONE);
            }
        }else if(this.type == TYPE_SUBTITLE_HIGHER){
            if(leftText != null){
                leftText.setVisibility(View.VISIBLE);
            }
            if(rightText != null){
                rightText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ignores the incoming specs and forces an exact size: the display width, and the height for
     * the type. An unknown type gives a height of 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int height = 0;
        if(this.type == TYPE_SUBTITLE){
            height = getResources().getDimensionPixelOffset(R.dimen.color_division_subtitle_height);
        }else if(this.type == TYPE_SUBTITLE_HIGHER){
            height = getResources().getDimensionPixelOffset(R.dimen.color_division_subtitle_heigher);
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public ColorDivisionSubtitle(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorDivisionSubtitleStyle);
    }

    public ColorDivisionSubtitle(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);

        // The background is set before the attributes are read, so a style cannot override it
        // here.
        setBackgroundResource(R.drawable.oppo_catgory_title_bg);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorDivisionSubtitle,
                defStyleAttr, 0);
        this.type = a.getInteger(R.styleable.ColorDivisionSubtitle_colorDivisionSubtitleType,
                TYPE_SUBTITLE);
        a.recycle();
        LayoutInflater.from(getContext()).inflate(R.layout.color_division_view, this, true);
        // Fills the public fields inherited from ColorDivisionView, which updateSubtitleVisibility
        // and the getters rely on.
        leftText = findViewById(R.id.leftText);
        rightText = findViewById(R.id.rightText);

        updateSubtitleVisibility();

    }
}
