/*
 * MVP contract for a complaint form. Present uploads picked images and submits a
 * ComplaintParamEntity. View shows the images, the loading state, the submit button state and
 * completion. DataSource performs the image upload and the report request.
 */
package com.android.realme2.post.contract;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseView;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.ComplaintParamEntity;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

public interface ComplaintContract {

    abstract class Present extends BasePresent<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        /**
         * Takes one LocalMedia per call, whereas DataSource.uploadComplaintImages accepts a list
         * of files.
         */
        public abstract void uploadImage(LocalMedia path);

        public abstract void submitComplaint(ComplaintParamEntity entity);
    }

    interface View extends BaseView {
        /**
         * Receives the new path together with the list of all image files.
         */
        void insertImage(String path, List<File> allImageFiles);

        void removeImage(int position, String path);

        void updateSubmitButton();

        void toastErrorMsg(String messageResId);

        void showLoading();

        void hideLoading();

        void onSubmitComplete();

        void showImagePickDialog();

        void selectImage();

        void selectType(int requestType);
    }


    interface DataSource extends BaseDataSource {

        void uploadComplaintImages(List<File> imageFiles, CommonCallback<AttachmentsEntity> callback);

        /**
         * report yields a plain String through its callback, while the image upload yields an
         * AttachmentsEntity.
         */
        void report(ComplaintParamEntity entity, CommonCallback<String> callback);
    }
}
