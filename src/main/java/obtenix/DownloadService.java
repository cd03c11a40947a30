/*
 * Downloads one URL to the file filePath + fileName on a new thread, optionally with a progress
 * notification, and reports "finish" or "error" to a callback on the main thread. start creates
 * and shows the notification on the caller's thread, then the worker runs download, deletes the
 * file on failure and posts the outcome through a main-looper Handler. There the notification
 * switches to its finished view or is dismissed before the callback runs. name is only read inside
 * start, so setName must be called before it.
 */
package obtenix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrivio.zytapp.okvolleyhttp.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one file to filePath + fileName on a background thread and reports "finish" or "error"
 * on the main thread.
 */
public class DownloadService {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Used only as the notification's name, so it has no effect when the progress bar is off.
     */
    private String name = "";

    public void setName(String name) {
        this.name = name;
    }

    public void start(Context context, final String url, String fileName, String filePath,
                      final DownloadCallback callback, boolean showProgressBar) {
        // No notification object exists when showProgressBar is false, so every later use checks
        // for null.
        final NotificationHelper notification = showProgressBar ? new NotificationHelper(context) : null;
        if (notification != null) {
            notification.setName(name);
            notification.showNotification();
        }
        // Plain concatenation with no separator added, so filePath must end with one, e.g.
        // "/sdcard/dl/" + "a.apk".
        final File file = new File(filePath + fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(url, file, notification);
                if (!ok) {
                    // Removes a partly written file so a failed download never leaves a truncated
                    // file at the target path.
                    file.delete();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (notification != null) {
                            if (ok) {
                                notification.setFinishNotificationView(file.getPath());
                            } else {
                                notification.dismissNotification();
                            }
                        }
                        // Called after the notification is updated; the result is one of the two
                        // strings, never null.
                        callback.OnBackResult(ok ? "finish" : "error");
                    }
                });
            }
        }).start();
    }

    private boolean download(String url, File file, NotificationHelper notification) {
        // The URL passes through HttpRequest.toServer, so downloads follow the same server
        // override as other requests.
        Request request = new Request.Builder().url(HttpRequest.toServer(url)).build();
        // execute blocks, which is why this runs on the worker thread; try-with-resources closes
        // the response on every exit.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return false;
            }
            // Creates any missing parent folders before the file is opened for writing.
            file.getParentFile().mkdirs();
            // contentLength is -1 when the server sends no length; progress then stays 0 and the
            // notification is never updated.
            long total = response.body().contentLength();
            long done = 0;
            int shown = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // Whole percent by integer division, e.g. 8192 of 10000 bytes gives 81.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Only a change of percent is sent, so the notification is updated at most
                    // about 100 times however small the reads are.
                    if (notification != null && progress != shown) {
                        shown = progress;
                        notification.updateProgress(progress);
                    }
                }
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
