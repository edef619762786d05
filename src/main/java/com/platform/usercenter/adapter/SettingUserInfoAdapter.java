/*
 * Shows exactly one row, and binding that row puts a new SettingUserInfoContainerFragment into the
 * container view through the FragmentManager given to the constructor.
 */
package com.platform.usercenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ui.SettingUserInfoContainerFragment;

public class SettingUserInfoAdapter extends RecyclerView.Adapter<SettingUserInfoAdapter.ViewHolder> {
    private FragmentManager mFragmentManager;

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view){
            super(view);
        }
    }

    public SettingUserInfoAdapter(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind makes a new fragment, and replace removes whatever fragment is already in the
        // container, so binding the row again swaps in a fresh instance rather than stacking one
        // on top.
        Fragment fragment = new SettingUserInfoContainerFragment();
        mFragmentManager.beginTransaction()
                .replace(R.id.container,fragment)
                .commit();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_setting_userinfo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A fixed count of one means position is always 0 and the adapter has no data set to
        // change.
        return 1;
    }

}
