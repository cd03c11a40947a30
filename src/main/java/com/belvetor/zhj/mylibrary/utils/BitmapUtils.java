/*
 * Loads an image file downsampled by a power of two so that neither side exceeds 1000 pixels.
 */
package com.belvetor.zhj.mylibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * 按比例缩小读取图片，宽高不超过1000像素
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size; that stream is consumed, so the file is opened
        // again for the real decode.
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int scale = 1;
        // A 3000x2000 image tries 2 (1500 wide, still too big), then 4 (750x500), so inSampleSize
        // is 4. If the bounds could not be read, outWidth is -1 and scale stays 1.
        while ((options.outWidth / scale) > 1000 || (options.outHeight / scale) > 1000) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        in = new BufferedInputStream(new FileInputStream(path));
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
