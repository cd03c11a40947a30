// Stands in for GalleryFinal's own picker screens: a transparent activity that opens the system camera or
// gallery and hands the chosen photos, as file paths, to the caller's OnHanlderResultCallback. The camera
// returns its small preview picture (no file provider is needed for it). A cancel answers nothing.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PickPhotoActivity extends Activity {
    static final String EXTRA_MODE = "mode";
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, GalleryFinal.MODE_SINGLE);
        // After a recreation the picker launched earlier still answers onActivityResult, so it is
        // not started again.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (mode == GalleryFinal.MODE_CAMERA) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == GalleryFinal.MODE_MUTI);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            fail(mode == GalleryFinal.MODE_CAMERA ? "打开相机失败" : "打开相册失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // The limit applies only to a multiple pick, where clip items past it are dropped: with a
        // limit of 9 and twelve chosen, nine are returned.
        int max = mode == GalleryFinal.MODE_MUTI ? GalleryFinal.functionConfig.getMaxSize() : 1;
        List<PhotoInfo> list = new ArrayList<>();
        try {
            if (mode == GalleryFinal.MODE_CAMERA) {
                Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (bitmap == null) {
                    throw new IOException();
                }
                File file = newFile(0);
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                add(list, file.getPath());
            } else if (data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount() && i < max; i++) {
                    add(list, toPath(clip.getItemAt(i).getUri(), i));
                }
            } else if (data.getData() != null) {
                add(list, toPath(data.getData(), 0));
            }
        } catch (IOException e) {
            fail("图片读取失败");
            return;
        }
        // A result with neither clip data nor a uri still reaches success, with an empty list.
        GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, list);
        finish();
    }

    private void fail(String msg) {
        GalleryFinal.callback.onHanlderFailure(GalleryFinal.requestCode, msg);
        finish();
    }

    private File newFile(int i) {
        return new File(getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + i + ".jpg");
    }

    private static void add(List<PhotoInfo> list, String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        list.add(info);
    }

    /**
     * A file uri is used as it is; a content uri is copied into the cache folder.
     */
    private String toPath(Uri uri, int i) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = newFile(i);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return file.getPath();
    }
}
