/*
 * A FragmentPagerAdapter that serves fragments from a list the caller supplies, with clear() to
 * remove the fragments the base adapter has already attached to a container. The page count and
 * items come straight from the list. clear rebuilds each page's fragment tag, looks the fragment
 * up in the FragmentManager, and removes every match in one transaction that is committed
 * immediately.
 */
package com.rm.base.widget;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * @LogicDesc 添加FragmentPagerAdapter的有参构造函数, 清除FragmentPagerAdapter中的数据保存
 */
public class VpAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> mFragments;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;

    public VpAdapter(FragmentManager fm, List<T> fragmentList) {
        super(fm);
        mFragmentManager = fm;
        mFragments = fragmentList;
    }

    /**
     * Uses the tag format FragmentPagerAdapter gives the fragments it adds, so findFragmentByTag
     * can locate them.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Deprecated
    public void clear(ViewGroup container) {
        // The transaction is kept in a field until it is committed below.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        for (int i = 0; i< mFragments.size(); i++) {
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = mFragmentManager.findFragmentByTag(name);

            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }

        // commitNow runs the transaction synchronously, and allowing state loss lets it run even
        // after the host has saved its state.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
