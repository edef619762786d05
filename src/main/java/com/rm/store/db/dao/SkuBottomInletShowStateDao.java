/*
 * Declares Room access to exchange_sku_bottom_inlet_show_state, storing sku_id with close_state;
 * each insert and count exists in blocking and RxJava Single form.
 */
package com.rm.store.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.rm.store.db.entity.ExchangeSkuBottomInletShowStateEntity;

import io.reactivex.Single;

@Dao
public interface SkuBottomInletShowStateDao {

    @Insert
    long insert(ExchangeSkuBottomInletShowStateEntity bottomInletShowState);

    @Insert
    Single<Long> insertSingle(ExchangeSkuBottomInletShowStateEntity bottomInletShowStateEntity);

    @Query("SELECT count(*) FROM exchange_sku_bottom_inlet_show_state WHERE sku_id = :skuId")
    int countBySkuId(String skuId);

    @Query("SELECT count(*) FROM exchange_sku_bottom_inlet_show_state WHERE sku_id = :skuId")
    Single<Integer> countBySkuIdSingle(String skuId);

}
