/*
 * Renders each SecurityScanSwitch as one row through HytchAdapter, whose convert is called with
 * each item and its holder. The switch text is parsed as HTML, and a tap on the view with id open
 * passes that row's switch to the single registered listener.
 */
package com.platform.usercenter.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.zenvivex.lfp_base_recycleview_library.HytchAdapter;
import com.zenvivex.lfp_base_recycleview_library.base.LfpViewHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.data.ScanDetailsResult.SecurityScanSwitch;

import java.util.List;

public class SecuritySwitchItemAdapter extends HytchAdapter<SecurityScanSwitch> {

    public SecuritySwitchItemAdapter(Context context, int layoutId, List<SecurityScanSwitch> dataList) {
        super(context, layoutId, dataList);
    }


    @Override
    protected void convert(LfpViewHolder holder, SecurityScanSwitch data, int position) {
        TextView textViewSwitchTxt= (TextView) holder.getView(R.id.switch_text);
        textViewSwitchTxt.setText(Html.fromHtml(data.switchText));
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets the click; with none set, the tap does nothing.
        holder.setOnClickListener(R.id.open,v -> {
            if (mOnDeviceClickListener!=null){
                mOnDeviceClickListener.onDeviceClick(data);
            }
        });
    }


    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.mOnDeviceClickListener = onDeviceClickListener;
    }

    private OnDeviceClickListener mOnDeviceClickListener;

    public interface OnDeviceClickListener {
        void onDeviceClick(SecurityScanSwitch scanSwitch);
    }
}
