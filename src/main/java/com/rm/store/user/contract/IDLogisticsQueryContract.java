/*
 * Defines the MVP contract for looking up the tracking events of one waybill. The presenter's
 * query sends the waybill number to the model's queryLogistics. It then drives the view through
 * the loading, success and error states and delivers the parsed events through showList.
 */
package com.rm.store.user.contract;

import android.view.View;

import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseRefreshView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.user.model.entity.IDLogisticsQueryEntity;

import java.util.List;

import app.api.ResultCallback;

public interface IDLogisticsQueryContract {

    public interface IDLogisticsQueryModel extends BaseDataSource {

        /**
         * The listener receives the raw response entity, and the presenter parses its data itself.
         */
        void queryLogistics(String waybillNo, ResultCallback<StoreResponseEntity> listener);
    }

    /**
     * Data arrives through showList rather than refreshData, so the generic type is Void.
     */
    public interface IDLogisticsQueryView extends BaseRefreshView<Void> {

        /**
         * 展示列表
         *
         * @param entities
         */
        void showList(List<IDLogisticsQueryEntity> entities);

        /**
         * Returns a header view that the view adds above the list of events.
         */
        View getHeaderView();

    }

    public static abstract class Present extends BasePresent<IDLogisticsQueryView, IDLogisticsQueryModel> {

        public Present(IDLogisticsQueryView view) {
            super(view);
        }

        /**
         * Starts a lookup for the given waybill and reports the outcome to the view.
         */
        public abstract void query(String waybillNo);

    }
}
