/*
 * Looks up which protections a device can buy, either by the IMEI the user enters or by the
 * device's DUID fetched from the data source, and reports the outcome to the view. IMEI lookups
 * report through showImeiCheckResultView and DUID lookups through showDUIDCheckResultView, each
 * with a success flag, a message and the product data. getDUID chains into checkProtectionWithDUID
 * once a non-empty DUID arrives, so both DUID steps report to the same view method.
 */
package com.rm.store.protection.present;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.rm.store.common.other.AesCipher;
import com.rm.store.protection.contract.CnProtectionPurchaseImeiCheckContract;
import com.rm.store.protection.model.data.CnProtectionPurchaseImeiCheckDataSource;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

/**
 * 改机直充保障查询
 */
public class CnProtectionPurchaseImeiCheckPresent extends CnProtectionPurchaseImeiCheckContract.Present
{
    public CnProtectionPurchaseImeiCheckPresent(CnProtectionPurchaseImeiCheckContract.View view)
    {
        super(view);
    }

    @Override
    protected void initModel()
    {
        super.initModel();
        mDataSource = new CnProtectionPurchaseImeiCheckDataSource();
    }

    @Override
    public void checkProtectionWithImei(String imei)
    {
        if (mView == null)
        {
            return;
        }
        // An empty IMEI never reaches the network; the view gets a failed result straight away.
        if (TextUtils.isEmpty(imei))
        {
            mView.showImeiCheckResultView(false, "unknown error", null);
            return;
        }
        // The IMEI is encrypted with AES-CBC using a fixed key and IV, and only the ciphertext
        // reaches the data source.
        String encryptData = AesCipher.encryptAesCbcWithIv("YOUR_AES_KEY", "YOUR_AES_IV", imei);
        mDataSource.checkProtectionWithImei(encryptData, new ResultCallback<ProtectionPurchaseProductEntity>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                onFailure("unknown error");
            }

            @Override
            public void onSuccess(ProtectionPurchaseProductEntity data)
            {
                if (mView == null)
                {
                    return;
                }
                // A null product is routed through onStart, which reports it via onFailure as a
                // failed result.
                if (data == null)
                {
                    onStart();
                }
                else
                {
                    mView.showImeiCheckResultView(true, "", data);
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
                // Failure always yields success=false and no product, with the message from the
                // failure.
                mView.showImeiCheckResultView(false, t, null);
            }
        });
    }

    @Override
    public void checkProtectionWithDUID(String duid)
    {
        if (mView == null)
        {
            return;
        }
        // Guarded like the IMEI path, so an empty DUID fails without a request.
        if (TextUtils.isEmpty(duid))
        {
            mView.showDUIDCheckResultView(false, "unknown error", null);
            return;
        }
        mDataSource.checkProtectionWithDUID(duid, new ResultCallback<ProtectionPurchaseProductEntity>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                onFailure("unknown error");
            }

            @Override
            public void onSuccess(ProtectionPurchaseProductEntity data)
            {
                if (mView == null)
                {
                    return;
                }
                if (data == null)
                {
                    onStart();
                }
                else
                {
                    mView.showDUIDCheckResultView(true, "", data);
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
                mView.showDUIDCheckResultView(false, t, null);
            }
        });
    }

    @Override
    public void getDUID()
    {
        if (mView == null)
        {
            return;
        }
        mDataSource.getDUID(new ResultCallback<String>()
        {
            @Override
            public void onSuccess(String duid)
            {
                if (mView == null)
                {
                    return;
                }
                // An empty DUID is treated as a failure and stops the chain before any lookup.
                if (TextUtils.isEmpty(duid))
                {
                    onFailure("unknown error");
                    return;
                }
                // Reuses the public lookup, which repeats the view and empty checks before
                // querying.
                checkProtectionWithDUID(duid);
            }

            @Override
            public void onFailure(String t)
            {
                super.onFailure(t);
                if (mView == null)
                {
                    return;
                }
                // Failing to obtain the DUID reports through the DUID result view, the same as a
                // failed DUID lookup.
                mView.showDUIDCheckResultView(false, t, null);
            }
        });
    }
}
