/*
 * Sends one view event per review through a lazily created singleton; record builds the parameters
 * from the reviews page route, the current login state and the review number and passes them to
 * the statistics helper, and the other three methods forward to it.
 */
package tracking;

import android.text.TextUtils;

import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;

import java.util.HashMap;

/**
 * 评论数据打点: sends one ReviewsExposureV2 event on the reviews page for each review shown, with
 * the review's number under reviewsNo. The review lists, the viewer and the detail page call it
 * under their own names (record, report, reportReviewViewed, track); all do the same.
 */
public class ReviewTracker {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ReviewTracker sInstance;

    private ReviewTracker() {
    }

    public static ReviewTracker getInstance() {
        if (sInstance == null) {
            synchronized (ReviewTracker.class) {
                if (sInstance == null) {
                    sInstance = new ReviewTracker();
                }
            }
        }
        return sInstance;
    }

    /**
     * An empty review number sends nothing.
     */
    public void record(String reviewsNo) {
        // TextUtils.isEmpty is true for null as well as "", so both skip the event.
        if (TextUtils.isEmpty(reviewsNo)) {
            return;
        }
        // Login state is read on every call, so each event carries the session as it is when the
        // review is shown.
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance()
                .buildViewEvent(RouteConstants.PageRoutes.REVIEWS, StoreUserSession.getInstance().isLoggedIn())
                .put(RouteConstants.ReviewEvents.REVIEWS_NO, reviewsNo)
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent(RouteConstants.ReviewEvents.REVIEWS_EXPOSURE_V2,
                RouteConstants.PageRoutes.REVIEWS, params);
    }

    public void report(String reviewsNo) {
        record(reviewsNo);
    }

    public void reportReviewViewed(String reviewsNo) {
        record(reviewsNo);
    }

    public void track(String reviewsNo) {
        record(reviewsNo);
    }
}
