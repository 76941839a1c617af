package app.background;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Where the chat part keeps its files: a folder in the app's files directory.
 */
public enum FileUtils {
    INSTANCE;

    public File directory;
    /** The app, whose cache folder holds the voice message being recorded. */
    public Context fileCache;

    /** The file at a path: relative paths are taken in the chat's folder. */
    public File getFileFromDisk(String path) {
        File file = new File(path);
        return file.isAbsolute() || directory == null ? file : new File(directory, path);
    }

    public void initialize(Context context) {
        directory = new File(context.getFilesDir(), "lanlanix");
        directory.mkdirs();
        fileCache = context;
    }

    /** The name a file is kept under: its key (a time or a message id), then its own name without any folder. */
    public String getFileName(String name, Object key) {
        String base = name == null ? "" : name.substring(name.lastIndexOf('/') + 1);
        return key + "_" + base;
    }

    /** Copies the stream into the chat's folder under the name; the file. */
    public File writeImageToFile(InputStream source, String name) throws IOException {
        File file = getFileFromDisk(name);
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read = source.read(buffer); read > 0; read = source.read(buffer)) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }

    /** The image as the chat keeps it to send: scaled down to at most 1600 px on its longer side. */
    public File putImageInSdcard(File image, String name) throws IOException {
        return checkImageDimension(image, name);
    }

    /** Copies the stream into the chat's folder, where the message rows look for a file they show; its path. */
    public String putFileinCache(InputStream source, String name) throws IOException {
        return writeImageToFile(source, name).getAbsolutePath();
    }

    /** Width and height as the server takes them. */
    public Hashtable<String, String> getDimensions(int width, int height) {
        Hashtable<String, String> dimensions = new Hashtable<>();
        dimensions.put("width", String.valueOf(width));
        dimensions.put("height", String.valueOf(height));
        return dimensions;
    }

    /** The name the content provider gives the file; its last path segment when it gives none. */
    public String getFileNameFromUri(Uri uri) {
        try (Cursor cursor = fileCache.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            app.chat.util.ChatUtils.logException(e);
        }
        return uri.getLastPathSegment();
    }

    /** The image under the name in the chat's folder: moved there, or a copy scaled down to 1600 px on its longer side (JPEG). */
    public File checkImageDimension(File image, String name) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(image.getAbsolutePath(), bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        File file = getFileFromDisk(name);
        if (longer <= 1600) {
            image.renameTo(file);
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
        float scale = 1600f / longer;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        }
        return file;
    }
}
