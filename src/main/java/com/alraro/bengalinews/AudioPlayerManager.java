package com.alraro.bengalinews;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The app's one FM audio player. Screens pause and resume it around video; ExoPlayerService plays
 * the chosen station through it; a screen that is an ExoplayerListener is told when it buffers.
 */
public class AudioPlayerManager {

    /**
     * Built once per process and kept for its lifetime, so every screen and the service drive the
     * same player.
     */
    private static AudioPlayerManager sharedInstance;

    private final SimpleExoPlayer player;
    private final PlayerView playerView;
    /**
     * The last caller of getSharedInstance that is an ExoplayerListener; a later such caller
     * replaces it.
     */
    private ExoplayerListener listener;

    private AudioPlayerManager(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        playerView = new PlayerView(context);
        // Callers reach the player itself through getPlayerView().getPlayer().
        playerView.setPlayer(player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (listener != null) {
                    // Every state but buffering, including idle after a stop or a failed stream,
                    // reports 0 and so hides the spinner.
                    listener.Progress(state == Player.STATE_BUFFERING ? 1 : 0);
                }
            }
        });
    }

    public static synchronized AudioPlayerManager getSharedInstance(Context context) {
        if (sharedInstance == null) {
            // The application context, so the player never holds the screen that first asked for
            // it.
            sharedInstance = new AudioPlayerManager(context.getApplicationContext());
        }
        if (context instanceof ExoplayerListener) {
            // Callers that are not listeners leave the current listener in place.
            sharedInstance.listener = (ExoplayerListener) context;
        }
        return sharedInstance;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * Plays a stream address; ExoPlayer picks HLS or progressive from the address.
     */
    public void play(String stream) {
        // Replaces whatever item was loaded, so a new station takes over from the old one.
        player.setMediaItem(MediaItem.fromUri(stream));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void stopPlayer() {
        player.stop();
    }

    public void pausePlayer() {
        player.setPlayWhenReady(false);
    }

    public void resumePlayer() {
        player.setPlayWhenReady(true);
    }
}
