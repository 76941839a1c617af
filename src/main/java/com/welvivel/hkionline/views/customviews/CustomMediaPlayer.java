/*
 * Plays one video inside a fragment. onCreateView builds a full-size VideoView in a FrameLayout,
 * attaches a MediaControllerView to that frame, and starts playback once the video is prepared.
 * The fragment acts as the controller's player, so every control action comes back through the
 * MediaPlayerControl methods. Each of those methods forwards to the VideoView, so they rely on
 * onCreateView having run first.
 */
package com.welvivel.hkionline.views.customviews;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import app.ui.mediacontroller.MediaControllerView;

/**
 * The product video player: a VideoView playing the "url" argument, with MediaControllerView as
 * its controls.
 */
public class CustomMediaPlayer {

    public static class PlaceholderFragment extends Fragment implements MediaControllerView.MediaPlayerControl {

        public VideoView videoView;
        public MediaControllerView controller;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(getActivity());
            videoView = new VideoView(getActivity());
            root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller = new MediaControllerView(getActivity());
            // Setting player before anything is shown lets the controller query position, duration
            // and play state from this fragment.
            controller.player = this;
            controller.setAnchorView(root);
            // A touch anywhere on the frame brings up the controls with show(3000). Returning true
            // consumes every touch, so the frame keeps receiving the events that follow a press.
            root.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    controller.show(3000);
                }
                return true;
            });
            videoView.setOnPreparedListener(mp -> {
                videoView.start();
                controller.show(3000);
            });
            // The URI is set last, after the prepared listener, so the start-on-prepare is already
            // in place. The fragment needs arguments holding a "url" string.
            videoView.setVideoURI(Uri.parse(getArguments().getString("url")));
            return root;
        }

        @Override
        public void start() {
            videoView.start();
        }

        @Override
        public void pause() {
            videoView.pause();
        }

        @Override
        public void seekTo(int pos) {
            videoView.seekTo(pos);
        }

        @Override
        public int getCurrentPosition() {
            return videoView.getCurrentPosition();
        }

        @Override
        public int getDuration() {
            return videoView.getDuration();
        }

        @Override
        public boolean isPlaying() {
            return videoView.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return videoView.getBufferPercentage();
        }

        @Override
        public boolean canPause() {
            return videoView.canPause();
        }
    }
}
