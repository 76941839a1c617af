package app.background;

import android.content.Context;

import java.io.File;

/**
 * Where the chat part keeps its files: a folder in the app's files directory.
 */
public enum FileUtils {
    INSTANCE;

    public File directory;

    /** The file at a path: relative paths are taken in the chat's folder. */
    public File getFileFromDisk(String path) {
        File file = new File(path);
        return file.isAbsolute() || directory == null ? file : new File(directory, path);
    }

    public void initialize(Context context) {
        directory = new File(context.getFilesDir(), "lanlanix");
        directory.mkdirs();
    }
}
