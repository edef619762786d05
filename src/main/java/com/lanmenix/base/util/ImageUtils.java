package com.lanmenix.base.util;

import android.graphics.BitmapFactory;
import android.util.Pair;

import java.io.File;

/**
 * Image file facts read without decoding the pixels.
 */
public class ImageUtils {

    /** The image's width and height in pixels; -1 each when the file is no readable image. */
    public static Pair<Integer, Integer> getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new Pair<>(options.outWidth, options.outHeight);
    }
}
