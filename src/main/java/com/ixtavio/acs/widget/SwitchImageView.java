/*
 * Image view that acts as a two-state switch: it starts with the drawable for the given state, and
 * each click flips the state, swaps the drawable and reports the new state to the listener if one
 * is set.
 */
package com.ixtavio.acs.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ixtavio.acs.listener.ISwitchImageViewListener;

public class SwitchImageView extends ImageView {
    /**
	 * 上下文
	 */
	private Context context;

	/**
	 * 当前是否处于on状态
	 */
	private boolean showingOn;

	/**
	 * on状态转换监听器
	 */
	private ISwitchImageViewListener listener;

	/**
	 * on状态drawable
	 */
	private Drawable onDrawable;
	
	/**
	 * off状态drawable
	 */
	private Drawable offDrawable;

	/**
	 * 构造函数，初始化view
	 * 
	 * @param context 上下文
	 * @param showingOn 是否处于on状态
	 * @param onDrawable on状态drawable
	 * @param offDrawable off状态drawable
	 */
	public SwitchImageView(Context context, boolean showingOn, Drawable onDrawable, Drawable offDrawable){
		super(context);
		this.context = context;
		this.showingOn = showingOn;
		this.onDrawable = onDrawable;
		this.offDrawable = offDrawable;
		setupView();
	}

	/**
	 * 设置on状态转换监听器
	 * @param listener on状态转换监听器
	 */
	public void setISwitchImageViewListener(ISwitchImageViewListener listener){
		this.listener = listener;
	}

	private void setupView(){
		if(showingOn){
			setImageDrawable(onDrawable);
		}else{
			setImageDrawable(offDrawable);
		}

		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The flag flips before the drawable swap and callback, so the listener receives
				// the state now shown.
				showingOn = !showingOn;
				if(showingOn){
					setImageDrawable(onDrawable);
				}else{
					setImageDrawable(offDrawable);
				}
				// The listener may be set or cleared at any time; with none, clicks still toggle
				// the image.
				if(listener != null){
					listener.onSwitch(showingOn);
				}
			}
		});
	}
}
