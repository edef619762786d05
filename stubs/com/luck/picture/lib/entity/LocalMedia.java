// Stand-in for PictureSelector (com.luck.picture.lib, not served here): a picked media file,
// known by its local path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String mPath;

    public LocalMedia(String path) {
        mPath = path;
    }

    /** The file's path on this device. */
    public String getAvailablePath() {
        return mPath;
    }
}
