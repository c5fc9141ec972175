/*
 * Plays a live news channel either in the YouTube player view or in an ExoPlayer HLS player, with
 * the channel list from Constant.HindiNews shown in a RecyclerView below it. onCreate and the row
 * click handler use the same dispatch. Three channel titles go through Token, which fetches a
 * token on a background thread and then calls loadexoplayer. A URL containing "m3u8" goes straight
 * to loadexoplayer, and anything else is used as a YouTube video id for youTubePlayer. The paths
 * share state through static Constant fields, mainly Stream_url, which each path writes before a
 * player starts and which the view-source link reads later. Rotation switches the player container
 * between its saved layout and full screen, and a YouTube error can hand the channel off to a
 * Custom Tab.
 */
package com.alraro.bengalinews.HindiNews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinews.AudioPlayerManager;
import com.alraro.bengalinews.Constant;
import com.alraro.bengalinews.R;
import com.alraro.bengalinews.TVHelper;
import com.alraro.bengalinews.Utill;
import com.alraro.bengalinews.WebClient;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Extends YouTubeBaseActivity because the YouTube Android Player API requires a YouTubePlayerView
 * to be hosted by that activity type.
 */
public class HindiLiveYoutube extends YouTubeBaseActivity {

    private TextView channel_name;

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    FrameLayout fullscreen_btn;
    ProgressBar progressBar;
    private ImageView exopause, exoresume;
    /**
     * Set only in onInitializationSuccess, so it stays null until the YouTube player has started
     * at least once; loadexoplayer, youTubePlayer and onPause release or pause it through this
     * reference.
     */
    private YouTubePlayer youTubePlayer;
    private ImageView fullscreen_img;
    /**
     * Rebuilt on every loadexoplayer call, after any earlier instance has been stopped and
     * released; youTubePlayer only stops it and does not release it.
     */
    private SimpleExoPlayer player;
    private PlayerView simpleExoPlayerView;
    /**
     * Captured in onCreate before any rotation, so the portrait paths can put the player container
     * back to the size the layout file gave it.
     */
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    private RelativeLayout player_cntin;
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    /**
     * Kept in a field so onPlayerError can prepare the same HLS source again without rebuilding
     * it.
     */
    private MediaSource videoSource;
    /**
     * viewSoruceURL is chosen by m3u8(position) and opened by the view-source link; ExoplayerTitle
     * is the channel title that mobileVersion matches against the web fallback entries.
     */
    private String viewSoruceURL, ExoplayerTitle;
    private TextView view_source;
    private YouTubePlayerView youTubePlayerView;
    private StartAppAd startAppAd;
    /**
     * Registered on each YouTube player in onInitializationSuccess; every callback is empty, so
     * playback events change nothing here.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onPlaying() {

        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onBuffering(boolean isLoading) {
        }

        @Override
        public void onSeekTo(int newPositionMillis) {

        }
    };
    /**
     * Of these callbacks, only onError acts: it can replace the YouTube player with a browser tab.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {

        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            // The spinner is hidden first, so a failed video does not leave it spinning whether or
            // not the fallback runs.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // The fallback runs only when web entries were loaded and isAppInstalled finds the
            // com.android.chrome package; otherwise the player stays on its error screen.
            if (Constant.MobileVersionLive.size() > 0) {
                if (isAppInstalled(HindiLiveYoutube.this)) {
                    mobileVersion();
                }
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they would all return
        // null.
        setContentView(R.layout.live_activity);

        channel_name = findViewById(R.id.channel_name);
        view_source = findViewById(R.id.view_soruce);
        progressBar = findViewById(R.id.progress);
        player_cntin = findViewById(R.id.player_cntin);
        fullscreen_img = findViewById(R.id.exo_fullscreen_icon);
        simpleExoPlayerView = findViewById(R.id.player_view);
        youTubePlayerView = findViewById(R.id.youtube_view);
        exopause = findViewById(R.id.exo_pause);
        exoresume = findViewById(R.id.exo_play);
        // Read here, before any orientation change, so originalContainerLayoutParams holds the
        // portrait size from the layout file.
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        exopause = findViewById(R.id.exo_pause);
        exoresume = findViewById(R.id.exo_play);
        fullscreen_btn = findViewById(R.id.exo_fullscreen_button);
        startAppAd = new StartAppAd(this);
        // The button only requests a new orientation. The resize itself happens in
        // onConfigurationChanged, except on the way back to portrait, where the saved params are
        // restored here as well.
        fullscreen_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullscreen_img != null) {
                    // Decides by the current orientation: in portrait the shrink icon is shown and
                    // landscape is requested; in any other orientation the saved size and the
                    // expand icon come back.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        player_cntin.setLayoutParams(originalContainerLayoutParams);
                        fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                        // Forcing portrait flips the screen right away, even while the device is
                        // held sideways.
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        });

        // Keeps the display from sleeping while a live stream plays, since playback gives the
        // system no touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();

        // One analytics event is logged on each onCreate, with fixed item values that mark this
        // screen.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "LiveYoutube");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LiveYoutube");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "LiveYoutube");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "LiveYoutube");
        mFirebaseAnalytics.logEvent("LiveYoutube", bundle);

        System.gc();
        // A thread policy that permits everything turns off StrictMode checks on the main thread
        // for this process.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Full-screen mode hides the status bar for the whole activity, in portrait as well as
        // landscape.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Tints the indeterminate spinner with the app's progress colour; SRC_IN keeps the
        // drawable's shape and replaces its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        recyclerView = findViewById(R.id.recycler_view);

        // With an empty channel list, neither the list nor any player is set up; the channel name
        // and the view-source URL below are still set.
        if (Constant.HindiNews.size() > 0) {
            layoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new Music();
            recyclerView.setAdapter(adapter);

            // The start scroll depends on Constant fields from the previous screen: when
            // Constant.Position equals the list size the list starts at the top, otherwise at
            // Constant.position + 1, so a stored position of 3 scrolls to row 4.
            if (Constant.HindiNews.size() == Constant.Position) {
                if (recyclerView.getLayoutManager() != null) {
                    recyclerView.getLayoutManager().scrollToPosition(0);
                }
            } else {
                if (recyclerView.getLayoutManager() != null) {
                    recyclerView.getLayoutManager().scrollToPosition(Constant.position + 1);
                }
            }

            // A missing title extra becomes "", which matches none of the three names and falls
            // through to the URL checks.
            String title = (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) ? getIntent().getStringExtra("title") : "";
            if ("Zee News".equalsIgnoreCase(title)) {
                // Constant.Stream_url is passed as the token endpoint, so it must hold that
                // channel's token URL when this screen opens; Token then overwrites it with the
                // playable stream URL.
                Token(Constant.Stream_url, "zeenews");
            } else if ("Zee Business".equalsIgnoreCase(title)) {
                Token(Constant.Stream_url, "zeebusiness");
            } else if ("Zee Hindustan".equalsIgnoreCase(title)) {
                Token(Constant.Stream_url, "hindustan");
            } else if (Constant.Stream_url.contains("m3u8")) {
                loadexoplayer();
            } else {
                // ExoplayerTitle is set before youTubePlayer runs, so the error fallback can match
                // this channel; Stream_url becomes the "video" extra, or "" when it is missing.
                ExoplayerTitle = ((getIntent() != null) && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) ? getIntent().getStringExtra("title") : "";
                Constant.Stream_url = ((getIntent() != null) && !TextUtils.isEmpty(getIntent().getStringExtra("video"))) ? getIntent().getStringExtra("video") : "";
                youTubePlayer();
            }
        }

        // The title is shown whether or not a player started, so an empty list still shows the
        // channel name.
        channel_name.setText(((getIntent() != null) && !TextUtils.isEmpty(getIntent().getStringExtra("title")))?getIntent().getStringExtra("title"):"");
        // A missing "position" extra defaults to 0, which m3u8 maps to a source site like any
        // other row.
        m3u8(getIntent().getIntExtra("position", 0));
    }

    /**
     * Landscape stretches the player container to the display size and hides the list; portrait
     * shows the list again and restores the saved container params.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player_cntin != null) {
                player_cntin.setLayoutParams(Utill.getLayoutParamsBasedOnParent(player_cntin, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The default display reports its size after the rotation, so on a 1920×1080
                // screen these give 1920 wide and 1080 high in landscape.
                Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int height = display.getHeight();
                // These RelativeLayout params replace the MATCH_PARENT params set just above, and
                // pin the container to the top, right and bottom edges of its parent.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (fullscreen_img != null) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                }
                player_cntin.setLayoutParams(params);
                // Hiding the list keeps it from drawing under or beside the enlarged player.
                recyclerView.setVisibility(View.GONE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setVisibility(View.VISIBLE);
            if (player_cntin != null) {
                // The saved params come back only when the fullscreen icon exists, so without it
                // the container keeps its landscape size.
                if (fullscreen_img != null) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                    player_cntin.setLayoutParams(originalContainerLayoutParams);
                }
            }
        }
        // The base class is called after the views are resized.
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Tears down the YouTube player and starts an ExoPlayer on Constant.Stream_url as HLS. Any
     * exception while building it is logged and swallowed, which can leave the spinner visible and
     * no player attached.
     */
    public void loadexoplayer() {
        if (youTubePlayer != null) {
            // Releasing the YouTube player before building ExoPlayer keeps two players from
            // playing sound at once.
            youTubePlayer.release();
        }
        // Clearing and hiding the YouTube view lets the ExoPlayer view take its place in the
        // layout.
        youTubePlayerView.removeAllViews();
        youTubePlayerView.setVisibility(View.GONE);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        onStop();
        try {
            // The previous ExoPlayer is stopped and released before a new one is built, so its
            // decoders and network loads do not linger.
            if (player != null) {
                player.stop();
                player.release();
            }
            // Adaptive track selection lets the player switch between the HLS variant streams as
            // measured bandwidth changes.
            ExoTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this, factory)).build();
            simpleExoPlayerView.setVisibility(View.VISIBLE);
            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {

                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The spinner follows buffering: shown on STATE_BUFFERING and hidden on
                    // STATE_READY, while ENDED and IDLE leave it unchanged.
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_ENDED:
                        case Player.STATE_IDLE:
                            break;
                        case Player.STATE_READY:
                            progressBar.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {

                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    // Any playback error prepares the saved source again and resumes playback;
                    // there is no retry limit, so a stream that keeps failing keeps retrying.
                    player.prepare(videoSource);
                    player.setPlayWhenReady(true);
                }

                @Override
                public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {

                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onSeekProcessed() {
                }
            });
            player.stop();
            // playWhenReady is set before prepare, so playback starts as soon as the first
            // segments are buffered.
            player.setPlayWhenReady(true);
            simpleExoPlayerView.requestFocus();
            // Binding the player to the view gives the on-screen controls, including exo_play and
            // exo_pause, a player to act on.
            simpleExoPlayerView.setPlayer(player);
            // With a null Stream_url no source is built, so the new player stays idle and the
            // spinner shown above stays visible.
            if (Constant.Stream_url != null) {
                Uri videoUri = Uri.parse(Constant.Stream_url);
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
                // The bandwidth meter passed here feeds transfer measurements to the data sources,
                // which adaptive selection needs to choose a variant.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "exoplayer2example"), bandwidthMeter);
                // Chunkless preparation lets the HLS source prepare from the playlist data without
                // downloading a media segment first, so playback starts sooner.
                videoSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(videoUri);
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
            }

        } catch (Exception e) {
            Log.e("error", "error");
        }
    }


    /**
     * Simulates a tap on the player's play control, undoing the pause that onPause applied, so the
     * ExoPlayer resumes when the screen returns.
     */
    @Override
    public void onResume() {
        if (exoresume != null) {
            exoresume.callOnClick();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The ExoPlayer must be released here or its decoders and network loads would stay alive
        // after the activity ends.
        if (youTubePlayerView != null) {
            youTubePlayerView.removeAllViews();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Switches to the YouTube player: stops ExoPlayer, releases any earlier YouTube player, swaps
     * the visible views and starts an asynchronous initialization that loads the video.
     */
    private void youTubePlayer() {
        if (player != null) {
            player.stop();
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Only one player view is visible at a time; loadexoplayer performs the reverse swap.
        simpleExoPlayerView.setVisibility(View.GONE);
        youTubePlayerView.setVisibility(View.VISIBLE);
        YouTubePlayer.OnInitializedListener onInitializedListener = new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                                YouTubePlayer player, boolean wasRestored) {
                youTubePlayer = player;
                youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
                youTubePlayer.setPlaybackEventListener(playbackEventListener);
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // wasRestored is true when the player has restored its own earlier state, so
                // loading again would restart the video from the beginning.
                if (!wasRestored) {
                    // Constant.Stream_url is read when this callback runs, not when initialize is
                    // called, so a change made in between decides which video plays.
                    player.loadVideo(Constant.Stream_url);
                }
                player.setShowFullscreenButton(true);
            }

            // Initialization failures are ignored: the spinner is already hidden and the YouTube
            // view stays empty.
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };


        // Initialization is asynchronous; the developer key must be valid for the service or the
        // failure callback runs instead.
        youTubePlayerView.initialize(Constant.developer_key, onInitializedListener);
        youTubePlayerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

    }

    // Fetches a stream token for the given Zee channel and plays the resulting HLS URL.
    private void Token(final String URL, final String zeeNetwork) {
        // The spinner is shown before the connectivity check; the no-network path hides it again.
        progressBar.setVisibility(View.VISIBLE);
        // A missing ConnectivityManager counts as having no network, so the offline branch runs.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Each call starts a new thread, so quick repeated taps run requests in parallel, and
            // the last to finish decides Stream_url.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        final WebClient webClient = new WebClient();
                        try {
                            // Network work stays off the main thread. An IOException or a JSON
                            // error (for example, a missing "video_token") is printed and the
                            // spinner hidden, and then the player is never started.
                            String tokenResponse = webClient.doGetReq(URL);
                            Log.d("Home_page_Array :", tokenResponse);
                            // A null response skips the parse and leaves Stream_url as it was, yet
                            // loadexoplayer still runs below and plays that earlier URL.
                            if (tokenResponse != null) {
                                JSONObject tokenJson = new JSONObject(tokenResponse);
                                String videoToken = tokenJson.getString("video_token");
                                // The network name becomes a path segment and the token the query
                                // string, so zeeNetwork "hindustan" yields a URL ending in
                                // "/hindustan/index.m3u8?" followed by the token.
                                Constant.Stream_url = "https://z5ams.akamaized.net/" + zeeNetwork + "/index.m3u8?" + videoToken;
                            }
                            // The views and the player may only be touched on the main thread, so
                            // the switch to ExoPlayer is posted back to it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A screen left while the request ran builds no player.
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    progressBar.setVisibility(View.GONE);
                                    loadexoplayer();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                }
            }).start();
        } else {
            // Without a network the spinner shown at the start is hidden again, and a short toast
            // is the only feedback.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onPause() {
        // Simulates a tap on the player's pause control so the ExoPlayer stops while the activity
        // is in the background; onResume taps play to undo it.
        if (exopause != null) {
            exopause.callOnClick();
        }
        if (youTubePlayer != null && youTubePlayerView != null) {
            try {
                // If the YouTube player throws IllegalStateException on pause, it is released
                // instead, so the next youTubePlayer call builds a fresh one.
                youTubePlayer.pause();
            } catch (IllegalStateException e) {
                youTubePlayer.release();
            }
        }
        super.onPause();
    }

    private void m3u8ViewSource() {
        try {
            // Opens the chosen site in any app that handles ACTION_VIEW; an unset URL becomes "",
            // and a missing handler is ignored without feedback.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(!TextUtils.isEmpty(viewSoruceURL) ? viewSoruceURL : "")));
        } catch (ActivityNotFoundException anfe) {
        }
    }

    /**
     * Maps a list position to the channel's source website. Positions with no case, such as 1, 4
     * or 5, leave viewSoruceURL as it was, so picking row 4 after row 3 keeps row 3's site.
     */
    private void m3u8(int position) {
        switch (position) {
            case 0:
                viewSoruceURL = "https://www.abplive.com/";
                break;
            case 2:
                viewSoruceURL = "https://zeenews.india.com/hindi";
                break;
            case 3:
                viewSoruceURL = "https://khabar.ndtv.com/";
                break;
            case 6:
                viewSoruceURL = "https://www.indiatoday.in/dilliaajtak-livetv";
                break;
            case 7:
                viewSoruceURL = "https://aajtak.intoday.in/livetv/";
                break;
            case 8:
                viewSoruceURL = "https://bharat.republicworld.com/";
                break;
            case 9:
                viewSoruceURL = "https://hindi.news24online.com/";
                break;
            case 11:
                viewSoruceURL = "https://hindi.indiatvnews.com/";
                break;
            case 13:
                viewSoruceURL = "http://loksabhatv.nic.in/";
                break;
            case 14:
                viewSoruceURL = "https://rstv.nic.in/live-tv";
                break;
            case 15:
                viewSoruceURL = "http://sudarshannews.in/";
                break;
            case 16:
                viewSoruceURL = "https://aajtak.intoday.in/teztv.php";
                break;
            case 17:
                viewSoruceURL = "https://www.jantatv.com/livetv";
                break;
            case 18:
                viewSoruceURL = "https://www.newsx.com/live-tv/newsx-live-tv-watch-online-india-news/";
                break;
            case 19:
                viewSoruceURL = "http://totaltv.in/user/livetv";
                break;
            case 20:
                viewSoruceURL = "https://www.zeebiz.com/live-tv";
                break;
            case 22:
                viewSoruceURL = "https://zeenews.india.com/hindi/zee-hindustan";
                break;
            case 23:
                viewSoruceURL = "https://www.amarujala.com/";
                break;
        }
    }

    private void youtubeViewSource() {
        try {
            // Stream_url is used as a YouTube video id, which is valid only while the YouTube path
            // is active; the view-source listener checks for "m3u8" before calling this.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Constant.Stream_url)));
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    public void onBackPressed() {
    // The shared background audio player resumes when the user leaves this screen.
    AudioPlayerManager.getSharedInstance(HindiLiveYoutube.this).resumePlayer();
        // The ad request is asynchronous and the activity finishes right after it. The ad is shown
        // only when Constant.stop_ad is 1, and resetting it to 0 limits it to one show per time
        // the flag is set.
        startAppAd.loadAd(new AdEventListener() {

            @Override
            public void onReceiveAd(Ad ad) {

                if (Constant.stop_ad == 1)
                {
                    Constant.stop_ad = 0;
                    startAppAd.onBackPressed();
                }
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });

        overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
        finish();
    }


    /**
     * Binds each Constant.HindiNews map, read through its "image", "title", "live" and "video"
     * keys, to one row; a tap starts that channel with the same dispatch as onCreate.
     */
    class Music extends RecyclerView.Adapter<Music.ViewHolder> {

        @Override
        public Music.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hindi_live_youtube, parent, false);
            return new Music.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Music.ViewHolder holder, int position) {

            // Banner visibility changes only while the ad flag is set: rows 1, 6, 11 and so on
            // (position % 5 == 1) show it, and row 0 and the rest hide it. When the flag is off, a
            // recycled row keeps whatever visibility it had.
            if (TVHelper.getSharedInstance().isStopStartAppAd())
            {
                if (position == 0) {
                    holder.linearStartApp.setVisibility(View.GONE);
                }
                else if (position % 5 == 1) {
                    holder.linearStartApp.setVisibility(View.VISIBLE);
                } else {
                    holder.linearStartApp.setVisibility(View.GONE);
                }
            }


            // Using the application context keeps image loads from holding the activity; the
            // placeholder shows until the image arrives.
            Glide.with(getApplicationContext()).load(Constant.HindiNews.get(position).get("image")).placeholder(R.drawable.waterfall).into(holder.imageView);
            // The activity-level view-source listener is replaced on every bind. Each copy checks
            // Stream_url at click time, so the result depends on the stream playing, not on the
            // row bound last.
            view_source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Constant.Stream_url.contains("m3u8")) {
                        m3u8ViewSource();
                    }else{
                        youtubeViewSource();
                    }
                }
            });
            holder.txtview.setText(Constant.HindiNews.get(position).get("title"));
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the tapped position in Constant lets the scroll in onCreate start
                    // near this row the next time the screen opens.
                    Constant.position = position;
                    ExoplayerTitle = Constant.HindiNews.get(position).get("title");
                    channel_name.setText(Constant.HindiNews.get(position).get("title"));

                    // A tap on the last row scrolls back to the top. Any other tap scrolls two rows
                    // ahead.
                    if (Constant.HindiNews.size() - 1 == position) {
                        if (recyclerView.getLayoutManager() != null) {
                            recyclerView.getLayoutManager().scrollToPosition(0);
                        }
                    } else {
                        if (recyclerView.getLayoutManager() != null) {
                            recyclerView.getLayoutManager().scrollToPosition(position + 2);
                        }
                    }

                    // Titles here must match exactly and with the same case, unlike the
                    // ignore-case check in onCreate; the row's "live" value is the token endpoint
                    // passed to Token.
                    if ((Constant.HindiNews != null) && Constant.HindiNews.size() > 0) {
                        String title = Constant.HindiNews.get(position).get("title");
                        switch (title) {
                            case "Zee News":
                                Token(Constant.HindiNews.get(position).get("live"), "zeenews");
                                break;
                            case "Zee Business":
                                Token(Constant.HindiNews.get(position).get("live"), "zeebusiness");
                                break;
                            case "Zee Hindustan":
                                Token(Constant.HindiNews.get(position).get("live"), "hindustan");
                                break;
                            default:
                                // An HLS "live" URL is copied into Stream_url and played by
                                // ExoPlayer; otherwise the row's "video" value is used as the
                                // YouTube id.
                                if (Constant.HindiNews.get(position).get("live").contains("m3u8")) {
                                    Constant.Stream_url = Constant.HindiNews.get(position).get("live");
                                    loadexoplayer();
                                } else {
                                    Constant.Stream_url = Constant.HindiNews.get(position).get("video");
                                    youTubePlayer();
                                }
                                break;
                        }
                    }
                    // The view-source site is chosen from the tapped row position, using the same
                    // mapping as the position extra in onCreate.
                    m3u8(position);
                    // Rebinding every row reattaches the click listeners and reapplies banner
                    // visibility after the selection changes.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return Constant.HindiNews.size();
        }

        /**
         * Looks up the row's views once, when the row is inflated, so binding only assigns data.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView txtview;
            ImageView imageView;
            LinearLayout linearLayout,linearStartApp;

            private ViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.imageview);
                txtview = itemView.findViewById(R.id.txtview);
                linearLayout = itemView.findViewById(R.id.linerlayout);
                linearStartApp = itemView.findViewById(R.id.linerStartAppBanner);
            }
        }
    }

    /**
     * Reports whether the com.android.chrome package is installed; getApplicationInfo throws
     * NameNotFoundException when it is not, which becomes false.
     */
    private boolean isAppInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.android.chrome", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Finds the web entry whose title matches ExoplayerTitle, ignoring case, then opens it in a
     * Custom Tab and finishes this activity. The loop does not stop at the first match, so each
     * matching entry is launched.
     */
    private void mobileVersion() {
        if (Constant.MobileVersionLive.size() > 0) {
            for (int i = 0; i < Constant.MobileVersionLive.size(); i++) {
                // Every path that starts the YouTube player sets ExoplayerTitle first, so this
                // compares the title of the channel whose video failed.
                if (ExoplayerTitle.equalsIgnoreCase(Constant.MobileVersionLive.get(i).get("title"))) {
                    news(this, Constant.MobileVersionLive.get(i).get("live"));
                    finish();
                }
            }
        }
    }

    /**
     * Opens a URL in a Custom Tab that shows the page title, uses slide animations and takes the
     * toolbar colour from colorPrimary; a null context opens nothing.
     */
    private void news(Context mContext, String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        if (mContext != null) {

            builder.setShowTitle(true);
            builder.setStartAnimations(mContext, R.anim.slide_up, R.anim.slide_up_hold);
            builder.setExitAnimations(mContext, R.anim.slide_down_hold, R.anim.slide_down);
            builder.setToolbarColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();
            try {
                // Pinning the intent to com.android.chrome opens the tab only in that browser; if
                // it cannot open, ActivityNotFoundException is swallowed, but mobileVersion has
                // already finished the activity.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(mContext, Uri.parse(url));
            } catch (ActivityNotFoundException ex) {
            }
        }
    }
}
