// Stand-in for the UI kit's list layout manager (not served): a plain LinearLayoutManager with the
// constructors the account settings screens call.
package androidx.recyclerview.widget;

import android.content.Context;

public class NearLinearLayoutManager extends LinearLayoutManager {
    public NearLinearLayoutManager(Context context) {
        super(context);
    }

    public NearLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
