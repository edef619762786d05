/*
 * Loads product category data and the hot search word for a category screen and pushes the results
 * to the view in mView. getData sends a form request and passes the response to ResultCallback. A
 * parsed, non-empty list goes to dealCategoryData, which builds titles and filtered content on a
 * computation thread and delivers them on the main thread. initDisposable subscribes to four RxBus
 * keys that refresh the top area, message dot, cart count and cart entrance, and onDestroy
 * disposes those four subscriptions. Each callback checks mView for null, so one that runs without
 * a view does nothing.
 */
package com.rm.store.category.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.category.contract.CategoryContract;
import com.rm.store.category.model.entity.CategoryEntity;
import com.rm.store.category.model.entity.CategoryParentEntity;
import com.rm.store.category.model.entity.CategoryTitleEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.search.model.entity.SearchHotListEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class CategoryPresenter extends CategoryContract.Presenter {

    /**
     * Kept as fields so onDestroy can dispose them; each one is assigned in initDisposable.
     */
    private Disposable mTopSettingDisposable;

    private Disposable mNewMsgDisposable;

    private Disposable mCartNumChangeDisposable;

    private Disposable mCartEntranceShowStateChangeDisposable;

    public CategoryPresenter(CategoryContract.View view) {
        super(view);
    }

    @Override
    protected void initDisposable() {
        super.initDisposable();
        // Setting Res Listener
        mTopSettingDisposable = RxBus.getInstance().subscribeKeyType("store_home_tab_top_setting", Boolean.class, aBoolean -> {
            // The Boolean payload is not read; the top view is redrawn from the shared
            // FormatUtil.mainSetting value.
            if (mView == null) {
                return;
            }
            mView.refreshTopView(FormatUtil.mainSetting);
        }, throwable -> {
        });
        // remind receiver listener
        mNewMsgDisposable = RxBus.getInstance().subscribeKeyType("store_push_msg_red_dot_change", TupleTwo.class, tupleTwo -> {
            if (mView != null) {
                mView.refreshMsgDotView(tupleTwo);
            }
        }, throwable -> {
        });

        // cart entrance number Changed Listener
        mCartNumChangeDisposable = RxBus.getInstance().subscribeKeyType("store_cart_num_change", Integer.class, integer -> {
            // A null count is dropped before it reaches the view.
            if (integer == null) {
                return;
            }
            if (mView != null) {
                mView.refreshCartNum(integer);
            }
        }, throwable -> {
        });

        // cart entrance show state Changed Listener
        mCartEntranceShowStateChangeDisposable = RxBus.getInstance().subscribeKeyType("store_main_tab_cart_entrance_show_sate_change", Boolean.class, isShow -> {
            if (mView != null) {
                // The null check turns a null payload into false instead of unboxing it.
                mView.refreshCartEntranceView(isShow != null && isShow);
            }
        }, throwable -> {
        });
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Disposes all four bus subscriptions after the base teardown, so none of these listeners
        // calls into the view once the screen is destroyed.
        RxBus.getInstance().disposeAll(mTopSettingDisposable, mNewMsgDisposable, mCartNumChangeDisposable, mCartEntranceShowStateChangeDisposable);
    }

    /**
     * To obtain the product category data
     *
     */
    @Override
    public void getData() {
        // Without a view, no request is sent at all.
        if (mView == null) {
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("dataVersion", "1");
        param.put("appType", "1");
        param.put("parentTabCode", "product_category");
        // The path goes through buildRegionUrl before the form GET, and the raw response string s
        // is handed to ResponseDispatcher, which reports through the callback below.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/category/list"), param).subscribe(s -> {
            ResponseDispatcher.dispatch(s, new ResultCallback<StoreResponseEntity>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // onStart also serves as the empty state: onSuccess calls it again when the
                    // data string is empty or parses to no categories.
                    if (mView != null) {
                        mView.showEmptyView();
                    }
                }

                @Override
                public void onFailure(String errorInfo) {
                    super.onFailure(errorInfo);
                    if (mView != null) {
                        // The view shows the errorInfo text supplied by the dispatcher.
                        mView.showErrorView(errorInfo);
                    }
                }

                @Override
                public void onSuccess(StoreResponseEntity storeResponseEntity) {
                    if (mView == null) {
                        return;
                    }
                    // TextUtils.isEmpty also covers null, so missing data is treated as no
                    // categories and the empty view is shown.
                    if (TextUtils.isEmpty(storeResponseEntity.getStringData())) {
                        onStart();
                        return;
                    }
                    // Parses the data string as a JSON array of CategoryEntity. A null result or
                    // an empty list also falls back to the empty view, so dealCategoryData only
                    // gets at least one entry from here.
                    List<CategoryEntity> entities = JsonUtil2.fromJsonArray(storeResponseEntity.getStringData(), CategoryEntity.class);
                    if (entities != null && entities.size() != 0) {
                        dealCategoryData(entities);
                    } else {
                        onStart();
                    }
                }
            });
        }, throwable -> {
            // Errors raised before dispatch show the throwable's message, which may be null.
            if (mView != null) {
                mView.showErrorView(throwable.getMessage());
            }
        });
    }

    /**
     * deal data
     *
     * @param categoryEntities source data
     */
    @SuppressWarnings("unchecked")
    private void dealCategoryData(List<CategoryEntity> categoryEntities) {
        // getData only calls this with a non-empty list, but the guard keeps an empty list from
        // emitting a parent with no titles.
        if (categoryEntities.isEmpty()) {
            return;
        }

        // The loops run on a computation thread and the result is observed on the main thread, so
        // the view methods in the consumers are called on the main thread.
        Observable.create(new ObservableOnSubscribe<CategoryParentEntity>() {
            @Override
            public void subscribe(ObservableEmitter<CategoryParentEntity> emitter) throws Exception {
                CategoryParentEntity categoryParentEntity = new CategoryParentEntity();
                List<CategoryTitleEntity> titleEntityList = new ArrayList<>();
                // A null content or items field throws inside this block; the exception goes to
                // onError and the view shows an error instead of crashing. A null common gives an
                // empty title.
                try {
                    // Builds one title per category in input order, and only index 0 is marked
                    // selected. For example, three categories give titles A (selected), B and C.
                    for (int i = 0; i < categoryEntities.size(); i++) {
                        CategoryEntity categoryEntity = categoryEntities.get(i);
                        CategoryTitleEntity titleEntity = new CategoryTitleEntity();
                        if (i == 0) {
                            titleEntity.isSelect = true;
                        }
                        titleEntity.title = categoryEntity.common == null ? null : categoryEntity.common.menuTitle;
                        titleEntityList.add(titleEntity);
                    }

                    categoryParentEntity.titles = titleEntityList;

                    // filter data with no content display
                    for (CategoryEntity categoryEntity : categoryEntities) {
                        // Each category gets a fresh showContent list holding only the blocks
                        // whose items list is non-null and non-empty; content itself is left
                        // unchanged.
                        List<CategoryEntity.ContentBean> contentBeanList = new ArrayList<>();
                        for (CategoryEntity.ContentBean contentBean : categoryEntity.content) {
                            if (contentBean.items == null || contentBean.items.isEmpty()) {
                                continue;
                            }
                            contentBeanList.add(contentBean);
                        }
                        categoryEntity.showContent = contentBeanList;
                    }

                    // This pass reads showContent from the pass above, which already excluded null
                    // and empty items, so items is never null here and the isEmpty check always
                    // passes.
                    for (CategoryEntity categoryEntity : categoryEntities) {
                        for (CategoryEntity.ContentBean contentBean : categoryEntity.showContent) {
                            List<CategoryEntity.ContentBean.ItemsBean> items = contentBean.items;
                            if (!items.isEmpty()) {
                                List<CategoryEntity.ContentBean.ItemsBean> showList = new ArrayList<>();
                                for (CategoryEntity.ContentBean.ItemsBean item : contentBean.items) {
                                    // Only items whose showStatus converts to true through
                                    // Boolean.valueOf go into showItems; the full items list stays
                                    // intact.
                                    if (Boolean.valueOf(item.showStatus)) {
                                        showList.add(item);
                                    }
                                }
                                contentBean.showItems = showList;
                            }
                        }
                    }

                    // The same input list, now carrying showContent and showItems, is stored next
                    // to the titles.
                    categoryParentEntity.entities = categoryEntities;

                    // One value is emitted before completion, so the success consumer runs once
                    // per call.
                    emitter.onNext(categoryParentEntity);
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(categoryEntity -> {
            if (mView != null) {
                // Switches the view to its content state, then hands it the assembled titles and
                // entities.
                mView.showSuccessView();
                mView.refreshData(categoryEntity);
            }
        }, throwable -> {
            if (mView != null) {
                mView.showErrorView(throwable.getMessage());
            }
        });
    }

    /**
     * To obtain the hot search words
     */
    @Override
    public void getHotWords() {
        // Without a view, no request is sent.
        if (mView == null) {
            return;
        }

        // A plain GET with no parameters. Only onSuccess is overridden and the error consumer is
        // empty, so this method's own code updates the view only on success.
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/hot/search/word/get")).subscribe(s -> {
            ResponseDispatcher.dispatch(s, new ResultCallback<StoreResponseEntity>() {
                @Override
                public void onSuccess(StoreResponseEntity data) {
                    if (mView == null) {
                        return;
                    }
                    // Reads the data field directly, where getData uses getStringData. Only the
                    // first entry's hotWord is shown; for example, five entries show entry 0's
                    // word.
                    if (!TextUtils.isEmpty(data.data)) {
                        List<SearchHotListEntity> entityList = JsonUtil2.fromJsonArray(data.data, SearchHotListEntity.class);
                        if (entityList != null && entityList.size() > 0) {
                            mView.refreshHotWord(entityList.get(0).hotWord);
                        }
                    }
                }
            });
        }, throwable -> {
        });
    }
}
