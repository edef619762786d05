/*
 * Image view whose getBtnBgDrawable builds a pressed/normal background from its two drawable
 * fields, reading them each time it is called.
 */
package com.ixtavio.acs.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * 带正常/按下状态背景的图片控件
 */
public class BgImageView extends ImageView{
	
    Drawable normalDrawable;
    Drawable pressedDrawable;
	/**
	 * States match in the order added: pressed or focused while enabled pick pressedDrawable,
	 * other enabled states normalDrawable, and the empty set is the fallback.
	 */
	public Drawable getBtnBgDrawable() {

		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},pressedDrawable );
		bg.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused},pressedDrawable);
		bg.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
		bg.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
		bg.addState(new int[]{}, normalDrawable);

		return bg;
	}
	protected BgImageView() {
		super(null);
	}
	
}
