package com.rm.store.db;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.rm.store.db.dao.HomeReserveStateDao;
import com.rm.store.db.dao.RedEnvelopeProductBrowseDao;
import com.rm.store.db.dao.SkuBottomInletShowStateDao;
import com.rm.store.db.entity.ExchangeSkuBottomInletShowStateEntity;
import com.rm.store.db.entity.HomeReserveStateEntity;
import com.rm.store.db.entity.RedEnvelopeProductBrowseEntity;

/**
 * <p>
 * 数据库
 */
@Database(
        entities = {RedEnvelopeProductBrowseEntity.class, ExchangeSkuBottomInletShowStateEntity.class, HomeReserveStateEntity.class},
        version = 3,
        autoMigrations = {@AutoMigration(from = 1, to = 2), @AutoMigration(from = 2, to = 3)},
        exportSchema = true
)
public abstract class RmStoreDatabase extends RoomDatabase {

    /**
     * 兑换商品弹窗底部入口状态
     */
    public abstract SkuBottomInletShowStateDao getSkuBottomInletShowStateDao();

    /**
     * 首页预约状态
     */
    public abstract HomeReserveStateDao getHomeReserveStateDao();

    /**
     * 红包搭售产品浏览历史
     */
    public abstract RedEnvelopeProductBrowseDao getRedEnvelopeProductBrowseDao();
}
