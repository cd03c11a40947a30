/*
 * Application singleton that holds process-wide state: the logged-in user id restored from
 * ConfigUtil, the screen width in pixels and the last known coordinates. onCreate sets theApp
 * first so that other classes can read MainApp.theApp. It then builds ConfigUtil before reading
 * the saved user id from it, and starts location tracking last. startLocation seeds lat and lon
 * from the newest cached fix and registers this object as a listener, so onLocationChanged keeps
 * overwriting them afterwards.
 */
package com.fenrivio.zytapp;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.fenrivio.zytapp.utils.ConfigUtil;

import obtenix.DownloadService;

public class MainApp extends Application implements LocationListener {
    /**
     * Assigned in onCreate; screens read the user id and coordinates through this reference.
     */
    public static MainApp theApp;

    /**
     * 当前登录用户id，0表示未登录
     */
    public int userid;
    /**
     * 屏幕宽度(px)
     */
    public int width;
    /**
     * 设备当前位置，定位到之前保留原值
     */
    public double lat, lon;
    public ConfigUtil configUtil;
    public DownloadService downloadService;

    @Override
    public void onCreate() {
        super.onCreate();
        theApp = this;
        // Has to exist before the saved user id is read on the next line.
        configUtil = new ConfigUtil(this);
        //读取保存的登录，重启后保持登录
        userid = configUtil.getUserid();
        width = getResources().getDisplayMetrics().widthPixels;
        downloadService = new DownloadService();
        startLocation();
    }

    /**
     * 已获定位权限时：先取最近一次的位置，再由已开启的定位源持续更新
     */
    public void startLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without coarse-location permission nothing is registered, and lat and lon stay at
            // 0.0.
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location newest = null;
        // Only enabled providers are listed. For example, if gps last fixed at time 1000 and
        // network at 2000, newest ends up as the network fix, yet both providers still get update
        // requests.
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                newest = last;
            }
            // Asks for updates with a minimum interval of 60000 ms and a minimum movement of 100
            // m, delivered to onLocationChanged.
            manager.requestLocationUpdates(provider, 60000, 100, this);
        }
        if (newest != null) {
            // Pushes the cached fix through the same callback, so coordinates are available before
            // the first live update arrives.
            onLocationChanged(newest);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        lat = location.getLatitude();
        lon = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
