/*
 * Defines the MVP contract for the category screen. The View receives a CategoryParentEntity
 * through the base refresh callbacks and also top settings, cart-entrance visibility, cart count,
 * message dot and hot-word updates. A Presenter bound to that view loads data through getData and
 * getHotWords, and DateSource adds nothing to the base data source.
 */
package com.rm.store.category.contract;

import com.lanmenix.rule.common.entity.TupleTwo;
import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseRefreshView;
import com.rm.store.category.model.entity.CategoryParentEntity;
import com.rm.store.home.model.entity.MainSettingEntity;

/**
 * 分类接口
 *
 */

public interface CategoryContract {

    interface DateSource extends BaseDataSource {

    }

    interface View extends BaseRefreshView<CategoryParentEntity> {

        void refreshTopView(MainSettingEntity mainSettingEntity);

        void refreshCartEntranceView(boolean isShow);

        void refreshCartNum(int num);

        void refreshMsgDotView(TupleTwo<Integer, Boolean> pair);

        void refreshHotWord(String content);
    }

    /**
     * Subclasses get the view through the constructor and must implement both loading methods.
     */
    abstract class Presenter extends BasePresenter<CategoryContract.View, CategoryContract.DateSource> {

        public Presenter(CategoryContract.View view) {
            super(view);
        }

        public abstract void getData();
        public abstract void getHotWords();
    }
}
