/*
 * MVP contract for liking posts. Present takes a PostEntity for each like action. The view gets a
 * login request, a toast, or a result with an error flag, error text and the post acted on.
 * DataSource declares no methods of its own.
 */
package com.android.realme2.common.contract;

import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;
import com.android.realme2.common.entity.PostEntity;

public interface PostContract {
    abstract class Present extends BasePresent<View, DataSource> {
        public Present(View view) {
            super(view);
        }

        public abstract void changeItemLikeStatus(PostEntity itemPost);

        public abstract void deleteLike(PostEntity itemPost);

        public abstract void postLike(PostEntity itemPost);
    }

    interface View extends BaseView {

        void toLogin();

        void toastMessage(String msg);

        /**
         * Passes back the post that was acted on together with isError and its message.
         */
        void changeItemLikeStateResult(boolean isError, String error, PostEntity itemPost);
    }


    interface DataSource extends BaseDataSource {

    }
}
