package app.background;

import java.util.Hashtable;

/**
 * Where each audio message (by its download URL) was left (ms), and who shows its progress.
 */
public class AudioProgressCache {

    public static final Hashtable<String, Integer> progress = new Hashtable<>();
    public static final Hashtable<String, ProgressListener> listeners = new Hashtable<>();

    public interface ProgressListener {
        void onProgress(int progress, boolean completed);
    }

    public static int getProgress(String id) {
        Integer position = id == null ? null : progress.get(id);
        return position == null ? 0 : position;
    }

    public static void setProgress(String id, int position) {
        if (id != null) {
            progress.put(id, position);
        }
    }
}
