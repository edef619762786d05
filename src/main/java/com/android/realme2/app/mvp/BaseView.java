/*
 * Root view interface; each view extending it receives its presenter through setPresent.
 */
package com.android.realme2.app.mvp;

public interface BaseView {

    void setPresent(BasePresent present);

}
