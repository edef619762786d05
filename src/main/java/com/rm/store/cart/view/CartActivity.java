/*
 * Opens the cart as its own screen by placing a CartFragment, with the boolean argument "status"
 * set to true, into the fl_content container.
 */
package com.rm.store.cart.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;

/**
 * 购物车页：以独立页面（带返回）承载 CartFragment
 */
public class CartActivity extends StoreBaseActivity {

    public static void start(Activity activity) {
        // A null activity is ignored instead of throwing.
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, CartActivity.class));
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }

    @Override
    public void initViews() {
        // After a recreation the fragment manager restores the fragment already in fl_content, so
        // adding another here would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) != null) {
            return;
        }
        CartFragment fragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("status", true);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_cart);
    }
}
