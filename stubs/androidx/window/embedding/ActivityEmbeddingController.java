// Stand-in for androidx.window:window 1.1+ (ActivityEmbeddingController), not served here: only the
// member the project calls. Activity embedding (split task windows) is a feature of large-screen
// system builds; this machine has none, so no activity is ever embedded.
package androidx.window.embedding;

import android.app.Activity;
import android.content.Context;

public final class ActivityEmbeddingController {
    private static final ActivityEmbeddingController INSTANCE = new ActivityEmbeddingController();

    private ActivityEmbeddingController() {
    }

    public static ActivityEmbeddingController getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Fixed false; the real one reports whether the activity is split-embedded.
     */
    public boolean isActivityEmbedded(Activity activity) {
        return false;
    }
}
