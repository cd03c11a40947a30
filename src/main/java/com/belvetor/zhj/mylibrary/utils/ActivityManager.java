/*
 * Process-wide registry of open activities. Callers add each activity, and finishActivity removes
 * one and finishes it unless it is already finishing. The class-based and exit methods apply that
 * to the matching or to all registered activities.
 */
package com.belvetor.zhj.mylibrary.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的Activity
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Lazily creates the single instance; synchronized so two threads cannot each create one. The
     * activity list itself is not synchronized.
     */
    public static synchronized ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移出集合并关闭
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭该类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from the list being looped
        // over.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 退出应用：关闭所有Activity，连同传入的这个
     */
    public void appExit(Context context) {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
        if (context instanceof Activity) {
            // Covers a context that was never registered; an activity that is already finishing is
            // not finished again.
            finishActivity((Activity) context);
        }
    }
}
