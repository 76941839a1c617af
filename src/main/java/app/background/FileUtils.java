package app.background;

import android.content.Context;

import java.io.File;

/**
 * Where the chat part keeps its files: a folder in the app's files directory.
 */
public enum FileUtils {
    INSTANCE;

    public File directory;

    public void initialize(Context context) {
        directory = new File(context.getFilesDir(), "lanlanix");
        directory.mkdirs();
    }
}
