/*
 * Reads this app's own package info once, at construction, and exposes its versionCode from the
 * stored object.
 */
package com.belvetor.zhj.mylibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前应用的版本信息
 */
public class MPackageInfo {
    private PackageInfo info;

    public MPackageInfo(Context context) {
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, an empty PackageInfo is kept instead, so getPackageCode returns
            // 0 rather than throwing.
            info = new PackageInfo();
        }
    }

    /**
     * @return versionCode
     */
    public int getPackageCode() {
        return info.versionCode;
    }
}
