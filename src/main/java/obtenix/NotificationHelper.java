/*
 * Builds and updates one status-bar notification for a download. A custom layout shows the name
 * and a 0–100 progress bar, and on completion the notification switches to a title that opens the
 * installer for the downloaded APK. Every call posts under the same id 0, so each update replaces
 * the previous notification instead of adding one. The constructor creates the manager and builder
 * before the first progress view, and a name from setName only appears on the next progress update
 * or finish view.
 */
package obtenix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.fenrivio.zytapp.R;

import java.io.File;
import java.util.Arrays;

public class NotificationHelper {

    private NotificationCompat.Builder builder;

    private static final int NOTIFICATION_ID = 0;

    private NotificationManager notificationManager;

    private final Context context;

    /**
     * Starts empty, so the view built by the constructor shows only the downloading suffix.
     */
    private String name = "";

    public NotificationHelper(Context ctx) {
        context = ctx;

        // Must run first, because setNotificationView writes into the builder created there.
        setUpNotificationRelative();
        setNotificationView(0);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Put the notification into the status bar
     */
    public void showNotification() {
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Update the notification
     *
     * @param progess
     */
    public void updateProgress(int progess) {
        // A new RemoteViews is built on each call, so the text also picks up a name set since the
        // last update.
        setNotificationView(progess);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Remove the notification from the status bar
     */
    public void dismissNotification() {
        notificationManager.cancel(NOTIFICATION_ID);

    }

    /**
     * Initialize the NotificationManager and Notification, and set the default
     * features
     */
    private void setUpNotificationRelative() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);

        // Auto-cancel removes the notification when it is tapped.
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        Intent completingIntent = new Intent();
        // The placeholder intent carries no action or data. FLAG_IMMUTABLE stops its contents from
        // being filled in later.
        PendingIntent pend = PendingIntent.getActivity(context, 0, completingIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pend);
    }

    /**
     * Set notification View to show the progress
     *
     * @param progress
     */
    private void setNotificationView(int progress) {
        RemoteViews mContentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
        mContentView.setTextViewText(R.id.name, name + "正在下载...");
        // A maximum of 100 makes progress a percentage, so 45 fills 45% of the bar; false means
        // the bar is determinate.
        mContentView.setProgressBar(R.id.progressbar, 100, progress, false);
        builder.setContent(mContentView);
    }

    /**
     * Set the notificatin view when complete the task
     *
     * @param file
     */
    public void setFinishNotificationView(String file) {
        // Dropping the custom view lets the standard title set below show instead.
        builder.setContent(null);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkfile = new File(file);
        // Installer data is attached only for an existing file that passes the signature check;
        // otherwise the intent stays a bare ACTION_VIEW.
        if (apkfile.exists() && isSignedLikeThisApp(apkfile)) {
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
        }
        // FLAG_UPDATE_CURRENT updates the extras of any existing matching PendingIntent with
        // request code 0 instead of keeping the old ones.
        PendingIntent pend = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pend);
        builder.setContentTitle(name);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Same check as in ApkDownLoad: the package name must match, and the signature arrays must be
     * equal in count, order and content. An unreadable archive or a missing installed package
     * gives false.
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
