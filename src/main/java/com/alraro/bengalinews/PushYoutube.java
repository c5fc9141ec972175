/*
 * Shows the title extra and, once the YouTube player view has initialized with
 * Constant.developer_key, loads the video extra into it.
 */
package com.alraro.bengalinews;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Opened from a push notification: shows its title and plays its video ("video", a YouTube id).
 */
public class PushYoutube extends YouTubeBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_youtube);
        // Read once and made final so the initialization callback can use it after onCreate
        // returns.
        final String video = getIntent().getStringExtra("video");
        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("title"));
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_view);
        youTubePlayerView.initialize(Constant.developer_key, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // When the player has restored its own saved state, loading again would restart
                // the video, so only a fresh player loads it.
                if (!wasRestored) {
                    youTubePlayer.loadVideo(video);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });
    }
}
