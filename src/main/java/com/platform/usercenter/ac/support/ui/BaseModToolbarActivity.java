package com.platform.usercenter.ac.support.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.MenuRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.platform.usercenter.R;

/**
 * A page with a toolbar above a fragment container (R.id.container): subclasses set the toolbar's
 * title and menu with updateToolBar and put their page in with showNewFragment.
 */
public class BaseModToolbarActivity extends AppCompatActivity {
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_support_activity_mod_toolbar);
        mToolbar = findViewById(R.id.toolbar);
    }

    public Activity getSelfContext() {
        return this;
    }

    /** The toolbar's title; with showMenu, the menu menuRes whose items go to listener. */
    public void updateToolBar(String title, boolean showMenu, @MenuRes int menuRes,
                              Toolbar.OnMenuItemClickListener listener) {
        mToolbar.setTitle(title);
        mToolbar.getMenu().clear();
        if (showMenu && menuRes != 0) {
            mToolbar.inflateMenu(menuRes);
            mToolbar.setOnMenuItemClickListener(listener);
        }
    }

    /**
     * Puts fragment (with bundle as its arguments when given) in the container; a page shown over
     * another one goes back to it on back.
     */
    public void showNewFragment(Fragment fragment, int containerId, Bundle bundle, boolean containAnim) {
        if (fragment == null) {
            return;
        }
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (containAnim) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (getSupportFragmentManager().findFragmentById(containerId) != null) {
            transaction.addToBackStack(null);
        }
        transaction.replace(containerId, fragment).commitAllowingStateLoss();
    }
}
