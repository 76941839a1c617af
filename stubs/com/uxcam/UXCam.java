// Stand-in for the UXCam session-recording SDK, which no registry here serves. It records
// nothing and sends nothing.
package com.uxcam;

public class UXCam {

    public static void startWithKey(String key) {
    }

    public static void occludeSensitiveScreen(boolean occlude) {
    }
}
