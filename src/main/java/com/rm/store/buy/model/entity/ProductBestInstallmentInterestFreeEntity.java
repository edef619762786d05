/*
 * Groups a product's instalment calculations from three payment channels with the maximum
 * per-period principal and the longest interest-free term. Two helpers scan the HB list and the
 * FinShell list for any interest-free plan; no helper here scans the JusPay list.
 */
package com.rm.store.buy.model.entity;

import com.rm.store.pay.model.entity.PayedInfoHtInstalmentItemEntity;

import java.util.List;

/**
 * @Description 分期付款免息信息 Entity
 */
public class ProductBestInstallmentInterestFreeEntity {

    /**
     * HBPay 分期付款计算列表
     */
    public List<PlaceOrderInstallmentEntity> hbInstalmentItems;

    /**
     * 最高每期本金（日结）
     */
    public float maxPerPrincipalDayAmount;

    /**
     * 最高每期本金（月结）
     */
    public float maxPerPrincipalAmount;
    /**
     * 商品有免息情况最大免息期数
     */
    public int maxFreeInterestPeriod;
    /**
     * JusPay的商品的分期付款计算
     */
    public List<SkuSellingPointNoCostEMIDetailItemEntity> juspayInstalmentCalcItems;

    /**
     * FinShell的商品分期付款计算
     */
    public List<PayedInfoHtInstalmentItemEntity> finshellInstalmentCalcItems;

    /**
     * HB分期中是否有免息分期
     */
    public boolean hbHasFree() {
        // A null or empty list returns false, null items are skipped, and the scan stops at the
        // first interest-free item.
        if (hbInstalmentItems != null && hbInstalmentItems.size() != 0) {
            for (PlaceOrderInstallmentEntity item : hbInstalmentItems) {
                if (item == null) {
                    continue;
                }
                if (item.isInterestFree) return true;
            }
        }
        return false;
    }

    /**
     * HT分期中是否有免息分期
     */
    public boolean htHasFree() {
        // Same scan as hbHasFree, run over finshellInstalmentCalcItems.
        if (finshellInstalmentCalcItems != null && finshellInstalmentCalcItems.size() != 0) {
            for (PayedInfoHtInstalmentItemEntity item : finshellInstalmentCalcItems) {
                if (item == null) {
                    continue;
                }
                if (item.isInterestFree) return true;
            }
        }
        return false;
    }
}
