/*
 * Declares the MVP contract for the membership interest detail page. Present.setUserBirthday takes
 * a birthday string, the DataSource method of the same name takes it along with a ResultCallback,
 * and the View exposes setUserBirthdayResult for a status flag and a message.
 */
package com.rm.store.membership.contract;

import com.lanmenix.rule.common.mvp.BaseDataSource;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.common.mvp.BaseView;
import com.rm.store.app.entity.StoreResponseEntity;

import app.api.ResultCallback;

/**
 * @Description 会员权益详情页面
 */
public interface MembershipInterestDetailContract {

    /**
     * Extends plain BaseView rather than a refresh view, so it declares no list type.
     */
    interface View extends BaseView {

        /**
         * 设置生日返回结果
         *
         * @param status
         * @param msg
         */
        void setUserBirthdayResult(boolean status, String msg);
    }

    interface DataSource extends BaseDataSource {

        /**
         * The birthday is passed as a String; the shown code does not parse or check its format.
         */
        void setUserBirthday(String userBirthday, ResultCallback<StoreResponseEntity> resultCallback);
    }

    abstract class Present extends BasePresenter<MembershipInterestDetailContract.View, MembershipInterestDetailContract.DataSource> {

        public Present(MembershipInterestDetailContract.View view) {
            super(view);
        }

        public abstract void setUserBirthday(String userBirthday);

    }
}
