/*
 * Starts the test shop server, then builds the launcher activity under Robolectric the way Android
 * would start the app. It waits for the country config to load before the screen is read. The
 * visible texts are printed, and the screen is rendered at a fixed size into a PNG.
 */
package com.welvivel.hkionline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.welvivel.hkionline.views.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import shop.ShopServer;

/**
 * The README's start command (not a test): the shop server stand-in, then Android's start of the
 * program under Robolectric, the application and the launcher activity with its country config;
 * prints the texts the screen shows and writes a picture of it to target/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ShopServer.start();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Polls at most 500 times, each time running the main looper's queued work and sleeping 10
        // ms, so the wait lasts about 5 seconds; if the config never loads, the screen is printed
        // as it stands.
        for (int i = 0; i < 500 && !activity.configLoaded; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + activity.getApplication().getClass().getSimpleName() + ")");
        print(screen);
        // The decor view has to be measured and laid out before draw, and the exact 1080 by 1920
        // specs make it fill the bitmap of the same size.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream throws if the target directory does not exist.
        try (OutputStream out = new FileOutputStream("target/login.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: target/login.png");
    }

    /**
     * Walks the view tree depth first, printing the hint of each text input layout and the text,
     * or failing that the hint, of each text view.
     */
    static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            System.out.println("TextInputLayout: " + ((TextInputLayout) view).getHint());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // String.valueOf turns a null hint into the string "null", which the check below
            // filters out along with empty text.
            String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
            if (!shown.isEmpty() && !"null".equals(shown)) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
