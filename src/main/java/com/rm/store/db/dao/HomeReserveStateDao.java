/*
 * Declares Room access to the home_reserve_state table of SKU ids, with a conflict-skipping insert
 * and a reactive lookup by a set of ids.
 */
package com.rm.store.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rm.store.db.entity.HomeReserveStateEntity;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

@Dao
public interface HomeReserveStateDao {

    /**
     * IGNORE keeps the stored row on a constraint conflict instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    Single<Long> insertIgnoreSingle(HomeReserveStateEntity homeReserveStateEntity);

    @Query("SELECT * FROM home_reserve_state WHERE sku_id IN (:skuIds)")
    Observable<List<HomeReserveStateEntity>> getBySkuIds(Set<String> skuIds);

}
