package com.rm.store.user.contract;

import android.view.View;

import com.rm.base.app.mvp.BaseModel;
import com.rm.base.app.mvp.BasePresent;
import com.rm.base.app.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.api.callback.ResponseCallback;
import com.rm.store.user.model.entity.IDLogisticsQueryEntity;

import java.util.List;

public interface IDLogisticsQueryContract {

    /**
     * The result comes back as a raw response whose data string the presenter parses.
     */
    public interface IDLogisticsQueryModel extends BaseModel {

        void queryLogistics(String waybillNo, ResponseCallback<StoreResponseEntity> listener);
    }

    /**
     * Data arrives through showList rather than showData, so the generic type is Void.
     */
    public interface IDLogisticsQueryView extends BaseView<Void> {

        /**
         * 展示列表
         *
         * @param entities
         */
        void showList(List<IDLogisticsQueryEntity> entities);

        /**
         * Header that shows the waybill number above the list.
         */
        View getHeaderView();

    }

    public static abstract class Present extends BasePresent<IDLogisticsQueryView, IDLogisticsQueryModel> {

        public Present(IDLogisticsQueryView view) {
            super(view);
        }

        public abstract void query(String waybillNo);

    }
}
