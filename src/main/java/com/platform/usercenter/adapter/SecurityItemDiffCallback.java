/*
 * Gives DiffUtil the comparisons between an old and a new list of security scan bodies, plus the
 * footer shown with each list. DiffUtil gets the list sizes, then asks whether two positions hold
 * the same item and, if they do, whether their contents match. Sizes are read straight from the
 * lists, so neither list may be null.
 */
package com.platform.usercenter.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.utils.SecurityItemCompareUtil;

import java.util.List;

public class SecurityItemDiffCallback extends DiffUtil.Callback {

    private List<ScanDetailsResult.SecurityScanBody> oldData;
    private List<ScanDetailsResult.SecurityScanBody> newData;
    private ScanDetailsResult.SecurityScanFoot oldFoot;
    private ScanDetailsResult.SecurityScanFoot newFoot;

    public SecurityItemDiffCallback(List<ScanDetailsResult.SecurityScanBody> oldData,
                                    List<ScanDetailsResult.SecurityScanBody> newData, ScanDetailsResult.SecurityScanFoot oldFoot, ScanDetailsResult.SecurityScanFoot newFoot) {
        this.oldData = oldData;
        this.newData = newData;
        this.oldFoot = oldFoot;
        this.newFoot = newFoot;
    }

    /**
     * old is equals to new position or not
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ScanDetailsResult.SecurityScanBody oldBody = oldData.get(oldItemPosition);
        ScanDetailsResult.SecurityScanBody newBody = newData.get(newItemPosition);
        // Identity rests on the type string alone, so any two rows with the same type, such as two
        // SECURITY_ITEM rows, count as the same item; TextUtils.equals also matches two null
        // types.
        return TextUtils.equals(oldBody.type, newBody.type);
    }

    /**
     * old is equals to new data or not
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        boolean body = SecurityItemCompareUtil.compareBody(oldData.get(oldItemPosition), newData.get(newItemPosition));
        if (body) {
            // The footer is checked only after the body matches, so a footer change reports every
            // otherwise equal row as changed.
            return SecurityItemCompareUtil.compareFoot(oldFoot, newFoot);
        }
        return body;
    }

    @Override
    public int getNewListSize() {
        return newData.size();
    }

    @Override
    public int getOldListSize() {
        return oldData.size();
    }


}
