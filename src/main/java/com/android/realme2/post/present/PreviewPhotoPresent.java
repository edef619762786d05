/*
 * Saves a previewed image to the gallery. When NetworkHelper reports that the URL qualifies for a
 * watermark, it first swaps the URL for a watermarked one. downloadImageWithWaterMark picks the
 * path. The watermark path asks the PreviewPhotoDataSource installed by initModel for the new URL,
 * then saves it on success or toasts the error. Nothing is saved when the view is detached at call
 * time.
 */
package com.android.realme2.post.present;

import com.android.realme.utils.ImageUtils;
import com.android.realme.utils.helper.NetworkHelper;
import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.post.contract.PreviewPhotoContact;
import com.android.realme2.post.model.data.PreviewPhotoDataSource;

public class PreviewPhotoPresent extends PreviewPhotoContact.Present {

    public PreviewPhotoPresent(PreviewPhotoContact.View view) {
        super(view);
    }

    private void getWaterMarkUrl(String url) {
        if (mView == null) {
            return;
        }
        ((PreviewPhotoContact.DataSource) mDataSource).getWaterMarkUrl(url, new CommonCallback<String>() {
            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }
                mView.toastErrorMsg(errorMessage);
            }

            @Override
            public void onSuccess(String originUrl) {
                // No view check is needed here because saving does not go through mView. The
                // download therefore proceeds even if the screen closed while the URL was being
                // fetched.
                ImageUtils.saveToGallery(originUrl);
            }
        });
    }

    @Override
    public void downloadImageWithWaterMark(String originUrl) {
        if (mView == null) {
            return;
        }
        // Eligible URLs need a round trip to the data source first. All others are saved exactly
        // as given.
        if (NetworkHelper.isEnableWaterMarkUrl(originUrl)) {
            getWaterMarkUrl(originUrl);
        } else {
            ImageUtils.saveToGallery(originUrl);
        }
    }

    @Override
    protected void initModel() {
        super.initModel();
        mDataSource = new PreviewPhotoDataSource();
    }

}
