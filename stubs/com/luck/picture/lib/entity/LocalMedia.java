// Stand-in for PictureSelector (com.luck.picture.lib, not served here): a picked media file,
// known by its local path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String mPath;
    private String mSandboxPath;

    public LocalMedia(String path) {
        mPath = path;
    }

    /** The file's path on this device. */
    public String getAvailablePath() {
        // Always the picked path here; PictureSelector prefers compressed, cropped or sandbox
        // paths.
        return mPath;
    }

    /** The path (or content uri) the picker gave. */
    public String getPath() {
        return mPath;
    }

    /** The app's own copy of the file (set by the sandbox engine), or null. */
    public String getSandboxPath() {
        return mSandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        mSandboxPath = sandboxPath;
    }
}
