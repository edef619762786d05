/*
 * Checks an IMEI for purchasable protections and, on a usable result, opens the choice screen with
 * the returned product. The IMEI is AES-CBC encrypted before the data source sends it. onStart
 * shows the empty view, and a result without product or protection groups falls back to that same
 * empty view. Failures show the error view.
 */
package com.rm.store.protection.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.model.entity.SkuProtectionGroupEntity;
import com.rm.store.common.other.AesCipher;
import com.rm.store.protection.contract.ProtectionPurchaseImeiCheckContract;
import com.rm.store.protection.model.data.ProtectionPurchaseImeiCheckDataSource;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import java.util.ListIterator;

/**
 * 改机直充保障查询
 */
public class ProtectionPurchaseImeiCheckPresent extends ProtectionPurchaseImeiCheckContract.Present
{
    public ProtectionPurchaseImeiCheckPresent(ProtectionPurchaseImeiCheckContract.View view)
    {
        super(view);
        mDataSource = new ProtectionPurchaseImeiCheckDataSource();
    }

    @Override
    public void checkImei(String imei)
    {
        if (mView == null)
        {
            return;
        }
        if (TextUtils.isEmpty(imei))
        {
            mView.showErrorView("unknown error");
            return;
        }
        String encryptData = AesCipher.encryptAesCbcWithIv("YOUR_AES_KEY", "YOUR_AES_IV", imei);
        mDataSource.checkImei(encryptData, new ResultCallback<ProtectionPurchaseProductEntity>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                if (mView == null)
                {
                    return;
                }
                mView.showEmptyView();
            }

            @Override
            public void onSuccess(ProtectionPurchaseProductEntity data)
            {
                if (mView == null)
                {
                    return;
                }
                // Null product, null groups and an empty group list all reuse onStart, so the
                // empty state has one code path.
                if (data == null || data.protectionGroups == null || data.protectionGroups.size() == 0)
                {
                    onStart();
                }
                else
                {
                    // Outside China, combination groups are dropped in place, so the choice screen
                    // receives the filtered list; for example, groups [A combination, B single]
                    // become [B].
                    if (!RegionHelper.get().isChina())
                    {// 如果为非中国则不展示组合保修
                        // The iterator's remove is used because removing from the list inside a
                        // for-each loop would throw ConcurrentModificationException.
                        ListIterator<SkuProtectionGroupEntity> it = data.protectionGroups.listIterator();
                        while (it.hasNext())
                        {
                            boolean isCombination = it.next().isCombination;
                            if (isCombination)
                            {
                                it.remove();
                            }
                        }
                    }
                    // Loading ends before navigation, and the data object is passed on as the
                    // view's argument.
                    mView.showSuccessView();
                    mView.startToChoiceActivity(data);
                }
            }

            @Override
            public void onFailure(String t)
            {
                super.onFailure(t);
                if (mView == null)
                {
                    return;
                }
                mView.showErrorView(t);
            }
        });
    }
}
