/*
 * Stand-in for GSYVideoPlayer's FileUtils (com.shuyu.gsyvideoplayer, not served): saving a picture, the one
 * member the app calls.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /** Writes the bitmap to the file as a JPEG, making its folder. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
