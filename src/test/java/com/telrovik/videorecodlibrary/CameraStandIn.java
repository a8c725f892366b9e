package com.telrovik.videorecodlibrary;

import com.lzy.umale.standin.StandInServer;

/**
 * Starts the stand-in server for the plug-in's tests; every fixed host setting of the plug-in points at it.
 */
public final class CameraStandIn {
    private static String base;

    public static synchronized String start() {
        // Only the first call starts the server. Later calls return the same base.
        if (base == null) {
            String url = StandInServer.start().getBaseUrl();
            // Drops the trailing "/", so paths joined to the base with "/" do not double it.
            base = url.substring(0, url.length() - 1);
            for (String key : new String[]{"umale.camera.server", "umale.camera.shopinfo.server",
                    "umale.camera.upload.server", "umale.camera.image.server"}) {
                System.setProperty(key, base);
            }
        }
        return base;
    }
}
