/*
 * Empty MVP contract that ties a presenter to its view and data source and adds no methods beyond
 * the base types.
 */
package com.android.realme2.post.contract;

import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;

public interface ComplaintSubmittedContract {

    abstract class Present extends BasePresent<View, DataSource> {

        public Present(View view) {
            super(view);
        }

    }

    interface View extends BaseView {
    }


    interface DataSource extends BaseDataSource {

    }
}
