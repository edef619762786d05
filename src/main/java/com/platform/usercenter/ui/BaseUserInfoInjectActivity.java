/*
 * Activity base that takes its injected members from UserInfoInject before the superclass onCreate
 * runs, and hands each activity result to every fragment of its fragment manager and, recursively,
 * to their child fragments.
 */
package com.platform.usercenter.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.UserInfoInject;

import java.util.List;

/**
 * User-info activity whose injected members come from UserInfoInject, before super.onCreate.
 * Results of requests started on the activity are passed on to its fragments and theirs.
 */
public class BaseUserInfoInjectActivity extends BaseAccountActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UserInfoInject.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //将结果回传给子fragment
        passOn(getSupportFragmentManager().getFragments(), requestCode, resultCode, data);
    }

    /**
     * Depth-first: each fragment gets the result before its own children, and an empty list ends
     * the recursion, so every fragment in the tree is reached in this walk.
     */
    private static void passOn(List<Fragment> fragments, int requestCode, int resultCode, Intent data) {
        for (Fragment f : fragments) {
            f.onActivityResult(requestCode, resultCode, data);
            passOn(f.getChildFragmentManager().getFragments(), requestCode, resultCode, data);
        }
    }
}
