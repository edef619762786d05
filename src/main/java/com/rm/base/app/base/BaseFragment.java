/*
 * Base fragment that inflates the layout from getLayoutId and, once the view exists, runs
 * initData, initViews, onPostInit and onLazyInit in that order. Child fragment helpers wrap add,
 * replace, show and hide on the child fragment manager: plain commit variants skip when state is
 * already saved, AllowingStateLoss variants skip only when the manager is destroyed. A null
 * fragment, or container id 0 for add and replace, makes the call do nothing.
 */
package com.rm.base.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Function: Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    /**
     * 添加Fragment，默认add
     */
    protected void addChildFragment(int containerViewId, @Nullable Fragment fragment) {
        // Unlike BaseActivity.addFragment, no tag is passed, so the child cannot be found by tag
        // later.
        if (containerViewId == 0 || null == fragment) {
            return;
        }
        // After state is saved a plain commit would throw, so the transaction is skipped and the
        // caller is not told.
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        getChildFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    /**
     * 添加Fragment，默认add
     */
    protected void addChildFragmentAllowingStateLoss(int containerViewId, @Nullable Fragment fragment) {
        if (containerViewId == 0 || null == fragment) {
            return;
        }
        // Still commits after state is saved; only a destroyed manager stops it, and the change
        // can be lost on restore.
        if (getChildFragmentManager().isDestroyed()) {
            return;
        }
        getChildFragmentManager().beginTransaction().add(containerViewId, fragment).commitAllowingStateLoss();
    }

    /**
     * 切换Fragment，默认replace
     */
    protected void replaceChildFragment(int containerViewId, @Nullable Fragment fragment) {
        if (containerViewId == 0 || null == fragment) {
            return;
        }
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(containerViewId, fragment).commit();
    }

    /**
     * 替换Fragment，默认replace
     */
    protected void replaceChildFragmentAllowingStateLoss(int containerViewId, @Nullable Fragment fragment) {
        if (containerViewId == 0 || null == fragment) {
            return;
        }
        if (getChildFragmentManager().isDestroyed()) {
            return;
        }
        getChildFragmentManager().beginTransaction().replace(containerViewId, fragment).commitAllowingStateLoss();
    }

    /**
     * 显示Fragment
     */
    protected void showChildFragment(@Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        getChildFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * 显示Fragment
     */
    protected void showChildFragmentAllowingStateLoss(@Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getChildFragmentManager().isDestroyed()) {
            return;
        }
        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     */
    protected void hideChildFragment(@Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getChildFragmentManager().isStateSaved()) {
            return;
        }
        getChildFragmentManager().beginTransaction().hide(fragment).commit();
    }

    /**
     * 隐藏Fragment
     */
    protected void hideChildFragmentAllowingStateLoss(@Nullable Fragment fragment) {
        if (null == fragment) {
            return;
        }
        if (getChildFragmentManager().isDestroyed()) {
            return;
        }
        getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onPreInit() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is set up before views; since this runs on every view creation, all four hooks run
        // again when the view is recreated, onLazyInit included.
        initData(savedInstanceState);
        initViews(view);
        onPostInit();
        onLazyInit();
    }

    public void onPostInit() {
    }

    /**
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * 初始化view或者操作view
     */
    public abstract void initViews(View view);

    public void onLazyInit() {
    }
}
