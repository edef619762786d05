/*
 * Renames only the colour setter, forwarding setActivityBgColor to setBackgroundColor; layout,
 * type matching and binding are all inherited from ActivityColorDelegate.
 */
package delegate;

import android.app.Activity;

import com.rm.store.common.widget.recommend.entity.RecommendEntity;

/**
 * A recommended product row (adapter type 10002) under the name the Mine list uses;
 * setActivityBgColor sets the row's background colour.
 */
public class PullRefreshBgColorActivityItemViewDelegate<T extends RecommendEntity> extends ActivityColorDelegate<T> {

    public PullRefreshBgColorActivityItemViewDelegate(Activity activity) {
        super(activity);
    }

    public void setActivityBgColor(int color) {
        setBackgroundColor(color);
    }
}
