package visual.assist;

import android.view.View;

/**
 * Interface definition for view tracker.
 *
 * @hide
 */
public interface ViewTracker {

    /**
     * Check whether the target view is trackable.
     *
     * @return true when trackable, else false
     */
    boolean isTrackable(View view);

    /**
     * Collect the params of the target view.
     */
    ParamBuilder collectParams(View view);
}
