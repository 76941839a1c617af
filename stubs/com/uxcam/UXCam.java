// Stand-in for the UXCam session-recording SDK, which no registry here serves. It records
// nothing and sends nothing: it only keeps what the app asked for, so a run can see it.
package com.uxcam;

public class UXCam {

    public static String appKey;
    public static boolean sensitiveScreenOccluded;

    public static void startWithKey(String key) {
        appKey = key;
    }

    public static void occludeSensitiveScreen(boolean occlude) {
        sensitiveScreenOccluded = occlude;
    }
}
