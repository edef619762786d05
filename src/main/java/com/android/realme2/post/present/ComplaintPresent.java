/*
 * Presenter for the complaint form: it sends the filled-in complaint to the data source and
 * uploads one picked image as an attachment, then reports each result to the view. initModel
 * installs a ComplaintDataSource, and both request methods cast mDataSource to the contract's
 * DataSource, so they depend on that setup having run. Each callback checks mView again, because
 * the view can be detached while a request is in flight. uploadImage turns loading on itself. Its
 * error, token-expiry and success callbacks turn it off again when the view is still attached.
 */
package com.android.realme2.post.present;

import com.android.realme.utils.ResHelper;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.post.contract.ComplaintContract;
import com.android.realme2.post.model.data.ComplaintDataSource;
import com.android.realme2.post.model.entity.AttachmentsEntity;
import com.android.realme2.post.model.entity.ComplaintParamEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.community.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComplaintPresent extends ComplaintContract.Present {

    private String mId;
    private int mType;

    public ComplaintPresent(ComplaintContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        // This object must implement ComplaintContract.DataSource, because submitComplaint and
        // uploadImage both cast mDataSource to that interface.
        mDataSource = new ComplaintDataSource();
    }

    @Override
    public void submitComplaint(ComplaintParamEntity paramEntity) {
        // With no attached view, no request is sent at all.
        if (mView == null) {
            return;
        }
        ((ComplaintContract.DataSource) mDataSource).report(paramEntity, new CommonCallback<String>() {
            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.toastErrorMsg(errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                if (mView == null) {
                    return;
                }
                // submitComplaint never calls showLoading itself, so this hides whatever loading
                // state the view was showing before it submitted.
                mView.hideLoading();
                mView.onSubmitComplete();
            }
        });
    }

    @Override
    public void uploadImage(LocalMedia media) {
        if (mView == null) {
            return;
        }
        mView.showLoading();
        List<File> imgFiles = new ArrayList<>();
        // new File(null) throws NullPointerException, so a media item with no usable path lands in
        // the catch block. The user sees a toast, the event is logged, and imgFiles stays empty.
        try {
            File imgFile = new File(media.getAvailablePath());
            imgFiles.add(imgFile);
        } catch (NullPointerException exception) {
            if (mView != null) {
                mView.toastErrorMsg(ResHelper.getString(R.string.str_image_error));
            }
            LogUtil2.log("file does not exist");
        }
        ((ComplaintContract.DataSource) mDataSource).uploadComplaintImages(imgFiles, new CommonCallback<AttachmentsEntity>() {
            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                mView.toastErrorMsg(errorMessage);
            }

            @Override
            public void onTokenExpire() {
                // The base callback handles the expired token first. The view then only needs its
                // loading state cleared, with no error toast.
                super.onTokenExpire();
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
            }

            @Override
            public void onSuccess(AttachmentsEntity attachmentsEntity) {
                // A missing entity or url only hides the loading state and inserts nothing.
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                if (attachmentsEntity == null || attachmentsEntity.url == null) {
                    return;
                }
                // The same local file list that was uploaded is passed back, so the view can pair
                // the returned server url with the picked file.
                mView.insertImage(attachmentsEntity.url, imgFiles);
            }
        });
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
