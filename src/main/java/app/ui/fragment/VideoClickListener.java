/*
 * Opens VideoActivity for the product detail fragment it was built with, passing the video name
 * from the stored product detail response as the "videoUrl" extra.
 */
package app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.welvivel.hkionline.models.response.ProductDetailResponse;
import com.welvivel.hkionline.views.activity.VideoActivity;

public class VideoClickListener implements View.OnClickListener {

    public final ProductDetailFragment fragment;
    public final ProductDetailResponse response;

    public VideoClickListener(ProductDetailFragment fragment, ProductDetailResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        Intent videoIntent = new Intent(fragment.getContext(), VideoActivity.class);
        // The video name is read at click time from the response captured at construction, so the
        // activity gets whatever that response holds when the tap happens.
        videoIntent.putExtra("videoUrl", response.getResponseData().getVideoName());
        fragment.startActivity(videoIntent);
    }
}
