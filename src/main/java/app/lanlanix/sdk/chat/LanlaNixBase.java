package app.lanlanix.sdk.chat;

import app.lanlanix.config.FailureListener;
import app.launcher.LauncherWidget;

/**
 * The chat SDK's singleton: the launcher created by LanlaNixInitializer.initialize, and the
 * settings hook handed to it.
 */
public class LanlaNixBase {

    public static LauncherWidget instance;
    public static FailureListener settings;
}
