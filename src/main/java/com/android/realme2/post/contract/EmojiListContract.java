/*
 * MVP contract whose only added member is a view callback taking the string key of a chosen emoji;
 * the presenter and data source add nothing.
 */
package com.android.realme2.post.contract;

import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;

public interface EmojiListContract {

    abstract class Present extends BasePresent<View, DataSource> {

        public Present(View view) {
            super(view);
        }
    }

    interface View extends BaseView {

        void onEmojiSelect(String key);
    }


    interface DataSource extends BaseDataSource {

    }

}
