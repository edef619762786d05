/*
 * Fetches the reviews of one product by calling the region-specific review URL directly, not
 * through a data source. ResponseDispatcher then routes the raw response into the result callback.
 * A non-empty JSON array is handed to the view, an empty payload or list falls back to onStart and
 * the empty view, and a stream error shows the throwable's message.
 */
package com.rm.store.buy.present;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ReviewContract;
import com.rm.store.buy.model.entity.ReviewEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.List;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class ReviewPresent extends ReviewContract.Present{

	public ReviewPresent(ReviewContract.View view) {
		super(view);
	}

	@Override
	public void getReviewList(String productId) {
		if (mView == null) {
			return;
		}
		HashMap<String, Object> parameterMap = new HashMap<>();
		parameterMap.put("productId",productId);
		// The map is cast to Map<String, String> because getForm takes string values; productId is
		// its only entry.
		NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/review"), (java.util.Map<String, String>) (java.util.Map) parameterMap).subscribe(s -> {
					ResponseDispatcher.dispatch(s, new ResultCallback<StoreResponseEntity>() {
						@Override
						public void onStart() {
							super.onStart();
							if(mView != null){
								mView.showEmptyView();
							}
						}

						@Override
						public void onFailure(String msg) {
							if(mView != null){
								mView.showErrorView(msg);
							}
						}

						@Override
						public void onSuccess(StoreResponseEntity data) {
							if(mView == null){
								return;
							}
							// The success view is shown before the payload is checked, so an empty
							// result shows the success view and then the empty view.
							mView.showSuccessView();
							if(TextUtils.isEmpty(data.getStringData())){
								this.onStart();
							}else {
								List<ReviewEntity> list = JsonUtil2.fromJsonArray(data.getStringData(),ReviewEntity.class);
								if (list.isEmpty()){
									this.onStart();
								}else {
									mView.refreshData(list);
								}
							}
						}
					});
				}, throwable -> {
			if(mView != null){
				mView.showErrorView(throwable.getMessage());
			}
		});

	}


}
