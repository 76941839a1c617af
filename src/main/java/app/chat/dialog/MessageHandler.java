package app.chat.dialog;

import android.os.Handler;
import android.os.Looper;

/**
 * The chat window's handler for work it posts to its own thread.
 */
public class MessageHandler extends Handler {

    public MessageHandler(Looper looper) {
        super(looper);
    }
}
