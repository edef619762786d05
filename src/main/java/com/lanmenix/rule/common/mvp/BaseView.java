/*
 * Base view contract whose only method links the view to a presenter.
 */
package com.lanmenix.rule.common.mvp;

public interface BaseView {

    /**
     * 设置Presenter，将view和Presenter建立联系
     */
    void setPresenter(BasePresenter presenter);
}
