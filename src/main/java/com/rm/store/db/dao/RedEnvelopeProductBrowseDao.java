/*
 * Declares Room access to the red_envelope_browse_history table, where each row holds a browse
 * time, spu_id and act_code. Every operation comes in a blocking form and an RxJava form running
 * the same SQL.
 */
package com.rm.store.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.rm.store.db.entity.RedEnvelopeProductBrowseEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

@Dao
public interface RedEnvelopeProductBrowseDao {

    @Insert
    long insert(RedEnvelopeProductBrowseEntity browseEntity);

    @Insert
    Single<Long> insertSingle(RedEnvelopeProductBrowseEntity browseEntity);

    /**
     * Removes rows strictly older than startTime, so a row exactly at startTime survives.
     */
    @Query("DELETE FROM red_envelope_browse_history WHERE browse_time_millis < :startTime")
    void deleteBefore(long startTime);

    @Query("DELETE FROM red_envelope_browse_history WHERE browse_time_millis < :startTime")
    Completable deleteBeforeCompletable(long startTime);

    /**
     * Counts rows at or after startTime, the same instant deleteBefore keeps, so a boundary row is
     * both kept and counted.
     */
    @Query("SELECT count(*) FROM red_envelope_browse_history WHERE spu_id = :spuId AND act_code " + "= :actCode AND browse_time_millis >= :startTime")
    int countBySpuIdAndActCode(String spuId, String actCode, long startTime);

    @Query("SELECT count(*) FROM red_envelope_browse_history WHERE spu_id = :spuId AND act_code " + "= :actCode AND browse_time_millis >= :startTime")
    Single<Integer> countBySpuIdAndActCodeSingle(String spuId, String actCode, long startTime);

}
