/*
 * Gives each item in a horizontal image list a left inset, a wider one for the first item so the
 * row lines up with its container.
 */
package com.android.realme.view.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.realme.utils.ResHelper;
import com.lanmenix.community.R;

public class SendCommentImageDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Position 0 gets 12dp and every other position gets 6dp. That includes NO_POSITION (-1),
        // which applies to views no longer bound to the adapter.
        int leftOffset = position == 0 ? R.dimen.dp_12 : R.dimen.dp_6;
        outRect.left = ResHelper.getDimensionPixelOffsets(leftOffset);
    }
}
