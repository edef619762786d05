/*
 * Presenter that loads recommended products for a post through
 * CommonPostFunctionDataSource.getPostRecommend and hands the list, empty state or error to the
 * view. The isPull flag is passed on to the empty, error and success views, while successful data
 * always goes through refreshList, replacing what the view shows.
 */
package com.android.realme2.home.present;

import com.android.realme2.app.data.CommonListCallback;
import com.android.realme2.app.entity.ListPageInfoEntity;
import com.android.realme2.home.contract.VideoProductContract;
import com.android.realme2.post.model.data.CommonPostFunctionDataSource;
import com.android.realme2.post.model.entity.RecommendProductEntity;

import java.util.List;

public class VideoProductPresent extends VideoProductContract.Present {
    /**
     * Created in initModel; getProduct depends on it being set.
     */
    private CommonPostFunctionDataSource mPostDataSource;

    public VideoProductPresent(VideoProductContract.View view) {
        super(view);
    }

    @Override
    protected void initModel() {
        super.initModel();
        mPostDataSource = new CommonPostFunctionDataSource();
    }

    @Override
    public void getProduct(Boolean isPull, Long id) {
        if (mView == null) {
            return;
        }

        mPostDataSource.getPostRecommend(id, new CommonListCallback<RecommendProductEntity>() {
            @Override
            public void onEmpty(List<RecommendProductEntity> list) {
                super.onEmpty(list);
                if (mView == null) {
                    return;
                }

                mView.showEmptyView(isPull);
            }

            @Override
            public void onError(String errorMessage, int errorCode) {
                if (mView == null) {
                    return;
                }

                mView.showErrorView(isPull, errorMessage);
            }

            @Override
            public void onSuccess(List<RecommendProductEntity> data, ListPageInfoEntity pageInfo) {
                if (mView == null) {
                    return;
                }
                // Both branches call refreshList; only showSuccessView's first argument differs,
                // and its second is true while more pages remain.
                if (isPull) {
                    mView.showSuccessView(true, !pageInfo.isLast);
                    mView.refreshList(data);
                } else {
                    mView.showSuccessView(false, !pageInfo.isLast);
                    mView.refreshList(data);
                }
            }
        });
    }
}
