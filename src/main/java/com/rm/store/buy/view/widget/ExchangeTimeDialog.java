/*
 * Shows a bottom-sliding dialog where the user picks a pickup time slot, with one tab per day and
 * a three-column grid of that day's hour slots. setTimes loads the day list, flags the day and
 * slot matching the given start and end, rebuilds the tabs and selects one; selecting a tab
 * refills the grid from that day's hourEntities. Tapping a slot moves the isSelect flags and the
 * shared selection fields (day index, slot index, start, end, texts). Confirm reports these
 * through OnExchangeTimeListener only when a slot is chosen, while the no-reservation row clears
 * all of them and reports false.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.TimeUtils;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.buy.model.entity.DHExchangeLogisticsDayEntity;
import com.rm.store.buy.model.entity.DHExchangeLogisticsHourEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.ServerTimeSync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>预约等待取件时间弹窗</p>
 */
public class ExchangeTimeDialog extends InsetsDialog {

    /**
     * One tab per entry of days, added in the same order, so a tab position doubles as an index
     * into days.
     */
    private TabLayout tabLayout;
    // time
    private RecyclerView timeRecycler;
    // 确定按钮
    private TextView confirmButton;
    // 不预约布局
    private LinearLayout noReserveLayout;

    /**
     * May be null; both the confirm and the no-reservation handlers check it before calling.
     */
    private OnExchangeTimeListener timeListener;
    /**
     * Its data list is cleared and refilled on each tab selection with the same entity objects
     * held in days, so an isSelect flag set through the grid is also seen in days.
     */
    private TimeSlotAdapter timeAdapter;

    // **********数据部分**********
    // 一小时时间
    private long hourMillis = 1000 * 60 * 60;
    // 当前选择的tab,默认首个
    private int selectedTabIndex = 0;
    // 选择的时间段日期索引
    private int selectedDayIndex;
    // 选择的时间段索引
    private int selectedHourIndex = -1;
    // 初始化选择的开始时间,结束时间
    private long selectedStartTime;
    /**
     * Both start at 0 and are set by setTimes or by a tapped slot; confirm treats both being 0 as
     * no time chosen.
     */
    private long selectedEndTime;
    // 预约时间段的数据
    private List<DHExchangeLogisticsDayEntity> days = new ArrayList<>();
    // 时间格式
    private String timeRangeFormat = "%1$s-%2$s";
    // 星期名称
    private String[] weekNames;

    // 选择的日期字符串
    private String selectedDate = "";
    // 选择的月日字符串
    private String selectedMonthDay = "";
    // 选择的时间段字符串
    private String selectedHourText = "";

    // 今天的开始时间
    private long todayStartTime;

    /**
     * Builds the content view here, so tabLayout and timeAdapter exist before setTimes is called;
     * weekday names are read from the owner activity's resources.
     */
    public ExchangeTimeDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        weekNames = getOwnerActivity().getResources().getStringArray(R.array.store_weeks);
        setContentView(initView());
        setCancelable(true);
    }

    /**
     * Labels the tab relative to todayStartTime: if today's midnight falls in [dayStartTime,
     * datEndTime) it reads today, then the same test with +24h and +48h gives tomorrow and the day
     * after, otherwise the weekday name. Example: a day running from tomorrow's midnight to the
     * next one matches only the +24h test, so it reads tomorrow. Bold text reflects day.isSelect
     * at the time the tab is built.
     */
    private TabLayout.Tab createDayTab(DHExchangeLogisticsDayEntity day) {
        TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.store_item_place_exchange_dh_tab_time);
        TextView dateTv = tab.getCustomView().findViewById(R.id.tv_date);
        TextView dayTv = tab.getCustomView().findViewById(R.id.tv_month_day);
        dayTv.setText(FormatUtil.formatChineseMonthDay(day.dayStartTime));
        String txtDate;
        if (todayStartTime >= day.dayStartTime && todayStartTime < day.datEndTime) {
            txtDate = getOwnerActivity().getResources().getString(R.string.store_exchange_today);
        } else if (todayStartTime + hourMillis * 24 >= day.dayStartTime && todayStartTime + hourMillis * 24 < day.datEndTime) {
            txtDate = getOwnerActivity().getResources().getString(R.string.store_exchange_tomorrow);
        } else if (todayStartTime + hourMillis * 24 * 2 >= day.dayStartTime && todayStartTime + hourMillis * 24 * 2 < day.datEndTime) {
            txtDate = getOwnerActivity().getResources().getString(R.string.store_exchange_after_tomorrow);
        } else {
            txtDate = getWeekName(day.dayStartTime);
        }
        dateTv.setText(txtDate);
        dateTv.getPaint().setFakeBoldText(day.isSelect);
        dayTv.getPaint().setFakeBoldText(day.isSelect);
        return tab;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so weekNames needs seven entries
     * starting with Sunday; a Wednesday gives 4 and reads weekNames[3].
     */
    private String getWeekName(long time) {
        Date date = TimeUtils.toDate(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        return weekNames[weekDay - 1];
    }

    /**
     * Truncates the synced server time, not the device clock, to midnight in the default time
     * zone; setTimes calls this first so the day labels are measured from the current day.
     */
    private void computeTodayStart() {
        long nowTime = ServerTimeSync.getInstance().getServerTime();
        Date date = TimeUtils.toDate(nowTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        todayStartTime = calendar.getTimeInMillis();
    }

    /**
     * Called from the tab listener: the selected tab gets black, bold month-day text and a bold
     * date, and an unselected one gets grey, regular text.
     */
    private void applyTabStyle(TabLayout.Tab tab, boolean isSelected) {
        TextView dateTv = tab.getCustomView().findViewById(R.id.tv_date);
        TextView dayTv = tab.getCustomView().findViewById(R.id.tv_month_day);
        dayTv.setTextColor(isSelected ? getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.black)
                : getOwnerActivity().getResources().getColor(R.color.store_color_888888));
        dateTv.getPaint().setFakeBoldText(isSelected);
        dayTv.getPaint().setFakeBoldText(isSelected);
    }

    @Override
    public View initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_place_order_dh_exchange_time, null, false);
        // tab item
        tabLayout = view.findViewById(R.id.tab_time);
        // time
        timeRecycler = view.findViewById(R.id.rv_time);
        // 确定按钮
        confirmButton = view.findViewById(R.id.tv_confirm);
        // 不预约布局
        noReserveLayout = view.findViewById(R.id.ll_no_reserve);
        // 标题
        TextView titleTv = view.findViewById(R.id.tv_title);
        titleTv.getPaint().setFakeBoldText(true);

        TextView takeTimeTv = view.findViewById(R.id.tv_take);
        takeTimeTv.getPaint().setFakeBoldText(true);

        TextView noReserveTv = view.findViewById(R.id.tv_no_reserve);
        noReserveTv.getPaint().setFakeBoldText(true);

        confirmButton.getPaint().setFakeBoldText(true);

        // Closing only cancels: the listener is not called and the current selection fields are
        // kept.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> cancel());
        // 确定
        confirmButton.setOnClickListener(v -> {
            // Confirm needs a slot index and a non-zero start or end; otherwise it shows a toast
            // and the dialog stays open.
            if (selectedHourIndex >= 0 && (selectedStartTime != 0 || selectedEndTime != 0)) {
                if (timeListener != null) {
                    timeListener.onTimeSelected(true, selectedStartTime, selectedEndTime,
                            selectedDate, selectedMonthDay, selectedHourText);
                }
                // The dialog closes only after the listener has received the selection.
                cancel();
            } else {
                ToastUtil.show(getOwnerActivity().getResources().getString(R.string.store_exchange_no_select_time_tip));
            }
        });
        // 不预约
        noReserveLayout.setOnClickListener(v -> {
            // Resets every selection field to its default and empties days, so a later tab
            // selection cannot refill the grid; the tabs themselves are rebuilt by the next
            // setTimes call with a non-empty list.
            selectedDayIndex = 0;
            selectedTabIndex = 0;
            selectedHourIndex = -1;
            selectedStartTime = 0;
            selectedEndTime = 0;
            selectedDate = "";
            selectedMonthDay = "";
            selectedHourText = "";
            days.clear();
            if (timeListener != null) {
                timeListener.onTimeSelected(false, selectedStartTime, selectedEndTime,
                        selectedDate, selectedMonthDay, selectedHourText);
            }
            cancel();
        });
        // Slots are laid out three per row.
        timeRecycler.setLayoutManager(new GridLayoutManager(getOwnerActivity(), 3));
        // Starts empty; rows arrive only when a tab is selected.
        timeAdapter = new TimeSlotAdapter(getOwnerActivity(), R.layout.store_item_place_exchange_rv_time, new ArrayList<>());
        timeRecycler.setAdapter(timeAdapter);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    applyTabStyle(tab, true);
                    // The tab index is updated to the tapped tab's position before the guard. A
                    // day without hours leaves the grid empty.
                    selectedTabIndex = tab.getPosition();
                    // Out-of-range positions or an empty days list leave the grid showing whatever
                    // it held before.
                    if (days != null && days.size() != 0 && selectedTabIndex >= 0 && selectedTabIndex < days.size()) {
                        ArrayList<DHExchangeLogisticsHourEntity> times = days.get(selectedTabIndex).hourEntities;
                        timeAdapter.getDatas().clear();
                        if (times != null) {
                            timeAdapter.getDatas().addAll(times);
                        }
                        timeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    applyTabStyle(tab, false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    /**
     * 设置时间
     *
     * @param startTime 选择的开始时间
     * @param endTime   选择的结束时间
     * @param days      预约时间段的数据
     */
    public void setTimes(long startTime, long endTime, List<DHExchangeLogisticsDayEntity> days) {
        // A null or empty list is ignored entirely, keeping the previous tabs and selection.
        if (days != null && days.size() != 0) {
            computeTodayStart();
            this.selectedStartTime = startTime;
            this.selectedEndTime = endTime;
            this.days.clear();
            this.days.addAll(days);
            tabLayout.removeAllTabs();
            int matchedDayIndex = -1;
            for (int dayIndex = 0; dayIndex < this.days.size(); dayIndex++) {
                DHExchangeLogisticsDayEntity day = this.days.get(dayIndex);
                // 如果时间在这里开始-结束时间内,则使这天选中
                if (startTime > day.dayStartTime && endTime < day.datEndTime) {
                    day.isSelect = true;
                    selectedDayIndex = dayIndex;
                    if (day.hourEntities != null && day.hourEntities.size() > 0) {
                        for (int j = 0; j < day.hourEntities.size(); j++) {
                            DHExchangeLogisticsHourEntity time = day.hourEntities.get(j);
                            // 设置当前时间选中
                            if ((startTime == time.startTime) && (endTime == time.endTime)) {
                                time.isSelect = true;
                                selectedHourIndex = j;
                                selectedHourText = formatHour(time);
                                matchedDayIndex = dayIndex;
                            } else {
                                time.isSelect = false;
                            }
                        }
                    }
                } else {
                    day.isSelect = false;
                }
                tabLayout.addTab(createDayTab(day));
            }
            // The date texts are read back from the built tab views, so selectedDate holds the
            // label shown (such as the word for today) rather than a timestamp.
            if (matchedDayIndex >= 0) {
                readSelectedDate(tabLayout.getTabAt(matchedDayIndex));
            }
            // If no day matched, selectedDayIndex keeps its previous value (0 at first), so that
            // tab is selected, or the first tab when it is past the new list.
            selectedTabIndex = selectedDayIndex < this.days.size() ? selectedDayIndex : 0;
            // Selecting the tab goes through the tab listener, which fills the grid with that
            // day's slots.
            if (selectedTabIndex >= 0 && selectedTabIndex < tabLayout.getTabCount()) {
                tabLayout.getTabAt(selectedTabIndex).select();
            }
        }
    }

    /**
     * Formats a slot as "start-end" using timeRangeFormat.
     */
    private String formatHour(DHExchangeLogisticsHourEntity hour) {
        // Used both for the grid cell text and for selectedHourText, so the reported text matches
        // what the user tapped.
        return String.format(timeRangeFormat, FormatUtil.formatTime(hour.startTime), FormatUtil.formatTime(hour.endTime));
    }

    /**
     * Copies the trimmed texts of the tab's two labels; the tab needs the custom view built by
     * createDayTab.
     */
    private void readSelectedDate(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        selectedDate = ((TextView) tabView.findViewById(R.id.tv_date)).getText().toString().trim();
        selectedMonthDay = ((TextView) tabView.findViewById(R.id.tv_month_day)).getText().toString().trim();
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnExchangeTimeListener(OnExchangeTimeListener listener) {
        this.timeListener = listener;
    }

    /**
     * With isSelect false, as sent by the no-reservation row, the times are 0 and the three
     * strings are empty.
     */
    public interface OnExchangeTimeListener {

        /**
         * 时间选择回调
         *
         * @param isSelect          是否选择
         * @param selectedStartTime 选择的开始时间,时间戳 startTime
         * @param selectedEndTime   选择的结束时间,时间戳 endTime
         * @param selectedDate      选择的日期
         * @param selectedMonthDay  选择的月日
         * @param selectedHourText  选择的时间段
         */
        void onTimeSelected(boolean isSelect, long selectedStartTime, long selectedEndTime,
                            String selectedDate, String selectedMonthDay, String selectedHourText);
    }

    private class TimeSlotAdapter extends CommonAdapter<DHExchangeLogisticsHourEntity> {

        public TimeSlotAdapter(Context context, int layoutId, List<DHExchangeLogisticsHourEntity> datas) {
            super(context, layoutId, datas);
        }

        /**
         * A tap on a slot that is already flagged does nothing. Otherwise it clears the previous
         * slot's flag in days, which may belong to a day other than the shown tab, and redraws
         * that cell only when it sits on the shown tab. Example: with day 0 slot 2 selected,
         * tapping slot 0 on tab 1 clears day 0 slot 2 without a redraw, then sets the day index to
         * 1 and the slot index to 0.
         */
        private void onHourClicked(DHExchangeLogisticsHourEntity hour, int hourIndex, String hourText, View view) {
            if (!hour.isSelect) {
                // 移除上一个选中
                if (days != null && selectedDayIndex >= 0 && selectedDayIndex < days.size()) {
                    List<DHExchangeLogisticsHourEntity> times = days.get(selectedDayIndex).hourEntities;
                    if (times != null && selectedHourIndex >= 0 && selectedHourIndex < times.size()) {
                        times.get(selectedHourIndex).isSelect = false;
                        if (selectedDayIndex == selectedTabIndex) {
                            notifyItemChanged(selectedHourIndex);
                        }
                    }
                }
                hour.isSelect = true;
                selectedStartTime = hour.startTime;
                selectedEndTime = hour.endTime;
                // The tapped slot belongs to the grid of the shown tab, so the day index follows
                // that tab.
                selectedDayIndex = selectedTabIndex;
                selectedHourIndex = hourIndex;
                selectedHourText = hourText;
                if (selectedTabIndex >= 0 && selectedTabIndex < tabLayout.getTabCount() && tabLayout.getTabAt(selectedTabIndex) != null
                        && tabLayout.getTabAt(selectedTabIndex).getCustomView() != null) {
                    readSelectedDate(tabLayout.getTabAt(selectedTabIndex));
                }
                // Redraws the tapped cell so it gets the stroked background.
                notifyItemChanged(hourIndex);
            }
        }

        @Override
        protected void convert(ViewHolder holder, DHExchangeLogisticsHourEntity hour, int hourIndex) {
            // The click listener is rebound on every bind and captures this bind's entity,
            // position and text.
            String hourText = formatHour(hour);
            holder.setText(R.id.tv_hour, hourText);
            if (hour.isSelect) {
                holder.setBackgroundRes(R.id.tv_hour, R.drawable.store_common_radius8_f9f9f9_stroke_black);
            } else {
                holder.setBackgroundRes(R.id.tv_hour, R.drawable.store_common_radius8_f9f9f9);
            }
            holder.itemView.setOnClickListener(view -> {
                onHourClicked(hour, hourIndex, hourText, view);
            });
        }
    }
}
