// Stand-in for the UI kit's panel list layout manager (not served): a plain vertical/horizontal
// LinearLayoutManager with the constructor the account screens call.
package androidx.recyclerview.widget;

import android.content.Context;

public class NearPanelPreferenceLinearLayoutManager extends LinearLayoutManager {
    public NearPanelPreferenceLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
