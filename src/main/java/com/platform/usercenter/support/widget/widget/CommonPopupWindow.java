/*
 * A PopupWindow sized to its content that closes on outside touches and does not take focus. Its
 * setters return this so calls can be chained. setContentView(int) must come before setView and
 * showTopCenter, because both use the inflated mParentView. showTopCenter centres the popup
 * horizontally over the anchor's top edge.
 */
package com.platform.usercenter.support.widget.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import java.util.Objects;

public class CommonPopupWindow extends PopupWindow {

  private Context mContext;
  private View mParentView;

  public CommonPopupWindow(Context context) {
    this.mContext = context;
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    // A ColorDrawable with no colour is transparent; the popup is given a background together with
    // outside-touch dismissal.
    setBackgroundDrawable(new ColorDrawable());

    setOutsideTouchable(true);

    setTouchable(true);

    setFocusable(false);
  }

  public CommonPopupWindow setContentView(@LayoutRes int layoutResID) {
    mParentView = LayoutInflater.from(mContext).inflate(layoutResID, null);
    setContentView(mParentView);
    return this;
  }

  public CommonPopupWindow setDismissListener(OnDismissListener dismissListener) {
    setOnDismissListener(dismissListener);
    return this;
  }

  public CommonPopupWindow setView(int id, View.OnClickListener onClickListener) {
    // Throws a NullPointerException with this message if no layout has been inflated yet.
    Objects.requireNonNull(mParentView, "should call setContentView before");
    mParentView.findViewById(id).setOnClickListener(onClickListener);
    return this;
  }

  public CommonPopupWindow showTopCenter(View anchor) {
    // Measuring with UNSPECIFIED gives the content's natural size before it is shown, so the
    // offsets below can use it.
    mParentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    // For example, a 300px-wide anchor and a 200px popup give an x offset of 50; the negative
    // anchor height lifts the drop-down from below the anchor up to its top edge.
    showAsDropDown(anchor, (anchor.getWidth() - mParentView.getMeasuredWidth()) / 2, 0 - anchor.getHeight());
    return this;
  }
}
