/*
 * Overlay of playback controls (play/pause button, seek bar and time labels) that drives a
 * MediaPlayerControl. setAnchorView inflates the controls, and show attaches this view to the
 * bottom of the anchor, schedules an auto-hide and starts progress refreshes. ControllerHandler
 * handles two message codes: 1 hides the overlay, and 2 refreshes progress and reschedules itself
 * while the media plays, the overlay is shown and no drag is under way. The seek bar works on a 0
 * to 1000 scale mapped onto the player's duration. The controls react only once a player is set,
 * and show attaches nothing until an anchor is set.
 */
package app.ui.mediacontroller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvivel.hkionline.R;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class MediaControllerView extends FrameLayout {
    public final Context context;
    public MediaPlayerControl player;
    public ViewGroup anchor;
    public View controlsView;
    public ProgressBar progressBar;
    public TextView durationText;
    public TextView currentTimeText;
    /**
     * True while this view is attached to the anchor; show and hide keep it in step.
     */
    public boolean shown;
    /**
     * Set while the user drags the seek bar, which stops updateProgress from moving the thumb.
     */
    public boolean dragging;
    public ImageView pauseButton;
    /**
     * Buffer the formatter writes into; formatTime clears it before each use because Formatter
     * appends.
     */
    public StringBuilder formatBuilder;
    public Formatter formatter;
    /**
     * Carries message 1 (hide) and message 2 (progress refresh) for this view.
     */
    public Handler handler = new ControllerHandler(this);

    public MediaControllerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Replaces any earlier controls with a newly inflated layout that fills this view; the anchor
     * is only stored here, and show adds this view to it later.
     */
    public void setAnchorView(ViewGroup view) {
        anchor = view;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        removeAllViews();
        controlsView =
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.media_controller, null);
        bindViews(controlsView);
        addView(controlsView, frameParams);
    }

    public void updatePauseButton() {
        if (player == null) {
            return;
        }
        // Only disables the button when the player cannot pause; an IncompatibleClassChangeError
        // from the player is swallowed and leaves the button as it was.
        try {
            if (pauseButton != null && !player.canPause()) {
                pauseButton.setEnabled(false);
            }
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    public final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
            // Each click restarts the three-second auto-hide.
            show(3000);
        }
    };

    public void doPauseResume() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePlayPauseIcon();
    }

    /**
     * Detaches the overlay and stops progress refreshes; shown is cleared even if the view was
     * already removed, so a later show attaches it again.
     */
    public void hide() {
        if (anchor == null) return;

        try {
            anchor.removeView(this);
            handler.removeMessages(2);
        } catch (IllegalArgumentException e) {
            Log.w("MediaController", "already removed");
        }
        shown = false;
    }

    /**
     * Looks up the controls in the inflated layout; any view that is missing stays null, and the
     * other methods skip it.
     */
    public void bindViews(View controller) {
        pauseButton = (ImageView) controller.findViewById(R.id.pause);
        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(clickListener);
        }

        progressBar = (SeekBar) controller.findViewById(R.id.mediacontroller_progress);
        if (progressBar != null) {
            SeekBar seeker = (SeekBar) progressBar;
            seeker.setOnSeekBarChangeListener(seekListener);
            // A 0 to 1000 range lets progress stand for thousandths of the duration, whatever the
            // media's length.
            progressBar.setMax(1000);
        }

        durationText = (TextView) controller.findViewById(R.id.time);
        currentTimeText = (TextView) controller.findViewById(R.id.time_current);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the controls up through the drag, and removing message 2
            // stops refreshes from moving the thumb under the finger.
            show(3600000);

            dragging = true;
            handler.removeMessages(2);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (player == null) {
                return;
            }

            // Changes made by updateProgress are ignored, so they do not cause a seek.
            if (!fromUser) {
                return;
            }

            // Example: duration 120000 ms and progress 250 give 120000 × 250 / 1000 = 30000 ms;
            // the long cast keeps the product from overflowing int for long media.
            long newPosition = ((long) player.getDuration() * progress) / 1000L;

            player.seekTo((int) newPosition);
            if (currentTimeText != null)
                currentTimeText.setText(formatTime((int) newPosition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Ends the drag, redraws from the player's real position, restores the three-second
            // timeout and restarts the refresh loop.
            dragging = false;
            updateProgress();
            updatePlayPauseIcon();
            show(3000);

            handler.sendEmptyMessage(2);
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a player every key is consumed and ignored.
        if (player == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        // Only the first down event of a press acts, so held keys and key releases do not toggle
        // again.
        final boolean uniqueDown = event.getRepeatCount() == 0
            && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
            || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
            || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                doPauseResume();
                show(3000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (uniqueDown && !player.isPlaying()) {
                player.start();
                updatePlayPauseIcon();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
            || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (uniqueDown && player.isPlaying()) {
                player.pause();
                updatePlayPauseIcon();
                show(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            // Volume keys pass through without showing the controls.
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and menu hide the controls and are consumed.
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        // Any other key shows the controls again and is then dispatched normally.
        show(3000);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns the current position in milliseconds, or 0 when there is no player or a drag is
     * under way.
     */
    public int updateProgress() {
        if (player == null || dragging) {
            return 0;
        }
        int position = player.getCurrentPosition();
        int duration = player.getDuration();
        if (progressBar != null) {
            if (duration > 0) {
                // Example: position 30000 of 120000 ms gives 1000 × 30000 / 120000 = 250; a zero
                // or negative duration leaves the bar where it was.
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }
            int percent = player.getBufferPercentage();
            // The buffer percentage is scaled to the 0 to 1000 range, so 50% becomes 500.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (durationText != null) {
            durationText.setText(formatTime(duration));
        }
        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(position));
        }

        return position;
    }

    /**
     * Attaches the controls at the bottom of the anchor only when they are not shown yet, then
     * always refreshes the icon, starts a progress refresh and handles the auto-hide.
     */
    public void show(int timeout) {
        if (!shown && anchor != null) {
            updateProgress();
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updatePauseButton();

            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            anchor.addView(this, tlp);
            shown = true;
        }
        updatePlayPauseIcon();

        handler.sendEmptyMessage(2);
        Message msg = handler.obtainMessage(1);
        // Removing pending message 1 first means only the latest timeout counts; a timeout of 0
        // keeps the controls up until hide is called.
        if (timeout != 0) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    /**
     * Example: 3725000 ms is 3725 s, giving 1:02:05, while 65000 ms gives 01:05. Hours appear only
     * when non-zero, and partial seconds are dropped.
     */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise; does nothing until the
     * controls are inflated and a player is set.
     */
    public void updatePlayPauseIcon() {
        if (controlsView == null || pauseButton == null || player == null) return;
        if (player.isPlaying()) {
            pauseButton.setImageResource(R.drawable.ic_pause_black_24dp);
        } else {
            pauseButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
    }

    @Override
    public void onFinishInflate() {
        if (controlsView != null) {
            bindViews(controlsView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch keeps the controls up for three more seconds and is consumed.
        show(3000);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }

        updatePauseButton();

        super.setEnabled(enabled);
    }

    /**
     * Operations the controller needs from a player. Positions and durations are treated as
     * milliseconds and the buffer value as a percentage.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        void seekTo(int pos);

        int getCurrentPosition();

        int getDuration();

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();
    }

    /**
     * Holds the view only weakly, so pending delayed messages do not keep a discarded controller
     * reachable.
     */
    public static class ControllerHandler extends Handler {
        public final WeakReference<MediaControllerView> controllerRef;

        public ControllerHandler(MediaControllerView controller) {
            controllerRef = new WeakReference<MediaControllerView>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaControllerView controller = controllerRef.get();

            // Messages for a collected view or one without a player are dropped.
            if (controller == null || controller.player == null) return;

            int pos;
            switch (msg.what) {
                case 1:
                    controller.hide();
                    break;
                case 2:
                    pos = controller.updateProgress();
                    if (!controller.dragging && controller.shown
                        && controller.player.isPlaying()) {
                        msg = obtainMessage(2);
                        // Waits until the next whole second of playback: at position 30400 ms the
                        // next refresh comes after 600 ms. The loop stops once playback pauses,
                        // the view hides or a drag starts.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }
}
