/*
 * Home-page card that shows the first service outlet of a ServiceItemEntity (name, phone, business
 * hours, distance and, in the China region, a navigation link), or a "see nearby" prompt when the
 * entity has no outlets. The constructor inflates the layout, wires the click handlers and starts
 * in the empty state through updateVisibility(false, false). bindData then hides or fills the
 * card, picks one of two hours templates, formats the distance and resizes the background by which
 * rows ended up visible. The "see nearby" click posts a location-permission request on RxBus and
 * shows the loading view until the next bindData call. networkEntity holds the outlet last bound
 * and is read by the phone and navigation handlers.
 */
package com.rm.store.service.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Group;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.IntentUtils;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RoundView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.other.StorePermissionHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.service.model.entity.ServiceItemEntity;
import com.rm.store.service.model.entity.ServiceItemNetworkEntity;
import com.rm.store.web.H5Activity;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 首页 售后网点
 */
public class ServiceNetworkView extends FrameLayout {

    // title
    private Group titleGroup;
    private TextView titleText;
    private TextView moreText;
    private ImageView moreIcon;

    // networkDataList
    private TextView nameText;
    private TextView telephoneText;
    private ImageView telephoneIcon;
    private ImageView businessHoursIcon;
    private TextView businessHoursText;
    private ImageView distanceIcon;
    private TextView distanceText;
    private TextView navigationText;

    // search
    private TextView seeNearbyText;

    private ImageFilterView backgroundImage;

    /**
     * First outlet of the most recent bindData call that had outlets; a later bind with an empty
     * list does not clear it.
     */
    private ServiceItemNetworkEntity networkEntity;

    private LoadBaseView loadView;

    /**
     * Template taking two arguments, the business hours and then the week-off text; used only when
     * getWeekOff returns non-empty text.
     */
    private String hoursFormat;

    /**
     * Template taking only the business hours; used when the week-off text is empty.
     */
    private String hoursFormatWithWeekOff;

    public ServiceNetworkView(@NonNull Context context) {
        this(context, null);
    }

    public ServiceNetworkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceNetworkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHoursFormats();
        initView();
    }

    private void initHoursFormats() {
        hoursFormat = getContext().getResources().getString(R.string.store_business_hours_format);
        hoursFormatWithWeekOff = getContext().getResources().getString(R.string.store_business_hours_format2);
    }

    private void initView() {
        // Inflated without a parent and attached by addView at the end of this method, so the root
        // gets default FrameLayout params rather than those of its XML root.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_main_service_network_item,
                null, false);

        RoundView contentRoundView = contentView.findViewById(R.id.rv_network_content);
        contentRoundView.setRadius(com.lanmenix.base.R.dimen.dp_12);

        // title
        titleGroup = contentView.findViewById(R.id.group_network_title);
        titleText = contentView.findViewById(R.id.tv_network_title);
        titleText.getPaint().setFakeBoldText(true);
        moreText = contentView.findViewById(R.id.tv_network_more);
        moreText.setOnClickListener(v -> onMoreClick(v));
        moreIcon = contentView.findViewById(R.id.iv_network_more);
        moreIcon.setOnClickListener(v -> onMoreIconClick(v));

        // networkDataList
        nameText = contentView.findViewById(R.id.tv_network_name);
        nameText.getPaint().setFakeBoldText(true);

        telephoneText = contentView.findViewById(R.id.tv_network_telephone);
        telephoneIcon = contentView.findViewById(R.id.iv_network_telephone);
        telephoneText.setOnClickListener(v -> onTelephoneClick(v));

        businessHoursIcon = contentView.findViewById(R.id.iv_network_business_hours);
        businessHoursText = contentView.findViewById(R.id.tv_network_business_hours);

        distanceIcon = contentView.findViewById(R.id.iv_network_distance);
        distanceText = contentView.findViewById(R.id.tv_network_distance);
        distanceText.getPaint().setFakeBoldText(true);
        navigationText = contentView.findViewById(R.id.tv_network_start_navigation);
        navigationText.getPaint().setFakeBoldText(true);
        // Navigation opens a map marker page and is offered only in the China region;
        // updateVisibility applies the same region check again on every bind.
        navigationText.setVisibility(RegionHelper.get().isChina() ? VISIBLE : GONE);
        navigationText.setOnClickListener(v -> onNavigationClick(v));

        // search
        seeNearbyText = contentView.findViewById(R.id.tv_network_see_nearby);
        seeNearbyText.getPaint().setFakeBoldText(true);
        seeNearbyText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Type "1" is reported before the agreement check, so a click is counted even when
                // the dialog then stops it.
                reportEvent("1", "empty");
                // When the agreement dialog is shown the click ends here and no permission request
                // is posted. The cast requires the view to be created with an Activity context, as
                // do the other click handlers.
                if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog((Activity) getContext())) {
                    return;
                }
                // 权限申请
                RxBus.getInstance().postKeyValue("store_service_location_permission_request", true);
                // 开始加载
                loadView.setVisibility(VISIBLE);
                // Loading stays up until bindData runs again, which sets SUCCESS and hides the
                // view.
                loadView.setState(LoadBaseView.LOADING);
            }
        });

        backgroundImage = contentView.findViewById(R.id.iv_network_bg);

        loadView = contentView.findViewById(R.id.view_network_base);
        loadView.getLoadingView().setBackgroundColor(getResources().getColor(com.lanmenix.base.R.color.transparent));
        loadView.setVisibility(GONE);

        addView(contentView);
        // Initial state: outlet rows hidden and "see nearby" shown. fromPageConfig is false, so no
        // loading view appears yet.
        updateVisibility(false, false);
    }

    /**
     * 点击
     *
     * @param v
     */
    private void onMoreClick(View v) {
        // Type "2"; the event is sent before the agreement check, the same as in the "see nearby"
        // handler.
        reportEvent("2",
                "h5");
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog((Activity) getContext())) {
            return;
        }
        H5Activity.start((Activity) getContext(), StoreUrlConfig.getInstance().getServicesUrl());
    }

    private void onMoreIconClick(View v) {
        // The icon forwards to the text, so both report the same event and open the same page.
        moreText.performClick();
    }

    private void onTelephoneClick(View v) {
        // No statistics event here; the call needs a bound outlet with a non-empty number.
        if (networkEntity != null && !TextUtils.isEmpty(networkEntity.telNumber)) {
            try {
                Intent intent = IntentUtils.getDialIntent(networkEntity.telNumber);
                // resolveActivity returns null when no app handles the dial intent, and in that
                // case nothing is started; any exception from building or starting the intent is
                // swallowed.
                if (intent != null && intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private void onNavigationClick(View v) {
        if (networkEntity == null) {
            return;
        }
        reportEvent("3", "h5");
        // Longitude, latitude and site name of the bound outlet go into the marker URL; without a
        // bound outlet the click does nothing and reports nothing.
        H5Activity.start((Activity) getContext(), StoreUrlConfig.getInstance().getMarkerUrl(networkEntity.longitude,
                networkEntity.latitude, networkEntity.siteName));
    }

    /**
     * Builds click-event params from the result string and the login state, adds "type", and sends
     * them under "serviceNetworkv2"/"service". An empty type sends nothing.
     */
    private void reportEvent(String type, String eventResult) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        HashMap<String, String> paramMap = StatisticsParamsBuilder.getInstance().buildClickEvent(eventResult, StoreUserSession.getInstance().isLoggedIn()).put("type", type).build();
        RmStoreStatisticsHelper.getInstance().onEvent("serviceNetworkv2", "service", paramMap);
    }

    /**
     * The outlet rows and the "see nearby" prompt are mutually exclusive. The hours and distance
     * rows set here are refined later by bindData for the actual outlet.
     */
    private void updateVisibility(boolean isShowContentView, boolean fromPageConfig) {
        nameText.setVisibility(isShowContentView ? VISIBLE : GONE);
        telephoneIcon.setVisibility(isShowContentView ? VISIBLE : GONE);
        telephoneText.setVisibility(isShowContentView ? VISIBLE : GONE);
        businessHoursIcon.setVisibility(isShowContentView ? VISIBLE : GONE);
        businessHoursText.setVisibility(isShowContentView ? VISIBLE : GONE);
        distanceIcon.setVisibility(isShowContentView ? VISIBLE : GONE);
        distanceText.setVisibility(isShowContentView ? VISIBLE : GONE);
        navigationText.setVisibility(isShowContentView && RegionHelper.get().isChina() ? VISIBLE : GONE);
        seeNearbyText.setVisibility(isShowContentView ? GONE : VISIBLE);

        // With location permission already granted and data marked as from page config, a loading
        // view replaces the "see nearby" prompt even though the outlet list may be empty.
        if (StorePermissionHelper.hasLocationPermission(getContext()) && fromPageConfig) {
            loadView.setVisibility(VISIBLE);
            loadView.setState(LoadBaseView.LOADING);
            seeNearbyText.setVisibility(GONE);
        }
    }

    public void bindData(ServiceItemEntity serviceItemEntity) {
        // The card hides when there is no entity or when its module is switched off. A missing
        // commonEntity still shows the card, only without the title row.
        if (serviceItemEntity == null || (serviceItemEntity.commonEntity != null && !serviceItemEntity.commonEntity.moduleStatus)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Any bind ends a loading state started by the "see nearby" click or by updateVisibility.
        loadView.setState(LoadBaseView.SUCCESS);
        loadView.setVisibility(GONE);

        if (serviceItemEntity.commonEntity == null) {

            titleGroup.setVisibility(GONE);
        } else {

            // The title row shows when there is a title or the entry link is enabled; "more" text
            // and icon follow entryStatus alone.
            titleGroup.setVisibility(!TextUtils.isEmpty(serviceItemEntity.commonEntity.title)
                    || serviceItemEntity.commonEntity.entryStatus ? VISIBLE : GONE);
            titleText.setText(serviceItemEntity.commonEntity.title);
            moreText.setVisibility(serviceItemEntity.commonEntity.entryStatus ? VISIBLE : GONE);
            moreIcon.setVisibility(serviceItemEntity.commonEntity.entryStatus ? VISIBLE : GONE);
        }

        int size = serviceItemEntity.networkEntities == null ? 0 : serviceItemEntity.networkEntities.size();
        boolean isShowContentView = size > 0;
        updateVisibility(isShowContentView, serviceItemEntity.networkDataIsFromPageConfig);
        // reset tag
        serviceItemEntity.networkDataIsFromPageConfig = false;
        if (size > 0) {
            // Only the first outlet is displayed, whatever the list size.
            networkEntity = serviceItemEntity.networkEntities.get(0);
            nameText.setText(networkEntity.siteName);
            telephoneText.setText(networkEntity.telNumber);

            String weekOff = networkEntity.getWeekOff(getContext());
            // Without unconventionalBusinessHour the hours row is hidden, even if week-off text
            // exists.
            if (TextUtils.isEmpty(networkEntity.unconventionalBusinessHour)) {
                businessHoursIcon.setVisibility(GONE);
                businessHoursText.setText("");
                businessHoursText.setVisibility(GONE);
            } else {
                if (TextUtils.isEmpty(weekOff)) {
                    businessHoursText.setText(String.format(hoursFormatWithWeekOff, networkEntity.unconventionalBusinessHour));
                    businessHoursIcon.setVisibility(VISIBLE);
                    businessHoursText.setVisibility(VISIBLE);
                } else {
                    businessHoursText.setText(String.format(hoursFormat, networkEntity.unconventionalBusinessHour, weekOff));
                    businessHoursIcon.setVisibility(VISIBLE);
                    businessHoursText.setVisibility(VISIBLE);
                }
            }

            // Both distance views follow whether a distance value is present.
            distanceIcon.setVisibility(networkEntity.distance != null ? VISIBLE : GONE);
            distanceText.setVisibility(networkEntity.distance != null ? VISIBLE : GONE);
            // Values of 1000 and above are divided by 1000 and shown in km, smaller ones in m;
            // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 850 gives "850m"
            // and 1000 gives "1km".
            if (networkEntity.distance != null && networkEntity.distance >= 1000) {
                distanceText.setText(new DecimalFormat("#.##").format(networkEntity.distance / 1000) + "km");
            } else if (networkEntity.distance != null) {
                distanceText.setText(new DecimalFormat("#.##").format(networkEntity.distance) + "m");
            } else {
                distanceText.setText("");
            }
        }

        // change result layout
        if (distanceIcon.getVisibility() == GONE && distanceText.getVisibility() == GONE
                && navigationText.getVisibility() == GONE) {
            // With no distance and no navigation row (for instance an empty list, or an outlet
            // without distance outside China) the 120dp background and small image are used;
            // otherwise 144dp and the full image.
            backgroundImage.getLayoutParams().height = getResources()
                    .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_120);
            backgroundImage.setImageResource(R.drawable.store_main_service_network_small);
        } else {
            backgroundImage.getLayoutParams().height = getResources()
                    .getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_144);
            backgroundImage.setImageResource(R.drawable.store_main_service_network);
        }
    }
}
