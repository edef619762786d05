/*
 * MVP contract for photo preview. The presenter downloads an image with a watermark from a path,
 * the data source turns a url into a watermark url string, and the view shows error toasts.
 */
package com.android.realme2.post.contract;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;

public interface PreviewPhotoContact {

    abstract class Present extends BasePresent<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void downloadImageWithWaterMark(String picPath);
    }

    interface View extends BaseView {

        void toastErrorMsg(String messageResId);
    }


    interface DataSource extends BaseDataSource {

        void getWaterMarkUrl(String url, CommonCallback<String> callBack);

    }

}
