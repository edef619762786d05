/*
 * Defines the MVP contract for a paged stream of video posts: the presenter asks the data source
 * for pages of entries and for the products tied to a thread, then pushes results to the view,
 * which can also redraw the current item's goods and show a guide.
 */
package com.rm.community.video.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshLoadView;
import com.rm.community.app.entity.CommunityResponseEntity;
import com.rm.community.video.model.entity.VideoStreamEntity;

import com.rm.community.app.callback.ActionCallback;
import com.rm.community.app.callback.ListCallback;

public interface VideoStreamContract {

    interface View extends BaseRefreshLoadView<VideoStreamEntity> {

        void refreshCurrentItemGoodsView(VideoStreamEntity entity);

        void showGuidView();
    }

    interface DataSource extends BaseDataSource {

        /**
         * Page counts from 1 as the presenter uses it; in the shown implementation a type of 2
         * picks the product stream and any other value the short-video stream.
         */
        void getVideoStreamList(int page, int type, String threadId, ListCallback<VideoStreamEntity> callback);

        void getProductsByThread(String threadId, ActionCallback<CommunityResponseEntity> callback);

    }

    abstract class Present extends BasePresenter<View, DataSource> {

        public Present(View view) {
            super(view);
        }

        public abstract void getVideoStreamList(boolean isRefresh, byte type, String threadId);

        public abstract void postThreadLike(VideoStreamEntity entity);

        public abstract void postThreadDislike(VideoStreamEntity entity);

        public abstract void getProductsByThread(VideoStreamEntity entity);

        public abstract void checkGuideIsShowed();
    }
}
