/*
 * Downloads an update APK through the shared download service on MainApp and, once it finishes,
 * opens the system installer for it. download stores the URL and file name and passes the
 * callback, which later reads those fields plus FilePath, so download must run first. Installation
 * goes ahead only when the file exists and carries this app's package name and signatures;
 * otherwise nothing happens. Both installing and a failed download end the process.
 */
package obtenix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.fenrivio.zytapp.MainApp;
import com.belvetor.zhj.mylibrary.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

public class ApkDownLoad {
    private String Url;
    private String Filename;
    private String FilePath;
    private Context context;

    public ApkDownLoad(Context context) {
        this.context = context;
    }

    public void download(String url, String filename, String name, boolean showProgressBar) {
        this.Url = url;
        this.Filename = filename;

        // Without external storage no download starts, and the callback never fires.
        if (!FileUtils.hasSDCard()) {
            Toast.makeText(context, "SD卡不存在无法更新", Toast.LENGTH_SHORT).show();
        } else {
            FilePath = FileUtils.getFilePath();
            MainApp.theApp.downloadService.setName(name);
            MainApp.theApp.downloadService.start(context, Url, Filename, FilePath, callback, showProgressBar);
        }
    }

    /**
     * Only the strings "finish" and "error" are acted on; any other value is ignored. On error the
     * whole process ends once the error toast has been shown.
     */
    private DownloadCallback callback =new DownloadCallback() {
        @Override
        public void OnBackResult(Object result) {
            if("finish".equals(result)){
                Toast.makeText(context,"下载完成!", Toast.LENGTH_SHORT).show();
                //开始安装
                installApk();
            } else if("error".equals(result)){
                Toast.makeText(context,"下载出错!", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 2000);
            }
        }


    };

    private void installApk() {
        // The path is built by plain concatenation, so FilePath must end with a separator for the
        // file to be found.
        File apkfile = new File(FilePath + Filename);
        if (!apkfile.exists()) {
            return;
        }
        // A mismatched or unreadable archive returns silently, and the app keeps running with no
        // install.
        if (!isSignedLikeThisApp(apkfile)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        context.startActivity(i);
        // The process ends right after the file is handed to the installer.
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns true only when the archive's package name equals this app's and its signature array
     * equals the installed one element by element, in the same count and order.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
