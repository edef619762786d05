/*
 * Rotates an image between 0 and 180 degrees to show a collapsed or expanded state. expand,
 * collapse and toggle animate the rotation through the view's property animator, which the
 * constructor sets up once with a 300 ms duration and an interpolator from the factory.
 * setExpanded jumps straight to the target angle. The expanded flag changes as soon as an
 * animation starts, not when it ends.
 */
package com.calvofen.support.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import app.support.view.animation.interpolator.InterpolatorFactory;

@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ColorRotateView extends ImageView {

  private static final int EXPANDED_ROTATION = 180;
  private Interpolator interpolator = InterpolatorFactory.create();
  private long animationDuration = 300;
  private boolean expanded = false;

  public ColorRotateView(Context context) {
    this(context, null);
  }

  public ColorRotateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ColorRotateView(Context context, AttributeSet attrs, int defStyle) {
    // super receives 0 as the default style whatever defStyle holds.
    super(context, attrs, 0);
    // animate() returns the same animator each time for this view, so these settings carry over to
    // later rotations.
    animate()
        .setDuration(animationDuration)
        .setInterpolator(interpolator);
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void collapse() {
    animate().rotation(0);
    expanded = false;
  }

  public void expand() {
    animate().rotation(EXPANDED_ROTATION);
    expanded = true;
  }

  public void toggle() {
    if (!expanded) {
      expand();
    } else {
      collapse();
    }
  }

  public void setExpanded(boolean expanded) {
    // Returns early when the state already matches. Otherwise the rotation is set at once, so true
    // gives 180 and false gives 0.
    if (this.expanded == expanded) {
      return;
    }
    this.expanded = expanded;
    setRotation(expanded ? EXPANDED_ROTATION : 0);
  }
}
