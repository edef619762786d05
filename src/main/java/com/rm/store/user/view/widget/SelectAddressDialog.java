/*
 * Lets the user pick a region one level at a time in a bottom dialog. A horizontal tab row shows
 * one entry per level, either the entry chosen or that level's placeholder, and a vertical list
 * shows the choices for the current level. setIndexData supplies the placeholders and the starting
 * selection, and setProvinces supplies the top level. Tapping a list item fills the current tab
 * and then either descends into its sub list, hands the entry to the listener, or reports the
 * finished path. Tapping an earlier tab goes back to that level through updateSelectionPath.
 */
package com.rm.store.user.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.user.model.entity.CNProvinceData;
import com.rm.store.user.model.entity.ProvinceCityEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom dialog for picking a province / city / district step by step.
 */
public class SelectAddressDialog extends InsetsDialog {

    public interface AddressSelectListener{
        void onRegionSelected(int region);

        void onAddressSelected(List<ProvinceCityEntity> selectedProvinces);
    }


    private LoadBaseView loadView;
    private RecyclerView provinceIndexView;
    private RecyclerView contentView;
    private CityListAdapter contentAdapter;
    private ProvinceIndexAdapter indexAdapter;
    /**
     * The level being chosen. A list tap advances it, clamped to the last index level, so a pick
     * at the deepest level leaves it there.
     */
    int selectedIndex = 0;
    /**
     * One placeholder per level; its size sets the number of levels, and updateSelectionPath
     * copies these back into tabs below the selected level.
     */
    List<ProvinceCityEntity> indexEntries = new ArrayList<>();
    /**
     * Backs the tab row and is the list passed to onAddressSelected: the chosen entry at each
     * filled level, the placeholder elsewhere.
     */
    List<ProvinceCityEntity> selectedProvinces = new ArrayList<>();
    /**
     * Holds only the chosen entries, in level order, and is used to walk back down from
     * rootProvinces when an earlier tab is tapped.
     */
    List<ProvinceCityEntity> selectedPath = new ArrayList<>();
    List<ProvinceCityEntity> rootProvinces = new ArrayList<>();
    List<ProvinceCityEntity> currentCities = new ArrayList<>();
    private AddressSelectListener listener;
    private boolean modifyingAddress=false;
    // index levels that can't be changed while modifying an existing address
    private List<Integer> disabledPositions = new ArrayList<Integer>(Arrays.asList(0, 1));
    /**
     * List position of the last top-level entry sent to onRegionSelected.
     */
    int clickedPosition;

    public SelectAddressDialog(@NonNull Context context) {
        super(context);
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }

        setCancelable(true);
        setContentView(initView());
    }

    /**
     * Rebinds the tabs so their colour and bold text follow selectedIndex, then scrolls the
     * selected tab into view.
     */
    private void refreshIndex(){
        indexAdapter.notifyDataSetChanged();
        provinceIndexView.scrollToPosition(selectedIndex);
    }

    /**
     * A null or empty list keeps the previous root and content. The root is stored separately so
     * that going back to a tab can restart from it.
     */
    public void setProvinces(List<ProvinceCityEntity> data){
        if (data==null||data.size()==0){
            return;
        }
        rootProvinces.clear();;
        rootProvinces.addAll(data);
        showCities(data);
    }

    /**
     * The tab row and the path both start as copies of selected. updateSelectionPath writes tabs
     * by level index up to data's size, so selected needs at least that many entries. The scroll
     * targets the tab after the selected one.
     */
    public void setIndexData(List<ProvinceCityEntity> data,List<ProvinceCityEntity> selected,int selectedIndex){
        if (data==null||data.size()==0){
            return;
        }
        indexEntries.clear();
        indexEntries.addAll(data);
        selectedProvinces.clear();
        selectedProvinces.addAll(selected);
        indexAdapter.notifyDataSetChanged();
        this.selectedIndex=selectedIndex;

        selectedPath.clear();
        selectedPath.addAll(selected);
        provinceIndexView.scrollToPosition(this.selectedIndex+1);

    }

    /**
     * When true, tabs 0 and 1 are greyed and refuse taps, so only deeper levels can be picked
     * again.
     */
    public void setModifyingAddress(boolean fromModifyAddress){
        this.modifyingAddress=fromModifyAddress;
    }


    @Override
    public View initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.store_dialog_select_address, null, false);

        v.findViewById(R.id.iv_close).setOnClickListener(l -> {
            cancel();
        });

        provinceIndexView = v.findViewById(R.id.rv_province_index);
        provinceIndexView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        indexAdapter = new ProvinceIndexAdapter(getContext(), R.layout.store_item_select_address_index, selectedProvinces);
        provinceIndexView.setAdapter(indexAdapter);

        contentView = v.findViewById(R.id.rv_content);
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        contentAdapter = new CityListAdapter(getContext(), R.layout.store_item_select_address, currentCities);
        contentView.setAdapter(contentAdapter);

        loadView = v.findViewById(R.id.view_base);

        return v;
    }

    /**
     * Shows the given entries in the content list.
     */
    public void showCities(List<ProvinceCityEntity> subProvinces){
        // Loading is hidden even for an empty list, so an empty delivery still clears the spinner
        // and the old list stays in place.
        hideLoading();
        if (subProvinces == null || subProvinces.size() == 0) {
            return;
        }
        currentCities.clear();
        currentCities.addAll(subProvinces);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds state after selectedIndex moves back: tabs past it revert to placeholders, subs is
     * walked from rootProvinces through the chosen entries down to the list for that level, and
     * the path is cut to selectedIndex+1 entries. Example with three levels and selectedIndex now
     * 1: level 0 loads the root list, level 1 swaps it for the sub list of path entry 0, and level
     * 2 only resets its tab; the path keeps entries 0 and 1, and the cities are shown.
     */
    public void updateSelectionPath(){
        List<ProvinceCityEntity> subs=new ArrayList<>();
        for(int i=0;i<indexEntries.size();i++){
            // levels after the selected one fall back to their placeholder entries
            if(i>selectedIndex){
                selectedProvinces.set(i,indexEntries.get(i));
            }
            // walk down the chosen path to find the list for the selected level
            if(i==0){
                subs.clear();
                subs.addAll(rootProvinces);
            }else if(i<selectedIndex+1&&subs.size()!=0){
                int index=subs.indexOf(selectedPath.get(i-1));
                // A path entry that equals finds nowhere in the list falls back to the list's
                // first entry, so the walk continues instead of stopping.
                index=index>-1?index:0;
                List<ProvinceCityEntity> nextSub=subs.get(index).sub;
                subs.clear();
                subs.addAll(nextSub);
            }
        }
        selectedPath.subList(selectedIndex+1,selectedPath.size()).clear();
        refreshIndex();
        showCities(subs);
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    public void showLoading(){
        loadView.setVisibility(View.VISIBLE);
        loadView.setState(LoadBaseView.LOADING);
    }

    public void hideLoading(){
        loadView.setState(LoadBaseView.SUCCESS);
        loadView.setVisibility(View.GONE);
    }

    private class CityListAdapter extends CommonAdapter<ProvinceCityEntity> {

        private CityListAdapter(Context context, int layoutId, List<ProvinceCityEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ProvinceCityEntity data, int position) {
            holder.setVisible(R.id.view_line_top, position == 0);
            holder.setText(R.id.tv_name, data.name);

            holder.getConvertView().setOnClickListener(v -> {
                if (CNProvinceData.isIgnoreProvince(data.id)) {
                    ToastUtil.showToast(R.string.store_address_not_support);
                    return;
                }
                // The spinner stays up until showCities or the last-level branch hides it; in the
                // region branch it waits for the caller to deliver a list.
                showLoading();
                // The tab and path updates are skipped when the tab row is shorter than the
                // current level, for example before setIndexData has run.
                if(selectedIndex<selectedProvinces.size()){
                    selectedProvinces.set(selectedIndex, data);
                    refreshIndex();
                    if(selectedIndex<selectedPath.size()){
                        selectedPath.set(selectedIndex,data);
                    }else{
                        selectedPath.add(data);
                    }
                }

                // sub is read without a null check. At level 0 an empty sub list sends the entry's
                // id to onRegionSelected and leaves loading visible; at deeper levels an empty sub
                // list ends the pick.
                if (selectedIndex == 0 && data.sub.size() == 0) {
                    clickedPosition = position;
                    if(listener!=null){
                        listener.onRegionSelected(data.id);
                    }
                } else if (data.sub.size() == 0) {
                    // last level reached
                    if(listener!=null)
                    listener.onAddressSelected(selectedProvinces);
                    cancel();
                    hideLoading();
                } else {
                    showCities(data.sub);
                }
                // Advance, then clamp: with three levels, a pick at level 2 gives 3, which is
                // clamped back to 2.
                selectedIndex++;
                selectedIndex = Math.min(Math.max(0, selectedIndex), indexEntries.size() - 1);
            });
        }
    }

    private class ProvinceIndexAdapter extends CommonAdapter<ProvinceCityEntity> {
        /**
         * The colours are read through the owner activity when the adapter is built in initView
         * during construction.
         */
        private final int colorNormal = getOwnerActivity().getResources().getColor(R.color.store_color_666666);
        private final int colorDisabled = getOwnerActivity().getResources().getColor(R.color.store_color_999999);
        private final int colorSelected = getOwnerActivity().getResources().getColor(com.lanmenix.base.R.color.color_000000);

        private ProvinceIndexAdapter(Context context, int layoutId, List<ProvinceCityEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ProvinceCityEntity data, int position) {
            holder.setVisible(R.id.view_line_start, position == 0);
            holder.setText(R.id.tv_name, data.name);
            TextView tvName = holder.getView(R.id.tv_name);
            // The disabled grey overrides the selected colour, but the selected tab still gets
            // bold text.
            if (modifyingAddress&&disabledPositions.contains(position)){
                tvName.setTextColor(colorDisabled);
            }else{
                tvName.setTextColor(position == selectedIndex ? colorSelected : colorNormal);
            }
            tvName.getPaint().setFakeBoldText(position == selectedIndex);
            holder.getConvertView().setTag(position);
            holder.getConvertView().setOnClickListener(v->{
                int id=(int)v.getTag();
                if (modifyingAddress&&disabledPositions.contains(id)){
                    ToastUtil.showToastText(mContext.getString(R.string.store_order_modifying_address_toast));
                    return;
                }
                // Only earlier tabs react; tapping the current tab or a later one does nothing.
                if(id<selectedIndex){
                    selectedIndex=(int)v.getTag();
                    updateSelectionPath();
                }
            });
        }
    }
}
