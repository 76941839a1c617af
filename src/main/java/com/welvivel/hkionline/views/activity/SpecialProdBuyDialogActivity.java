/*
 * Shows a dialog whose link text comes from the "display_name" extra and whose target URL comes
 * from the "link" extra. Pressing submit or the link text opens that URL with an ACTION_VIEW
 * intent typed text/html, or shows a toast when the URL is empty. Every button press ends by
 * closing the dialog.
 */
package com.welvivel.hkionline.views.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.customviews.CustomTextView;
import com.uxcam.UXCam;

/**
 * The UI dialog for Special Product Alert
 */
public class SpecialProdBuyDialogActivity extends BaseActivity {

    /**
     * Starts empty and is replaced by the "link" extra in onCreate; onClick decides between
     * opening it and showing a toast by its length.
     */
    public String linkUrl = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXCam.occludeSensitiveScreen(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_special_prod_buy_dialog);

        CustomTextView submitButton = findViewById(R.id.submit_btn);
        CustomTextView cancelButton = findViewById(R.id.cancel_btn);
        CustomTextView linkTV = findViewById(R.id.link_tv);


        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        linkTV.setOnClickListener(this);
        // Get the Intent that started this activity and extract the string
        Intent intent = getIntent();
        if(intent != null) {
            linkUrl = intent.getStringExtra("link");
            linkTV.setText(intent.getStringExtra("display_name"));
        }
        ((MainControllerApplication) getApplication()).logScreen(this,"Special Product Alert Dialog Screen");
    }

    /**
     * Handles BackButton
     */
    @Override
    public void onBackPressed() {
        finish();
    }



    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
            case R.id.link_tv:
                    // An empty URL gets a toast in place of an external viewer.
                    if (linkUrl.length()>0) {
                        Intent viewIntent = new Intent("android.intent.action.VIEW");
                        viewIntent.setDataAndType(Uri.parse(linkUrl), "text/html");
                        // FLAG_ACTIVITY_NO_HISTORY keeps the opened viewer out of the back stack
                        // once the user leaves it.
                        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(viewIntent);
                    } else {
                        Toast.makeText(this, getString(R.string.empty_txt), Toast.LENGTH_SHORT ).show();
                    }
            // Submit and link-text presses also reach this case, because their case has no break,
            // so the dialog finishes after opening the URL or showing the toast.
            case R.id.cancel_btn:
                finish();
        }
    }
}
