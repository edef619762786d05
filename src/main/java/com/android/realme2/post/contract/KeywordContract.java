/*
 * Single data source that loads keyword entries as a list through a CommonListCallback.
 */
package com.android.realme2.post.contract;

import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.post.model.entity.KeywordEntity;

public interface KeywordContract {

    interface DataSource {

        void getKeywordData(CommonListCallback<KeywordEntity> callback);

    }

}
