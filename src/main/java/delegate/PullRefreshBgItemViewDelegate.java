/*
 * setBgColor only forwards to setBackgroundColor; layout, the type check and binding come from
 * BackgroundColorDelegate.
 */
package delegate;

import com.rm.store.common.widget.recommend.entity.RecommendEntity;

/**
 * The recommend title row (adapter type 10001) under the name the Mine list uses; setBgColor sets
 * the row's background colour.
 */
public class PullRefreshBgItemViewDelegate<T extends RecommendEntity> extends BackgroundColorDelegate<T> {

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
