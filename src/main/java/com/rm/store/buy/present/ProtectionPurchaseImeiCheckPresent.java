/*
 * Checks an IMEI for protection products that can be bought for it. checkImei requires a view, a
 * non-empty IMEI and a non-empty dragResult. It encrypts the IMEI with CipherUtils and asks the
 * data source made in the constructor for the matching product. The callback maps an empty result
 * to showEmpty, a failure to showError, and a product with at least one protection group to
 * showProtectionGroups.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.rm.store.buy.contract.ProtectionPurchaseImeiCheckContract;
import com.rm.store.buy.model.data.ProtectionPurchaseImeiCheckDataSource;
import com.rm.store.buy.model.entity.ProtectionPurchaseProductEntity;
import com.rm.store.common.other.CipherUtils;

import callback.RequestCallback;

/**
 * @desc 输入IMEI页面
 */
public class ProtectionPurchaseImeiCheckPresent extends ProtectionPurchaseImeiCheckContract.Present {

    public ProtectionPurchaseImeiCheckPresent(ProtectionPurchaseImeiCheckContract.ProtectionPurchaseImeiCheckView view) {
        super(view);
        model = new ProtectionPurchaseImeiCheckDataSource();
    }

    @Override
    public void checkImei(String imei, String dragResult) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(imei) || TextUtils.isEmpty(dragResult)){
            view.showError("unknown error");
            return;
        }

        // Only the encrypted IMEI is sent to the model; the raw value is not passed on.
        String secretImei = CipherUtils.encrypt(
                "YOUR_CIPHER_SECRET_1",
                "YOUR_CIPHER_SECRET_2",
                imei);

        ((ProtectionPurchaseImeiCheckContract.ProtectionPurchaseImeiCheckModel) model).queryProductByImei(
                secretImei,
                dragResult,
                new RequestCallback<ProtectionPurchaseProductEntity>() {
                    @Override
                    public void onEmpty() {
                        super.onEmpty();
                        if (!(ProtectionPurchaseImeiCheckPresent.this.view == null)) {
                            ProtectionPurchaseImeiCheckPresent.this.view.showEmpty();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        if (!(ProtectionPurchaseImeiCheckPresent.this.view == null)) {
                            ProtectionPurchaseImeiCheckPresent.this.view.showError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(ProtectionPurchaseProductEntity data) {
                        if (ProtectionPurchaseImeiCheckPresent.this.view == null) {
                            return;
                        }
                        // 判断data是否可用,非空判定
                        if (data == null
                                || data.protectionGroups == null
                                || data.protectionGroups.size() == 0) {
                            // Calls this callback's own onEmpty, which runs the base handler
                            // before updating the view.
                            onEmpty();
                            return;
                        }

                        ProtectionPurchaseImeiCheckPresent.this.view.hideLoading();
                        ProtectionPurchaseImeiCheckPresent.this.view.showProtectionGroups(data);
                    }
                });
    }
}
