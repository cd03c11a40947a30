package com.fenrivio.zytapp;

import android.app.Application;

import com.fenrivio.zytapp.utils.ConfigUtil;

import obtenix.DownloadService;

public class MainApp extends Application {
    public static MainApp theApp;

    /**
     * 当前登录用户id，0表示未登录
     */
    public int userid;
    /**
     * 屏幕宽度(px)
     */
    public int width;
    public double lat, lon;
    public ConfigUtil configUtil;
    public DownloadService downloadService;

    @Override
    public void onCreate() {
        super.onCreate();
        theApp = this;
        configUtil = new ConfigUtil(this);
        //读取保存的登录，重启后保持登录
        userid = configUtil.getUserid();
        width = getResources().getDisplayMetrics().widthPixels;
        downloadService = new DownloadService();
    }
}
