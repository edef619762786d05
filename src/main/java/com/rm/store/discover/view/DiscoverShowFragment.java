/*
 * Discover "show" tab fragment that only inflates its layout; it loads no data and has no view
 * logic of its own.
 */
package com.rm.store.discover.view;

import android.os.Bundle;
import android.view.View;

import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;

public class DiscoverShowFragment extends StoreBaseFragment {

    private LoadBaseView baseView;

    private boolean isHiddenFlag;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_main_discover_show;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View rootView) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
