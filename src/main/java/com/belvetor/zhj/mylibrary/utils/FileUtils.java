/*
 * Checks whether external storage is mounted, and builds the app's download folder path on that
 * storage.
 */
package com.belvetor.zhj.mylibrary.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return 下载目录，以分隔符结尾
     */
    public static String getFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "zytapp");
        // Creates the folder and any missing parents; the returned path ends with a separator, so
        // a file name can be appended directly.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
