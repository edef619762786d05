/*
 * Shows the signed-in user's shipping addresses in one of two modes, chosen by the
 * "address_list_select" extra. Manage mode gives each row set-default, delete and edit buttons;
 * select mode highlights the caller's address and returns the tapped one. The activity is the view
 * for AddressPresent: it asks the presenter to load, save or delete addresses, and the presenter
 * calls back into refreshAddressList and the show*View methods, which fill the shared mEntities
 * list and switch between the loading, error, empty and content layouts. initViews attaches the
 * wrapper built in init, so init has to run first.
 */
package com.rm.store.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.message.MessageManager;
import com.rm.store.user.contract.AddressContract;
import com.rm.store.user.model.entity.AddressEntity;
import com.rm.store.user.present.AddressPresent;

import java.util.ArrayList;
import java.util.List;

/**
 * The page-tracking id for this screen is "address"; both modes share it because they use the same
 * activity class.
 */
@PageTrack(pid = "address")
public class AddressActivity extends StoreBaseActivity implements AddressContract.View {
    private LoadBaseView mBaseView;

    private LinearLayout mAddressEmptyLl;
    private XRecyclerView mContentXrv;
    private ImageView mAddIv;

    /**
     * This is the one list instance both adapters were built with, so refreshAddressList changes
     * it in place and never replaces it; a new list would leave the adapter showing stale rows.
     */
    private List<AddressEntity> mEntities = new ArrayList<>();
    /**
     * This is read once in init from the intent, and it picks the adapter, the title and whether
     * finishWithResult sets a result.
     */
    private boolean mIsSelect;
    /**
     * In select mode, the row whose id equals this value gets the outlined background; an empty or
     * null value highlights no row.
     */
    private String mSelectDefaultAddressId;
    private AddressPresent mPresent;
    private HeaderAndFooterWrapper mWrapper;
    private CommonBackBar mViewBar;
    private RmDialog mDeleteDialog;

    /**
     * A value of -1 means no row has been picked for deletion. A delete tap stores the row
     * position here, and the dialog's confirm button reads it later.
     */
    private int mCheckPos = -1;

    /**
     * Opens manage mode. A signed-out user is sent to login instead, and a null activity does
     * nothing.
     */
    public static void startAddress(Activity activity) {
        if (activity == null) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, AddressActivity.class);
            intent.putExtra("address_list_select", false);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    public static void startSelect(Activity activity) {
        startSelect(activity, "");
    }

    /**
     * The intent is built on the application context rather than an activity, so it carries
     * FLAG_ACTIVITY_NEW_TASK. A signed-out user gets the main intent with the same flags.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), AddressActivity.class);
            intent.putExtra("address_list_select", false);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Opens select mode for a result under request code 1106, which the caller's onActivityResult
     * must match. The one-argument overload passes "", which highlights nothing.
     */
    public static void startSelect(Activity activity, String addressId) {
        if (activity == null) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, AddressActivity.class);
            intent.putExtra("address_list_select", true);
            intent.putExtra("address_id", addressId);
            activity.startActivityForResult(intent, 1106);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

    @Override
    public void showLoadingView() {
        // The list is hidden only when there are no rows, so a reload over existing data keeps the
        // old rows visible under the loading state.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView(String message) {
        // The full-screen error replaces the list only when there is nothing to show; with rows
        // present, the rows stay and only the toast reports the failure.
        if (mEntities == null || mEntities.size() == 0) {
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
            mContentXrv.setVisibility(View.GONE);
        }
        // The add icon is shown only when at least one row exists, and it is hidden on an empty
        // list.
        mAddIv.setVisibility(mEntities == null || mEntities.size() == 0 ? View.GONE : View.VISIBLE);
        mAddressEmptyLl.setVisibility(View.GONE);
        mContentXrv.finishRefresh(false, false);
        ToastUtil.show(message);
    }

    @Override
    public void showEmptyView() {
        // The empty layout replaces the add icon. Adding from here goes through the tv_add_address
        // button wired in initViews.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        mContentXrv.finishRefresh(false, false);
        mAddressEmptyLl.setVisibility(View.VISIBLE);
        mAddIv.setVisibility(View.GONE);
    }

    @Override
    public void showSuccessView() {
        // Both the pull-to-refresh spinner and the loading overlay are cleared, so this also ends
        // a refresh started by refreshListView.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        mAddressEmptyLl.setVisibility(View.GONE);
        mContentXrv.setVisibility(View.VISIBLE);
        mContentXrv.finishRefresh(false, false);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (AddressPresent) present;
    }

    @Override
    public void refreshData(Void data) {

    }

    /**
     * This is also the retry action of the error view, so a retry shows the loading state again
     * before the presenter reloads.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getAddressList();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // If the screen was opened from a push message, that message is marked as read using the
        // id and source type from the intent.
        String messageId = getIntent().getStringExtra("push_id");
        String sourceType = getIntent().getStringExtra("push_source_type");
        MessageManager.getInstance().readMessage(messageId, sourceType);

        // The presenter is constructed and registered as a lifecycle observer, but this local is
        // not stored; mPresent is assigned only in setPresenter.
        AddressPresent present = new AddressPresent(this);
        getLifecycle().addObserver(present);
        mIsSelect = getIntent().getBooleanExtra("address_list_select", false);
        mSelectDefaultAddressId = getIntent().getStringExtra("address_id");
        // Both adapters read from mEntities, and the header/footer wrapper is what the recycler is
        // given.
        if (mIsSelect) {
            mWrapper = new HeaderAndFooterWrapper(new SelectAddressAdapter(this, R.layout.store_item_address_select, mEntities));
        } else {
            mWrapper = new HeaderAndFooterWrapper(new AddressListAdapter(this, R.layout.store_item_address_list, mEntities));
        }
    }

    @Override
    public void initViews() {

        mViewBar = findViewById(R.id.view_bar);
        // The bar's back button does not finish the screen directly. It hands the current rows to
        // the presenter with position -1, the same path onBackPressed takes.
        mViewBar.setOnBackListener(v -> {
            // 返回上一级
            mPresent.getDefaultAddress(mEntities, -1);
        });
        mViewBar.setTitleText(mIsSelect ? R.string.store_select_address_title : R.string.store_my_address);
        // 地址列表
        mContentXrv = findViewById(R.id.xrv_content);
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        mContentXrv.setAdapter(mWrapper);
        // Load-more is off, so the whole list is fetched at once and pull-to-refresh reloads it in
        // full.
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getAddressList();
            }

            @Override
            public void onLoad() {
            }
        });

        // 地址为空布局
        mAddressEmptyLl = findViewById(R.id.ll_address_empty);

        // 添加地址
        findViewById(R.id.tv_add_address).setOnClickListener(v -> toAddAddressActivity());
        mAddIv = findViewById(R.id.iv_add);
        mAddIv.setOnClickListener(view -> {
            // The limit is 10 addresses. With 10 rows the tap only shows the limit toast, and with
            // 9 it opens the region's add screen.
            if (mEntities.size() >= 10) {
                ToastUtil.show(getString(R.string.store_address_max_hint));
            } else {
                toAddAddressActivity();
            }
        });
        // 加载框
        mBaseView = findViewById(R.id.view_base);
        // The error view gets a white background here, before it is first shown.
        mBaseView.getErrorView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.white));
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresent != null) {
            // All results, including those from the add and edit screens opened here, go to the
            // presenter to decide whether to reload. The null check covers a result that arrives
            // before setPresenter has run.
            mPresent.checkActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system back press never closes the screen by itself; it only
        // goes to the presenter's getDefaultAddress with position -1.
        mPresent.getDefaultAddress(mEntities, -1);
    }

    /**
     * Binds manage-mode rows. Taps on set-default and edit go to the presenter or editor, and a
     * tap on delete opens a confirmation dialog.
     */
    private class AddressListAdapter extends CommonAdapter<AddressEntity> {
        /**
         * Both colors are resolved once when the adapter is built, not on every bind.
         */
        private int normalTextColor = getResources().getColor(com.lanmenix.base.R.color.color_000000);
        private int defaultTextColor = getResources().getColor(R.color.store_color_e2e2e2);

        public AddressListAdapter(Context context, int layoutId, List<AddressEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final AddressEntity entity, final int position) {
            // The top divider is drawn only above the first row.
            holder.setVisible(R.id.view_line_top, position == 0);
            //  是否显示默认地址标示
            holder.setVisible(R.id.tv_default, entity.isDefault == 1);

            TextView tvName = holder.getView(R.id.tv_name);
            tvName.getPaint().setFakeBoldText(true);
            tvName.setText(entity.fullName);

            TextView tvPhoneNum = holder.getView(R.id.tv_phone_num);
            tvPhoneNum.getPaint().setFakeBoldText(true);
            tvPhoneNum.setText(entity.phoneNumber);

            holder.setText(R.id.tv_address, entity.address1);
            TextView tvSaveDefault = holder.getView(R.id.tv_save_default);
            tvSaveDefault.getPaint().setFakeBoldText(true);
            // An address that is already the default shows its set-default text in grey;
            // onSetDefaultClick ignores taps on it.
            tvSaveDefault.setTextColor(entity.isDefault == 1 ? defaultTextColor : normalTextColor);
            tvSaveDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSetDefaultClick(entity, v);
                }
            });
            TextView tvDelete = holder.getView(R.id.tv_delete);
            tvDelete.getPaint().setFakeBoldText(true);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the position captured when the row was bound. The dialog reads it
                    // only at confirm time and checks its bounds there.
                    mCheckPos = position;
                    showDeleteDialog();
                }
            });
            TextView tvEdit = holder.getView(R.id.tv_edit);
            tvEdit.getPaint().setFakeBoldText(true);
            tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditClick(entity, v);
                }
            });
        }

        private void onSetDefaultClick(AddressEntity entity, View clickView) {

            // isDefault equal to 1 marks the current default, so saving it again would be a
            // needless request.
            if (entity.isDefault == 1) {
                // 已经是默认地址，不在操作
                return;
            }
            mPresent.saveDefaultAddress(entity);
        }

        private void onEditClick(AddressEntity entity, View clickView) {
            toEditAddressActivity(entity);
        }
    }

    private class SelectAddressAdapter extends CommonAdapter<AddressEntity> {

        public SelectAddressAdapter(Context context, int layoutId, List<AddressEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Binds select-mode rows. A tap on the row picks it, and a tap on the edit icon opens the
         * region editor.
         */
        @Override
        protected void convert(ViewHolder holder, AddressEntity entity, int position) {
            holder.setVisible(R.id.view_line_top, position == 0);
            boolean isSelectEntity = false;
            // The id comparison is skipped for an empty preset id, so a plain startSelect call
            // leaves every row unhighlighted.
            if (!TextUtils.isEmpty(mSelectDefaultAddressId) && mSelectDefaultAddressId.equals(entity.id)) {
                isSelectEntity = true;
            }
            // 改变选择地址颜色
            View addressParent = holder.getView(R.id.cl_address_parent);
            addressParent.setBackgroundResource(isSelectEntity ? R.drawable.store_common_radius12_f9f9f9_stroke_000000 : R.drawable.store_common_radius12_f9f9f9);
            holder.setVisible(R.id.tv_default, entity.isDefault == 1);
            TextView tvName = holder.getView(R.id.tv_name);
            tvName.getPaint().setFakeBoldText(true);
            tvName.setText(entity.fullName);

            TextView tvPhoneNum = holder.getView(R.id.tv_phone_num);
            tvPhoneNum.getPaint().setFakeBoldText(true);
            tvPhoneNum.setText(entity.phoneNumber);

            holder.setText(R.id.tv_address, entity.address1);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(entity, position, v);
                }
            });
            holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEditClick(entity, v);
                }
            });
        }

        private void handleItemClick(AddressEntity entity, int position, View clickView) {
            // In select mode, outside China, an address with a blank email cannot be picked. The
            // tap opens the editor instead so the email can be filled in. A null email counts as
            // blank.
            if ((entity.email == null || TextUtils.isEmpty(entity.email.trim())) && !RegionHelper.get().isChina()) {
                toEditAddressActivity(entity);
            } else {
                // The tapped row's position is passed to the presenter together with all rows,
                // unlike the back paths, which pass -1.
                mPresent.getDefaultAddress(mEntities, position);
            }
        }

        private void onEditClick(AddressEntity entity, View clickView) {
            toEditAddressActivity(entity);
        }
    }

    @Override
    public void toEditAddressActivity(AddressEntity entity) {
        // Edit screens are chosen by region: India, Indonesia, China or Bangladesh. In any other
        // region the call opens nothing.
        if (RegionHelper.get().isIndia()) {
            AddAddressActivity.startUpdate(this, entity);
        } else if (RegionHelper.get().isIndonesian()) {
            IDAddAddressActivity.startUpdate(this, entity);
        } else if (RegionHelper.get().isChina()) {
            CNAddAddressActivity.startUpdate(this, entity);
        } else if (RegionHelper.get().isBangladesh()) {
            BDAddAddressActivity.startUpdate(this, entity);
        }
    }

    @Override
    public void toAddAddressActivity() {
        // The region checks follow the same order as in toEditAddressActivity, and a region
        // outside those four opens no add screen.
        if (RegionHelper.get().isIndia()) {
            AddAddressActivity.startAdd(this);
        } else if (RegionHelper.get().isIndonesian()) {
            IDAddAddressActivity.startAdd(this);
        } else if (RegionHelper.get().isChina()) {
            CNAddAddressActivity.startAdd(this);
        } else if (RegionHelper.get().isBangladesh()) {
            BDAddAddressActivity.startAdd(this);
        }
    }

    @Override
    public void refreshAddressList(List<AddressEntity> entities) {
        // The list is cleared first, so a null list from the presenter leaves zero rows rather
        // than stale ones.
        mEntities.clear();
        if (entities != null) {
            mEntities.addAll(entities);
        }
        mWrapper.notifyDataSetChanged();
        // The add icon hides at 10 or more rows, which matches the limit the icon's click handler
        // checks.
        mAddIv.setVisibility(mEntities != null && mEntities.size() >= 10 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void refreshListView() {
        // The empty layout is hidden before the recycler's own refresh is started, and a null
        // recycler skips the refresh.
        mAddressEmptyLl.setVisibility(View.GONE);
        if (mContentXrv != null) {
            mContentXrv.autoRefresh();
        }
    }

    @Override
    public void refreshViewDeleteAddress(boolean state, String message) {
        // The loading overlay is cleared whatever the outcome. A success reloads the list, and a
        // failure shows the server message.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        if (state) {
            refreshListView();
        } else {
            ToastUtil.show(message);
        }

    }

    @Override
    public void refreshViewUpdateAddress(boolean state, String message) {
        // This follows the same pattern as refreshViewDeleteAddress: clear the overlay, then
        // reload on success or show the message on failure.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        if (state) {
            refreshListView();
        } else {
            ToastUtil.show(message);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_address);
    }

    @Override
    public void finishWithResult(AddressEntity entity) {
        // A result is set only in select mode. A null entity still returns RESULT_OK, but without
        // the "address" extra. In manage mode the screen just finishes.
        if (mIsSelect) {
            Intent intent = new Intent();
            if (entity != null) {
                intent.putExtra("address", entity);
            }
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void showDeleteDialog() {
        // The dialog is built once and reused, so its confirm button always reads the current
        // mCheckPos rather than a value captured at build time.
        if (mDeleteDialog == null) {
            mDeleteDialog = new RmDialog(this);
            mDeleteDialog.refreshView(getResources().getString(R.string.store_delete_address_dialog_hint), "", "");
            mDeleteDialog.setOnCancelClickListener(v -> mDeleteDialog.cancel());
            mDeleteDialog.setOnConfirmClickListener(v -> {
                mDeleteDialog.cancel();
                // The bounds check skips the -1 starting value and also a position that no longer
                // exists because the list shrank after the row was bound.
                if (mCheckPos >= 0 && mCheckPos < mEntities.size()) {
                    mPresent.deleteAddress(mEntities.get(mCheckPos).id);
                }
            });
        }
        mDeleteDialog.show();
    }
}
