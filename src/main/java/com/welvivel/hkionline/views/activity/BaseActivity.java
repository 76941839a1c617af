package com.welvivel.hkionline.views.activity;

import android.app.ProgressDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: a shared progress dialog, a click hook that screens override, and
 * the back press at the root of a screen's navigation.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public ProgressDialog progressBar;

    @Override
    public void onClick(View view) {
    }

    public void handleRootBackPress() {
        finish();
    }

    public void showProgressBar(String message) {
        if (progressBar == null) {
            progressBar = new ProgressDialog(this);
            progressBar.setCancelable(false);
        }
        progressBar.setMessage(message);
        progressBar.show();
    }

    public void hideProgressBar() {
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }
}
