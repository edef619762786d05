/*
 * Shares one process-wide LiveData for statistics objects, which any thread may post with
 * postValue and observers read through getStatisticLiveData.
 */
package com.platform.usercenter.support.webview;

import androidx.lifecycle.MutableLiveData;

public class UcStatisticsEvent {

  private static final MutableLiveData<Object> mStatisticLiveData = new MutableLiveData<>();

  public static MutableLiveData getStatisticLiveData() {
    return mStatisticLiveData;
  }

  public static void postByStatistic(Object data) {
    mStatisticLiveData.postValue(data);
  }

}
