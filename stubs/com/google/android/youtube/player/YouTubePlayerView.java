/*
 * Stand-in for the YouTube Android Player API (not served by any package registry). The real
 * player needs the YouTube app on the device; this stand-in only lets the app's code run:
 * initialize always succeeds, and loadVideo shows the video id in the view and reports loading,
 * loaded and started for it, or an error for an empty id. Nothing is played, so the duration
 * stays 0.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Success is reported within initialize. The real view calls back later, after it binds to
        // the YouTube app.
        listener.onInitializationSuccess(this, new Player(), false);
    }

    private class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private boolean released;

        @Override
        public void loadVideo(String videoId) {
            checkNotReleased();
            if (TextUtils.isEmpty(videoId)) {
                if (stateListener != null) {
                    stateListener.onError(ErrorReason.NOT_PLAYABLE);
                }
                return;
            }
            TextView shown = new TextView(getContext());
            shown.setTextColor(Color.WHITE);
            shown.setText("YouTube video " + videoId);
            removeAllViews();
            addView(shown);
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
                stateListener.onVideoStarted();
            }
        }

        @Override
        public void pause() {
            // This only does the release check. The real player pauses playback.
            checkNotReleased();
        }

        @Override
        public void release() {
            released = true;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public int getDurationMillis() {
            return 0;
        }

        private void checkNotReleased() {
            if (released) {
                throw new IllegalStateException("This YouTubePlayer has been released");
            }
        }
    }
}
