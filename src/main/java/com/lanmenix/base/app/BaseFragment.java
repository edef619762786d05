package com.lanmenix.base.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

/**
 * Base for fragments: the layout comes from setContentView, then the setup hooks run in
 * onViewCreated in a fixed order.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 如果不支持夜间模式，则取消夜间模式的功能。
        if (!isSupportNightModel()) {
            // Sets the process-wide default, so it also affects the host activity and every other
            // screen.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(setContentView(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These hooks run on every view creation, including after the view is recreated on return
        // from the back stack, not just once per fragment.
        init(savedInstanceState);
        initViews(view);
        getDataByFirst();
        onViewCreatedEnd();
    }

    public void onViewCreatedEnd() {

    }


    /**
     * 初始化，以子类中实现为准
     *
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * 初始化视图，以子类中实现为准
     *
     * @param view The Fragment's view.
     */
    public abstract void initViews(View view);

    /**
     * 设置布局的资源id。
     */
    public abstract int setContentView();

    /**
     * 是否支持夜间模式，以子类中实现为准。
     *
     * @return 要返回真或假。
     */
    public abstract boolean isSupportNightModel();

    /**
     * 第一次加载界面上的数据，以子类实现为准，此方法会在onViewCreated方法中调用。
     */
    public void getDataByFirst() {
    }

    /**
     * 再次获取数据，以子类实现为准。
     */
    public void getDataByAgain() {
    }

    /**
     * 添加Fragment。
     *
     * @param resId 要布局的ID。
     * @param fg    要添加的Fragment。
     */
    protected void addFragment(int resId, Fragment fg) {
        // All child transactions use the child fragment manager, so resId must be a container
        // inside this fragment's view. An id of 0 or a null fragment is ignored.
        if (resId == 0 || fg == null) {
            return;
        }
        // Committing after state save would throw, so the request is dropped instead.
        if (this.getChildFragmentManager().isStateSaved()) {
            // State already saved
            return;
        }
        // No tag is given, so the fragment can later be found only by container id.
        this.getChildFragmentManager().beginTransaction().add(resId, fg).commit();
    }

    /**
     * 添加Fragment，允许状态丢失。
     *
     * @param resId 要布局的ID。
     * @param fg    要添加的Fragment。
     */
    protected void addFragmentAllowingStateLoss(int resId, Fragment fg) {
        if (resId == 0 || fg == null) {
            return;
        }
        // The lossy variant proceeds even after state save; only a destroyed manager stops it.
        if (this.getChildFragmentManager().isDestroyed()) { // Check if the FragmentManager is safe to use
            return;
        }
        this.getChildFragmentManager().beginTransaction().add(resId, fg).commitAllowingStateLoss();
    }

    /**
     * 替换Fragment
     *
     * @param resId 要布局的ID。
     * @param fg    要替换的Fragment。
     */
    protected void replaceFragment(int resId, Fragment fg) {
        if (resId == 0 || fg == null) {
            return;
        }
        if (this.getChildFragmentManager().isStateSaved()) {
            // State already saved
            return;
        }
        this.getChildFragmentManager().beginTransaction().replace(resId, fg).commit();
    }

    /**
     * 替换Fragment，允许状态丢失。
     *
     * @param resId 要布局的ID。
     * @param fg    要替换的Fragment。
     */
    protected void replaceFragmentAllowingStateLoss(int resId, Fragment fg) {
        if (resId == 0 || fg == null) {
            return;
        }
        if (this.getChildFragmentManager().isDestroyed()) { // Check if the FragmentManager is safe to use
            return;
        }
        this.getChildFragmentManager().beginTransaction().replace(resId, fg).commitAllowingStateLoss();
    }

    /**
     * 隐藏Fragment
     *
     * @param fg 要隐藏的Fragment。
     */
    protected void hideFragment(Fragment fg) {
        if (fg == null) {
            return;
        }
        if (this.getChildFragmentManager().isStateSaved()) {
            // State already saved
            return;
        }
        this.getChildFragmentManager().beginTransaction().hide(fg).commit();
    }

    /**
     * 隐藏Fragment，允许状态丢失。
     *
     * @param fg 要隐藏的Fragment。
     */
    protected void hideFragmentAllowingStateLoss(Fragment fg) {
        if (fg == null) {
            return;
        }
        if (this.getChildFragmentManager().isDestroyed()) { // Check if the FragmentManager is safe to use
            return;
        }
        this.getChildFragmentManager().beginTransaction().hide(fg).commitAllowingStateLoss();
    }

    /**
     * 显示Fragment
     *
     * @param fg 要显示的Fragment。
     */
    protected void showFragment(Fragment fg) {
        if (fg == null) {
            return;
        }
        if (this.getChildFragmentManager().isStateSaved()) {
            // State already saved
            return;
        }
        this.getChildFragmentManager().beginTransaction().show(fg).commit();
    }

    /**
     * 显示Fragment，允许状态丢失。
     *
     * @param fg 要显示的Fragment。
     */
    protected void showFragmentAllowingStateLoss(Fragment fg) {
        if (fg == null) {
            return;
        }
        if (this.getChildFragmentManager().isDestroyed()) { // Check if the FragmentManager is safe to use
            return;
        }
        this.getChildFragmentManager().beginTransaction().show(fg).commitAllowingStateLoss();
    }
}
