/*
 * Full-screen video screen that reads the "videoUrl" extra and passes it as the "url" argument to
 * a CustomMediaPlayer.PlaceholderFragment placed in R.id.container. The fragment does the
 * playback, while this activity only hides the status bar and closes on back press.
 */
package com.welvivel.hkionline.views.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.WindowManager;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.customviews.CustomMediaPlayer;
import com.uxcam.UXCam;

/** Video Media Player Screen.
 */
public class VideoActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXCam.occludeSensitiveScreen(false);
        setContentView(R.layout.activity_video);

        String videoUrl = getIntent().getStringExtra("videoUrl");

        // FLAG_FULLSCREEN hides the status bar so the video can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The fragment is added only on a fresh start, because on recreation the fragment manager
        // restores the fragment added earlier and a second add would stack a duplicate player.
        if (savedInstanceState == null) {
            Fragment fragment = new CustomMediaPlayer.PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("url", videoUrl);
            fragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
        ((MainControllerApplication) getApplication()).logScreen(this,"Video Screen");
    }

    /**
     * Handles BackButton Press
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
