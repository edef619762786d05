/*
 * Shows the logged-in user's list of devices, with an add-device dialog, a delete confirmation and
 * loading, error and empty states. The presenter is tied to the lifecycle in init and stored only
 * through setPresenter; getDataByFirst and the add dialog's success callback call its getDUID, and
 * it answers through refreshData, removeDevice and the show*View methods. The activity and its
 * inner adapter share mEntities, and they also share mDeletePos, which a row's delete icon sets
 * and the confirm dialog reads.
 */
package com.rm.store.service.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmDialog;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.service.contract.ServiceDeviceContract;
import com.rm.store.service.model.entity.ServiceItemDeviceEntity;
import com.rm.store.service.present.ServiceDevicePresent;
import com.rm.store.service.view.dialog.ServiceAddDeviceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.tracking.annotation.PageTrack;

/**
 * 我的设备
 */
@PageTrack(pid = "service_my_device")
public class ServiceMyDeviceActivity extends StoreBaseActivity implements ServiceDeviceContract.View {

    /**
     * Read from the launch intent in init; when true, initViews opens the add-device dialog as
     * soon as the views are set up.
     */
    private boolean mIsShowAddDevice;

    // 数据
    private List<ServiceItemDeviceEntity> mEntities = new ArrayList<>();

    /**
     * Adapter position of the row waiting for delete confirmation, or -1 when none; cleared on
     * cancel and after a confirmed delete.
     */
    private int mDeletePos = -1;

    /**
     * Wraps DeviceAdapter so the add-device footer follows the rows; change notifications go
     * through the wrapper.
     */
    private HeaderAndFooterWrapper mWrapper;

    // 弹窗
    private ServiceAddDeviceDialog mAddDeviceDialog;

    /**
     * Created on first use and reused afterwards, so its listeners are attached only once.
     */
    private RmDialog mDeleteConfirmDialog;

    // view
    private CommonBackBar mViewBar;

    private RecyclerView mContentRv;

    /**
     * Covers the list area with the loading, error and no-data states.
     */
    private LoadBaseView mBaseView;

    // P层
    private ServiceDevicePresent mPresent;

    public static void start(Activity activity) {
        // Opens the page without the add-device dialog.
        start(activity, false);
    }

    /**
     * 跳转
     *
     * @param activity        上下文
     * @param isShowAddDevice 是否显示添加设备弹窗
     */
    public static void start(Activity activity, boolean isShowAddDevice) {
        // A null activity is ignored quietly.
        if (activity == null) {
            return;
        }
        // A guest is sent to login instead, and the requested dialog flag is dropped.
        if (!(StoreUserSession.getInstance().isLoggedIn())) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, ServiceMyDeviceActivity.class);
        intent.putExtra("isShowAddDevice", isShowAddDevice);
        activity.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Needs mPresent to be set already, through setPresenter, before first data load.
        mPresent.getDUID();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Registers the presenter with the lifecycle; mPresent is not assigned here but only in
        // setPresenter.
        getLifecycle().addObserver(new ServiceDevicePresent(this));

        mIsShowAddDevice = getIntent().getBooleanExtra("isShowAddDevice", false);

        // The adapter keeps this same list instance, so refreshData must change mEntities in place
        // rather than replace it.
        mWrapper = new HeaderAndFooterWrapper(new DeviceAdapter(this, R.layout.store_item_service_my_device, mEntities));
    }

    @Override
    public void initViews() {
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(v -> finish());

        mContentRv = findViewById(R.id.rv_content);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mWrapper);
        // The footer gives a second add-device entry below the last device.
        mWrapper.addFootView(initFootView());
        if (mIsShowAddDevice) {
            // Runs before mBaseView is looked up, so the dialog must not rely on the state view.
            showServiceAddDeviceDialog();
        }

        mBaseView = findViewById(R.id.view_base);
        mBaseView.setNoDataView(getNoDataView());
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_service_my_device);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (ServiceDevicePresent) presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both dialogs are cancelled on destroy so they do not stay tied to a finished activity.
        if (mAddDeviceDialog != null) {
            mAddDeviceDialog.cancel();
            mAddDeviceDialog = null;
        }

        if (mDeleteConfirmDialog != null) {
            mDeleteConfirmDialog.cancel();
            mDeleteConfirmDialog = null;
        }
    }

    /**
     * 移除设备
     */
    @Override
    public void removeDevice(int pos) {
        // Guards only against an empty list; pos itself is not bounds-checked here.
        if (!mEntities.isEmpty()) {
            mEntities.remove(pos);
        }

        if (mEntities.size() == 0) {
            showEmptyView();
        } else {
            mWrapper.notifyItemRemoved(pos);
            // Rows are rebound because each row's delete listener keeps its bind-time position and
            // the header tip depends on positions 0 and 1. The count leaves out the footer: with 2
            // devices left, the wrapper count is 3, so rows 0 and 1 are refreshed.
            mWrapper.notifyItemRangeChanged(0, mWrapper.getItemCount() - 1);
        }
    }

    @Override
    public void refreshData(List<ServiceItemDeviceEntity> entities) {
        // A null result keeps the old rows but still refreshes the list.
        if (entities != null) {
            mEntities.clear();
            mEntities.addAll(entities);
        }

        mWrapper.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
        mContentRv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String message) {
        // The full-page error appears only when there is nothing to show; otherwise the list stays
        // visible and only the toast reports the failure.
        if (mEntities == null || mEntities.size() == 0) {
            mBaseView.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.ERROR);
            mContentRv.setVisibility(View.GONE);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        }
        ToastUtil.show(message);
    }

    @Override
    public void showLoadingView() {
        // The list is hidden only when empty, but the loading state is shown either way.
        if (mEntities == null || mEntities.size() == 0) {
            mContentRv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);

    }

    @Override
    public void showSuccessView() {
        mContentRv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    /**
     * 获取缺省页面
     */
    private View getNoDataView() {
        // Inflated without a parent because it is handed to LoadBaseView as its no-data view.
        View view = LayoutInflater.from(this).inflate(R.layout.store_view_service_my_device_no_data, null, false);
        view.findViewById(R.id.cl_add_device).setOnClickListener(v -> {
            onStatistics("addDeviceInDevicePage", "empty");
            showServiceAddDeviceDialog();
        });
        return view;
    }

    /**
     * 初始化尾部
     */
    private View initFootView() {
        View view = LayoutInflater.from(this).inflate(R.layout.store_foot_service_my_device, mContentRv, false);
        view.findViewById(R.id.cl_add_device).setOnClickListener(v -> {
            // Logs the same type and event values as the empty-page entry.
            onStatistics("addDeviceInDevicePage", "empty");
            showServiceAddDeviceDialog();
        });
        return view;
    }

    /**
     * 打点
     */
    private void onStatistics(String type, String event) {
        // An empty type sends no event.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Click-event parameters carry the login flag plus the given type.
        HashMap<String, String> map = com.lanmenix.rspath.core.StatisticsParamsBuilder.getInstance().buildClickEvent(event, StoreUserSession.getInstance().isLoggedIn()) // 结果
                .put("type", type)
                .build();

        RmStoreStatisticsHelper.getInstance().onEvent("serviceMyDeviceV2", "service", map);
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // Listeners read mDeletePos when clicked, not when created, so the reused dialog always
        // acts on the latest tapped row.
        if (mDeleteConfirmDialog == null) {
            mDeleteConfirmDialog = new RmDialog(this);
            mDeleteConfirmDialog.refreshView(getString(R.string.store_service_delete_device_tip), "", "");
            mDeleteConfirmDialog.setOnCancelClickListener(v -> {
                mDeletePos = -1;
                mDeleteConfirmDialog.cancel();
            });
            mDeleteConfirmDialog.setOnConfirmClickListener(v -> {
                // Rechecks the stored position against the current list, which may have changed
                // since the row was tapped.
                if (mEntities == null || mEntities.size() == 0 || mDeletePos < 0 || mDeletePos >= mEntities.size()) {
                    return;
                }
                String deviceCode = mEntities.get(mDeletePos).deviceCode;
                // The position goes along with the device code so the row can later be removed by
                // index.
                mPresent.deleteDevice(deviceCode, mDeletePos);
                mDeletePos = -1;
                mDeleteConfirmDialog.cancel();
            });
        }
        mDeleteConfirmDialog.show();
    }

    /**
     * 展示添加设备dialog
     */
    private void showServiceAddDeviceDialog() {
        if (mAddDeviceDialog == null) {
            mAddDeviceDialog = new ServiceAddDeviceDialog(this);
            // A successful add reloads the whole list through getDUID instead of inserting a row
            // locally.
            mAddDeviceDialog.setSuccessListener(v -> mPresent.getDUID());
        }
        mAddDeviceDialog.show();
    }

    /**
     * Inner, not static, so it can read mEntities and write mDeletePos of the activity.
     */
    private class DeviceAdapter extends CommonAdapter<ServiceItemDeviceEntity> {

        private String imeiFormat;

        private String localDeviceText;

        private String addedDeviceText;

        public DeviceAdapter(Context context, int layoutId, List<ServiceItemDeviceEntity> datas) {
            super(context, layoutId, datas);

            // Strings are resolved once here rather than on each bind.
            imeiFormat = context.getResources().getString(R.string.store_imei_colon_format);
            localDeviceText = context.getResources().getString(R.string.store_service_local_device);
            addedDeviceText = context.getResources().getString(R.string.store_service_added_device);
        }

        @Override
        protected void convert(ViewHolder holder, ServiceItemDeviceEntity entity, int position) {
            // Only the first row draws the top divider line.
            holder.setVisible(R.id.view_line_top, position == 0);

            ImageLoader2.getInstance().loadUrl(mContext, entity.firstOverviewUrl, holder.getView(R.id.iv_cover));

            // Section label rule: row 0 always shows it; row 1 shows it only when row 0 is local.
            // For [local, added, added], rows 0 and 1 get labels; for [added, added], only row 0
            // does.
            if (position == 0) {
                holder.setVisible(R.id.tv_device_tip, true);
            } else if (position == 1) {
                if (mEntities.size() > 0 && !mEntities.get(0).isLocal) {
                    holder.setVisible(R.id.tv_device_tip, false);
                } else {
                    holder.setVisible(R.id.tv_device_tip, true);
                }
            } else {
                holder.setVisible(R.id.tv_device_tip, false);
            }

            // The label text follows this row's own isLocal flag.
            holder.setText(R.id.tv_device_tip, entity.isLocal ? localDeviceText : addedDeviceText);
            ((TextView) holder.getView(R.id.tv_product_name)).getPaint().setFakeBoldText(true);
            holder.setText(R.id.tv_product_name, entity.productName);

            // Shows the masked IMEI from getDesensitizationImei inside the localized format
            // string.
            holder.setText(R.id.tv_imei, String.format(imeiFormat, entity.getDesensitizationImei()));

            // Local devices get no delete icon, so only added devices can be removed.
            holder.setVisible(R.id.iv_delete, !entity.isLocal);
            // The position is captured at bind time, which is why removeDevice rebinds the
            // remaining rows.
            holder.setOnClickListener(R.id.iv_delete, v -> {
                mDeletePos = position;
                showDeleteDialog();
            });
        }
    }
}
