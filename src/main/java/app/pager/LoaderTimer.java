/*
 * Counts down for one ChatSession and forwards each tick and the final finish to every registered
 * listener, in list order.
 */
package app.pager;

import android.os.CountDownTimer;

import app.chat.ChatSession;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import java.util.ArrayList;

public class LoaderTimer extends CountDownTimer {

    /**
     * Callers add listeners directly; the list is read on every tick and again at finish.
     */
    public ArrayList<LoaderTimerListener> listeners = new ArrayList<>();
    public ChatSession session;

    public LoaderTimer(long millisInFuture, long countDownInterval, ChatSession session) {
        super(millisInFuture, countDownInterval);
        this.session = session;
    }

    @Override
    public void onFinish() {
        for (LoaderTimerListener listener : listeners) {
            listener.onFinish(session);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        for (LoaderTimerListener listener : listeners) {
            // Passes whole seconds left, truncated, so 4999 ms becomes 4.
            listener.onTick((int) (millisUntilFinished / 1000));
        }
    }
}
