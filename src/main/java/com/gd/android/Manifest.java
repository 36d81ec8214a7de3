/*
 * Permission name strings for the location service and push message delivery, declared by this
 * app.
 */
package com.gd.android;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.gd.android.permission.JPUSH_MESSAGE";
    }
}
