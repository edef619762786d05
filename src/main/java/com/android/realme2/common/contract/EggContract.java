/*
 * MVP contract for an egg reward. The data source fetches the egg list, records a visit and awards
 * an egg by integer id, each reporting through a callback. The view learns of an award through
 * onMedalAwarded or of a failure through an error message. awardEgg carries a hasPermissions flag
 * that onMedalAwarded also takes.
 */
package com.android.realme2.common.contract;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;
import com.android.realme2.home.model.entity.EggEntity;

public interface EggContract {
    abstract class Present extends BasePresent<View, DataSource> {

        /**
         * Hands the view to BasePresent at construction.
         */
        public Present(View view) {
            super(view);
        }

        public abstract void awardEgg(boolean hasPermissions);
    }

    interface View extends BaseView {

        void onMedalAwarded(boolean hasPermissions);

        void toastErrorMessage(String errorMessage);
    }

    interface DataSource extends BaseDataSource {

        /**
         * Delivers a list through CommonListCallback, unlike the single-value callbacks below.
         */
        void getEgg(CommonListCallback<EggEntity> callback);

        void visitEgg(int eggId, CommonCallback<String> callback);

        void awardEgg(int eggId, CommonCallback<String> callback);

    }

}
