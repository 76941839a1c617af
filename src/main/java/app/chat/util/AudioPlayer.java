package app.chat.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.background.AudioProgressCache;
import app.chat.LiveChatSdk;

/**
 * Plays one audio message at a time, from a position (ms, as its seek bar counts), and reports
 * where it is to the message's listener in AudioProgressCache.
 */
public class AudioPlayer {

    /** The message playing now (its download URL); null when none plays. */
    public static String currentId;
    static MediaPlayer player;
    static final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isPlaying(String id) {
        return id != null && id.equals(currentId) && player != null && player.isPlaying();
    }

    /** Plays the file from the position (ms); -1 stops the message playing where it is. */
    public static void play(String id, Uri file, int position) {
        if (position < 0) {
            if (isPlaying(id)) {
                AudioProgressCache.setProgress(id, player.getCurrentPosition());
            }
            release();
            return;
        }
        release();
        currentId = id;
        player = MediaPlayer.create(LiveChatSdk.getInstance().context, file);
        if (player == null) {
            currentId = null;
            return;
        }
        player.seekTo(position);
        player.setOnCompletionListener(done -> {
            AudioProgressCache.setProgress(id, 0);
            report(id, 0, true);
            release();
        });
        player.start();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPlaying(id)) {
                    AudioProgressCache.setProgress(id, player.getCurrentPosition());
                    report(id, player.getCurrentPosition(), false);
                    handler.postDelayed(this, 200);
                }
            }
        });
    }

    static void report(String id, int progress, boolean completed) {
        AudioProgressCache.ProgressListener listener = AudioProgressCache.listeners.get(id);
        if (listener != null) {
            listener.onProgress(progress, completed);
        }
    }

    /** Stops the message playing, keeping where it was. */
    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentId = null;
    }
}
