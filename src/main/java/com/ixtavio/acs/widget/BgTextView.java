/*
 * Text view whose background swaps between two images loaded from file paths: the constructor
 * stores the context and paths, then at once builds and sets a state-list background from them.
 */
package com.ixtavio.acs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import com.ixtavio.acs.util.DrawableUtil;

/**
 * 背景图作为背景色来绘制按钮的文字控件
 * 
 */
public class BgTextView extends TextView {

	/**
	 * 上下文
	 */
	Context context;
	
	/**
	 * 正常状态图路径
	 */
	String normalImagePath;
	
	/**
	 * 点击状态图路径
	 */
	String pressedImagePath;
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param normalImagePath 正常状态图路径
	 * @param pressedImagePath 点击状态图路径
	 */
	public BgTextView(Context context,
			String normalImagePath,
			String pressedImagePath) {
		super(context);
		// The fields must be assigned before setBackground below, because getBtnBgDrawable reads
		// them.
		this.context = context;
		this.normalImagePath = normalImagePath;
		this.pressedImagePath = pressedImagePath;
		setBackground(getBtnBgDrawable());
	}
	
	/**
	 * 获取按钮绘图drawable
	 * @return 按钮绘图drawable
	 */
	public Drawable getBtnBgDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		Drawable normalDrawable = DrawableUtil.getDrawable(context, normalImagePath);
		Drawable pressedDrawable = DrawableUtil.getDrawable(context, pressedImagePath);
		// A StateListDrawable uses the first entry that matches, so order matters: an enabled view
		// that is neither pressed nor focused skips the first two and gets normalDrawable, and a
		// disabled unfocused view falls through to the empty set.
		stateListDrawable.addState(new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},pressedDrawable );
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled,android.R.attr.state_focused},pressedDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
		stateListDrawable.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
		stateListDrawable.addState(new int[]{}, normalDrawable);
		return stateListDrawable;
	}
}
