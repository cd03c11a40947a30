// Stands in for GalleryFinal (cn.finalteam:galleryfinal), which no registry serves: the camera and gallery are
// the system's, reached through the transparent PickPhotoActivity, which returns the chosen photos' paths.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    static final int MODE_CAMERA = 0, MODE_SINGLE = 1, MODE_MUTI = 2;

    private static CoreConfig coreConfig;
    static FunctionConfig functionConfig;
    static int requestCode;
    static OnHanlderResultCallback callback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_CAMERA, requestCode, config, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_SINGLE, requestCode, config, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_MUTI, requestCode, config, callback);
    }

    private static void open(int mode, int code, FunctionConfig config, OnHanlderResultCallback cb) {
        requestCode = code;
        functionConfig = config;
        callback = cb;
        Intent intent = new Intent(coreConfig.getContext(), PickPhotoActivity.class);
        intent.putExtra(PickPhotoActivity.EXTRA_MODE, mode);
        coreConfig.getContext().startActivity(intent);
    }
}
