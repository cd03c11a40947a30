/*
 * Declares the app's custom JPush message permission name as a constant.
 */
package com.fenrivio.zytapp;

/**
 * JPush message permission
 */
public final class Manifest {  
    public static final class permission {  
        public static final String JPUSH_MESSAGE="com.fenrivio.zytapp.permission.JPUSH_MESSAGE";  
    }  
}
