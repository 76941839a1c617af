/*
 * Shows one image full-screen in a zoomable ZoomageView; the image path arrives in the
 * "image_path" extra and ImageLoader loads it. The close button and back both just finish the
 * activity.
 */
package com.welvivel.hkionline.views.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.welvivel.hkionline.MainControllerApplication;
import com.welvivel.hkionline.R;
import com.jsibbold.zoomage.ZoomageView;
import com.uxcam.UXCam;

public class LargeImageActivity extends Activity {
    public ZoomageView imageView;
    public ImageView closeButton;
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UXCam.occludeSensitiveScreen(false);
        setContentView(R.layout.activity_large_image);
        imagePath = getIntent().getExtras().getString("image_path");
        imageView = (ZoomageView) findViewById(R.id.imageViewImageFullScreen);
        closeButton = (ImageView) findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // With no path the load is skipped and the view stays empty.
        if(imagePath !=null){
            ImageLoader.loadImage(LargeImageActivity.this, imagePath, imageView);
        }
        ((MainControllerApplication) getApplication()).logScreen(LargeImageActivity.this, "Product Image Screen");
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
