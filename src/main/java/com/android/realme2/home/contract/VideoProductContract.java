/*
 * Defines the MVP contract for the product list shown under a video. The presenter's getProduct
 * loads pages for a module id. The View reuses the refresh/load list callbacks, and the DataSource
 * declares nothing of its own.
 */
package com.android.realme2.home.contract;

import com.android.realme2.app.mvp.BaseDataSource;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.app.mvp.BaseRefreshLoadView;
import com.android.realme2.post.model.entity.RecommendProductEntity;

/**
 * @Desc 视频列表回显商品页面Contract
 */
public interface VideoProductContract {

  /**
   * Declares no methods; all list display comes from BaseRefreshLoadView.
   */
  interface View extends BaseRefreshLoadView<RecommendProductEntity> {

  }

  abstract class Present extends BasePresent<View, DataSource> {

    public Present(View view) {
      super(view);
    }

    public abstract void getProduct(Boolean isRefresh, Long toModuleId);
  }

  interface DataSource extends BaseDataSource {

  }
}
