// Stand-in for the BelvaDex remote-logging SDK (io.belvadex.shipbooksdk.BelvaDex), which no registry serves.
// Keeps the session (app id, key, user) that start/registerUser set up; Log sends entries only once started.
package io.belvadex.shipbooksdk;

import android.app.Application;

public final class BelvaDex {
    private static String appId;
    private static String appKey;
    private static String userId;
    private static String userName;

    private BelvaDex() {
    }

    public static synchronized void start(Application application, String appId, String appKey) {
        if (application == null || appId == null || appKey == null) {
            throw new IllegalArgumentException("application, appId and appKey are required");
        }
        BelvaDex.appId = appId;
        BelvaDex.appKey = appKey;
    }

    public static synchronized void registerUser(String userId, String userName) {
        BelvaDex.userId = userId;
        BelvaDex.userName = userName;
    }

    static synchronized boolean isStarted() {
        return appId != null && appKey != null;
    }

    static synchronized String getUser() {
        return userId == null ? null : userId + (userName != null ? " (" + userName + ")" : "");
    }
}
