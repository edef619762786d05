/*
 * Shows a scrollable menu of personal-information rows for a signed-in user, and each row opens
 * PersonDetailActivity with its own integer code. The static start method is the guarded entry
 * point: it opens the login flow instead when no user is logged in. setContentView inflates the
 * layout that initViews then searches with findViewById, so initViews depends on setContentView
 * having run first. Scrolling drives the back bar title, which stays hidden until the content has
 * scrolled past a 48dp threshold.
 */
package com.rm.store.person.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.MakeListenerScrollView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;

public class PersonListActivity extends StoreBaseActivity {

    /**
     * Scroll view whose reported offset decides whether the back bar title is visible.
     */
    private MakeListenerScrollView scrollView;

    private CommonBackBar backBar;

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_person_list);
    }

    @Override
    public void initViews() {
        if (getWindow() != null) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.store_color_f9f9f9));
        }
        scrollView = findViewById(R.id.scroll_view);
        backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        // Starts hidden to match the unscrolled state; otherwise the title would show until the
        // first scroll event arrived.
        backBar.setTitleTextAlpha(0.0f);
        // Pixel threshold read once from the dp_48 dimension; the scroll listener below captures
        // it and reuses it on every event.
        int criticalValue = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48);
        scrollView.setOnScrollListener(scrollY -> {
            updateTitleAlpha(criticalValue, scrollY);
        });

        // Each row passes a distinct code, and that code is the only thing that tells
        // PersonDetailActivity which row was tapped. The codes do not follow layout order:
        // cl_id_no passes 21, cl_code passes 6 and cl_position passes 99. Keep any new code
        // unique.
        findViewById(R.id.cl_name).setOnClickListener(v -> PersonDetailActivity.start(this, 1));
        findViewById(R.id.cl_address).setOnClickListener(v -> PersonDetailActivity.start(this, 2));
        findViewById(R.id.cl_phone).setOnClickListener(v -> PersonDetailActivity.start(this, 3));
        findViewById(R.id.cl_email).setOnClickListener(v -> PersonDetailActivity.start(this, 4));
        findViewById(R.id.cl_qq).setOnClickListener(v -> PersonDetailActivity.start(this, 5));
        findViewById(R.id.cl_id_no).setOnClickListener(v -> PersonDetailActivity.start(this, 21));
        findViewById(R.id.cl_student).setOnClickListener(v -> PersonDetailActivity.start(this, 7));
        findViewById(R.id.cl_avatar).setOnClickListener(v -> PersonDetailActivity.start(this, 8));
        findViewById(R.id.cl_nickname).setOnClickListener(v -> PersonDetailActivity.start(this, 9));
        findViewById(R.id.cl_order).setOnClickListener(v -> PersonDetailActivity.start(this, 10));
        findViewById(R.id.cl_payment).setOnClickListener(v -> PersonDetailActivity.start(this, 11));
        findViewById(R.id.cl_picture).setOnClickListener(v -> PersonDetailActivity.start(this, 12));
        findViewById(R.id.cl_company).setOnClickListener(v -> PersonDetailActivity.start(this, 13));
        findViewById(R.id.cl_bank).setOnClickListener(v -> PersonDetailActivity.start(this, 14));
        findViewById(R.id.cl_business_license).setOnClickListener(v -> PersonDetailActivity.start(this, 15));
        findViewById(R.id.cl_pay_order).setOnClickListener(v -> PersonDetailActivity.start(this, 16));
        findViewById(R.id.cl_coins).setOnClickListener(v -> PersonDetailActivity.start(this, 17));
        findViewById(R.id.cl_position).setOnClickListener(v -> PersonDetailActivity.start(this, 99));
        findViewById(R.id.cl_code).setOnClickListener(v -> PersonDetailActivity.start(this, 6));
        findViewById(R.id.cl_imei).setOnClickListener(v -> PersonDetailActivity.start(this, 18));
        findViewById(R.id.cl_duid).setOnClickListener(v -> PersonDetailActivity.start(this, 19));
        // The product serial row goes through onProductSnClick, which passes code 20.
        findViewById(R.id.cl_product_sn).setOnClickListener(this::onProductSnClick);
    }

    /**
     * Left empty; all setup happens in initViews.
     */
    @Override
    public void init(Bundle savedInstanceState) {

    }

    private void onProductSnClick(View v) {
        PersonDetailActivity.start(this, 20);
    }

    /**
     * Switches the title between fully hidden and fully shown with no fade. Negative offsets are
     * clamped to 0 first. For example, if the threshold resolves to 144 px, a scrollY of 143 gives
     * alpha 0 and 144 gives alpha 1.
     */
    private void updateTitleAlpha(int criticalValue, int scrollY) {
        scrollY = scrollY < 0 ? 0 : scrollY;
        if (scrollY >= criticalValue) {
            backBar.setTitleTextAlpha(1.0f);
        } else {
            backBar.setTitleTextAlpha(0.0f);
        }
    }

    /**
     * A null activity is ignored silently. A logged-out user is sent to login, and the list is not
     * opened in that case.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, PersonListActivity.class);
        activity.startActivity(intent);
    }
}
