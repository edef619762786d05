// Stand-in for PictureSelector (com.luck.picture.lib, not served here): a source path and its result path.
package com.luck.picture.lib.interfaces;

public interface OnKeyValueResultCallbackListener {
    void onCallback(String srcPath, String resultPath);
}
