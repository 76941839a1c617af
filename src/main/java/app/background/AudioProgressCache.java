package app.background;

import java.util.Hashtable;

/**
 * Where each audio message (by its download URL) was left, in percent, and who shows its progress.
 */
public class AudioProgressCache {

    public static final Hashtable<String, Integer> progress = new Hashtable<>();
    public static final Hashtable<String, ProgressListener> listeners = new Hashtable<>();

    public interface ProgressListener {
        void onProgress(int progress, boolean completed);
    }

    public static int getProgress(String id) {
        Integer percent = id == null ? null : progress.get(id);
        return percent == null ? 0 : percent;
    }

    public static void setProgress(String id, int percent) {
        if (id != null) {
            progress.put(id, percent);
        }
    }
}
