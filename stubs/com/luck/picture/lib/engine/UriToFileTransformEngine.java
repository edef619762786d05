// Stand-in for PictureSelector (com.luck.picture.lib, not served here): turns a picked content uri into a
// file path the app may read (its "sandbox" copy); answers through the callback.
package com.luck.picture.lib.engine;

import android.content.Context;

import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

public interface UriToFileTransformEngine {
    void onUriToFileAsyncTransform(Context context, String srcPath, String mineType,
                                   OnKeyValueResultCallbackListener call);
}
