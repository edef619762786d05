/*
 * Cart quantity picker that reuses the product detail quantity view and only adds a two-argument
 * setRange.
 */
package com.rm.store.cart.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.rm.store.buy.view.widget.ProductChooseQuantityView;

/**
 * 购物车商品数量选择，与商品详情的数量选择相同；设置范围时保留当前数量
 */
public class CartProductQuantityView extends ProductChooseQuantityView {

    public CartProductQuantityView(Context context) {
        super(context);
    }

    public CartProductQuantityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CartProductQuantityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRange(int minNum, int maxNum) {
        // Passes false as the third argument to the parent's setRange; what that flag controls is
        // defined there.
        setRange(minNum, maxNum, false);
    }
}
