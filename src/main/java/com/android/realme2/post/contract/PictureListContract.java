/*
 * MVP contract whose view is told which MemeChildEntity was chosen; the presenter and data source
 * declare no methods of their own.
 */
package com.android.realme2.post.contract;

import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;
import com.android.realme2.post.model.entity.MemeChildEntity;

public interface PictureListContract {

    abstract class Present extends BasePresent<View, DataSource> {

        public Present(View view) {
            super(view);
        }

    }

    interface View extends BaseView {

        void onPictureSelect(MemeChildEntity item);
    }


    interface DataSource extends BaseDataSource {

    }

}
