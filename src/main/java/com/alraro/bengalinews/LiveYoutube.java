/*
 * Plays a live news channel chosen on an earlier screen and lists the other channels below the
 * player so the viewer can switch between them. A stream whose address contains "m3u8" goes to an
 * ExoPlayer HLS player. Any other value is treated as a YouTube video id and played with the
 * YouTube player API, and youTubePlayer and loadexoplayer each tear down the other player before
 * showing their own. The current stream, row and list size live in static fields of Constant,
 * which onCreate, the row click handler and the view-source button all read and write.
 * embeddedYoutube fills Constant.Youtube_Embedded first, because the YouTube listeners compare the
 * channel title against those entries and may open a web page instead and finish the activity.
 */
package com.alraro.bengalinews;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends YouTubeBaseActivity because the YouTube Android Player API needs a YouTubePlayerView to
 * live in such an activity for initialize to succeed.
 */
public class LiveYoutube extends YouTubeBaseActivity {


    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    YouTubePlayerView youTubePlayerView;
    HorizontalAdapter horizontalAdapter;
    RecyclerView recyclerView;
    @Nullable
    private MediaSource videoSource;
    private SimpleExoPlayer player;
    private YouTubePlayer youTubePlayer;
    private PlayerView simpleExoPlayerView;
    /**
     * Holds the label of the channel now playing, for either player. It is set from the intent
     * title and on each row tap, and the YouTube listeners match it case-insensitively against
     * Youtube_Embedded titles.
     */
    private String ExoplayerTitle;
    private TextView channel_name;
    private TextView view_source;
    private RelativeLayout player_cntin;
    /**
     * Keeps the container's params from the layout, before any resize, so portrait mode and the
     * fullscreen button can restore the original size.
     */
    private ViewGroup.LayoutParams originalContainerLayoutParams;
    FrameLayout fullscreen_btn;
    private ImageView fullscreen_img;
    private ImageView exopause;
    private ImageView exoresume;
    ProgressBar progressBar;
    RecyclerView.LayoutManager layoutManager;
    private StartAppAd startAppAd;
    /**
     * Holds the HLS address that loadexoplayer last played; m3u8ViewSource opens it.
     */
    private String viewSoruceURL;
    private FirebaseAnalytics mfirebase;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity);
        progressBar = findViewById(R.id.progress);
        channel_name = findViewById(R.id.channel_name);
        view_source = findViewById(R.id.view_soruce);
        fullscreen_img =  findViewById(R.id.exo_fullscreen_icon);
        // Runs before any player starts, so Constant.Youtube_Embedded is filled by the time the
        // YouTube listeners search it.
        embeddedYoutube();
        StartAppAd.disableSplash();
        // This one instance serves both the back-press ad and the ads loaded when a channel is
        // handed off to the browser.
        startAppAd = new StartAppAd(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Replaces the main thread's StrictMode policy with one that permits everything, so
        // StrictMode flags no disk or network access on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        mfirebase = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // These fixed analytics values mark the screen itself. A row tap logs a separate event
        // named after the channel.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "LiveYoutube");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LiveYoutube");
        params.putString(FirebaseAnalytics.Param.VALUE, "LiveYoutube");
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "LiveYoutube");
        mfirebase.logEvent("LiveYoutube", params);
        System.gc();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shows the intent's title, or an empty label when the extra is absent or empty.
        channel_name.setText(getIntent() != null && (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) ? getIntent().getStringExtra("title") : "");
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        // Builds the 28 channel rows that the adapter displays.
        List<Data> data = fill_with_data();
        recyclerView = findViewById(R.id.recycler_view);
        // A one-column vertical grid, which lays the rows out as a plain vertical list.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        horizontalAdapter = new HorizontalAdapter(data, getApplicationContext());
        recyclerView.setAdapter(horizontalAdapter);
        // When Constant.LiveArray equals Constant.Position, the list starts at the top. Otherwise
        // it scrolls to the row after Constant.position; for example, position 4 brings row 5 into
        // view.
        if (recyclerView.getLayoutManager() != null && Constant.LiveArray == Constant.Position) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().scrollToPosition(Constant.position + 1);
            }
        }
        player_cntin = findViewById(R.id.player_cntin);
        // Taken before onConfigurationChanged or the fullscreen button replace the container's
        // params.
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        player_cntin = findViewById(R.id.player_cntin);
        fullscreen_btn = findViewById(R.id.exo_fullscreen_button);
        fullscreen_img =  findViewById(R.id.exo_fullscreen_icon);
        exopause =  findViewById(R.id.exo_pause);
        exoresume =  findViewById(R.id.exo_play);
        originalContainerLayoutParams = player_cntin.getLayoutParams();
        youTubePlayerView = findViewById(R.id.youtube_view);
        simpleExoPlayerView = findViewById(R.id.player_view);
        fullscreen_btn = findViewById(R.id.exo_fullscreen_button);
        // Reads the current orientation rather than a stored flag. A tap in portrait always
        // requests landscape and a tap in landscape always returns to portrait; the resizing
        // itself happens in onConfigurationChanged.
        fullscreen_btn.setOnClickListener(view -> {
            if (fullscreen_img != null) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    player_cntin.setLayoutParams(originalContainerLayoutParams);
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                    // Portrait is forced, so the screen leaves landscape even while the device is
                    // held sideways.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        ExoplayerTitle = getIntent().getStringExtra("title");
        // Constant.Stream_url must be non-null here because contains is called on it. An HLS
        // address already placed there by the caller selects ExoPlayer.
        if (Constant.Stream_url.contains("m3u8")) {
            loadexoplayer();
        } else {
            // For YouTube, the intent's video extra replaces the shared address, and youTubePlayer
            // then loads it as the video id. A missing or empty extra yields an empty id.
            Constant.Stream_url = getIntent() != null && (!TextUtils.isEmpty(getIntent().getStringExtra("video"))) ? getIntent().getStringExtra("video") : "";
            youTubePlayer();
        }
        channel_name.setText(getIntent() != null && (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) ? getIntent().getStringExtra("title") : "");
    }


    @Override
    public void onConfigurationChanged(Configuration config) {
        // In landscape, the container takes the full display width and height, pinned to the
        // parent's edges, and the channel list is hidden so the player covers the screen.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (player_cntin != null) {
                player_cntin.setLayoutParams(Utill.getLayoutParamsBasedOnParent(player_cntin, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int width;
                int height;
                RelativeLayout.LayoutParams params;
                Display display = getWindowManager().getDefaultDisplay();
                width = display.getWidth();
                height = display.getHeight();
                // The display's current width and height become the container size. In landscape
                // the width is the longer side.
                params = new RelativeLayout.LayoutParams(width, height);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (fullscreen_img != null) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_skrink);
                }
                player_cntin.setLayoutParams(params);
                recyclerView.setVisibility(View.GONE);
            }
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, the list comes back. The container returns to its original params only
            // when the fullscreen icon view exists, because both calls sit inside that check.
            recyclerView.setVisibility(View.VISIBLE);
            if (player_cntin != null) {
                if (fullscreen_img != null) {
                    fullscreen_img.setImageResource(R.drawable.ic_fullscreen_expand);
                    player_cntin.setLayoutParams(originalContainerLayoutParams);
                }
            }
        }
        // The base class is called after the container has been resized.
        super.onConfigurationChanged(config);
    }


    /**
     * The list order defines the row positions used by Constant.position and the scroll logic. It
     * matches Live's grid, so the index of a tile tapped there is its row here.
     */
    public List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();
        data.add(new Data(R.drawable.abp_news, "ABP Ananda", Live.Abn));
        data.add(new Data(R.drawable.news18_bangla, "News18 Bangala", Live.News18));
        data.add(new Data(R.drawable.zee_twenty, "Zee 24 Ghanta", Live.Zee_24));
        data.add(new Data(R.drawable.kolkatta_tv, "Kolkata TV", Live.Kolkatta));
        data.add(new Data(R.drawable.express_news, "Express News", Live.Express_news));
        data.add(new Data(R.drawable.r_plus, "R Plus", Live.R_plus));
        data.add(new Data(R.drawable.bangala_time, "Bangala Time", Live.Bangala_time));
        data.add(new Data(R.drawable.din_raat, "Din Raat", Live.Din_raat));
        data.add(new Data(R.drawable.akd_cn, "AKN CN", Live.Akn_cd));
        data.add(new Data(R.drawable.shine_tv, "Shine TV", Live.Shine_TV));
        data.add(new Data(R.drawable.tvnine_bangala, "TV9Bangla", Live.TV9_Bangala));
        data.add(new Data(R.drawable.republic_bangala, "Republic Bangla", Live.Republic_Bangala));
        data.add(new Data(R.drawable.ctvn_akd_plus, "CTVN AKD PLUS", Live.Ctvn_Akd_Plus));
        data.add(new Data(R.drawable.news_time_bangala, "News Time Bangala", Live.News_time_bangla));
        data.add(new Data(R.drawable.vanguard, "Vanguard", Live.Vanguard));
        data.add(new Data(R.drawable.high_news, "High News", Live.High_news));
        data.add(new Data(R.drawable.tara_news, "Tara News", Live.Tara_news));
        data.add(new Data(R.drawable.somoy_news, "Somoy_tv", Live.Somoy_tv));
        data.add(new Data(R.drawable.atn_bangla, "ATN News", Live.Atn_news));
        data.add(new Data(R.drawable.jamuna_tv, "Jamuna TV", Live.Jamuna));
        data.add(new Data(R.drawable.dd_news, "DD News", Live.DD_news));
        data.add(new Data(R.drawable.sadhana_tv, "Sadhna News", Live.Sadhana));
        data.add(new Data(R.drawable.prime_news, "Prime TV", Live.Prime_tv));
        data.add(new Data(R.drawable.sky_news, "Sky News", Live.Sky_news));
        data.add(new Data(R.drawable.global_tv, "Globe TV", Live.Globe_tv));
        data.add(new Data(R.drawable.bangala_sakthi, "Bangla Bhakti", Live.Bangala_Sakthi));
        data.add(new Data(R.drawable.sristri, "Sristi TV", Live.Sristri));
        data.add(new Data(R.drawable.sristri_plus, "Sristi Plus", Live.Sristri_plus));
        return data;
    }

    @Override
    public void onResume() {
        // Triggers the PlayerView's play control, so an ExoPlayer stream resumes through the same
        // path as a user tap. The view is looked up in onCreate, before the first onResume.
        if (exoresume != null) {
            exoresume.callOnClick();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses ExoPlayer through its pause control and pauses the YouTube player. If the YouTube
        // pause throws IllegalStateException, that player is released instead.
        if (exopause != null) {
            exopause.callOnClick();
        }
        if (youTubePlayer != null && youTubePlayerView != null) {
            try {
                youTubePlayer.pause();
            } catch (IllegalStateException e) {
                youTubePlayer.release();
            }
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Uses the same pause-or-release step as onPause. loadexoplayer also calls this method
        // directly before it starts ExoPlayer.
        if (youTubePlayer != null && youTubePlayerView != null) {
            try {
                youTubePlayer.pause();
            } catch (IllegalStateException e) {
                youTubePlayer.release();
            }
        }
        super.onStop();
    }


    @Override
    public void onDestroy() {
        if (youTubePlayerView != null) {
            // Clears the YouTube view's children and releases ExoPlayer if one was ever built.
            youTubePlayerView.removeAllViews();
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Tells the shared AudioPlayerManager to resume its player as this screen closes.
        AudioPlayerManager.getSharedInstance(this).resumePlayer();

        // The ad load is only started here. finish() runs right away, so the callback can arrive
        // while the activity is already finishing.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                // Constant.stop_ad works as a one-shot switch. The ad is shown only while it is 1,
                // and it is reset to 0 before showing, so a second ready ad is skipped until other
                // code sets it back.
                if (Constant.stop_ad == 1) {
                    if (startAppAd != null) {
                        Constant.stop_ad = 0;
                        startAppAd.onBackPressed();
                    }
                }
            }

            @Override
            public void onFailedToReceiveAd(@Nullable Ad ad) {

            }
        });

        // The custom slide-down animation replaces the default exit transition.
        // super.onBackPressed is not called; finish() closes the screen instead.
        overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
        finish();
    }

    /**
     * Switches to the YouTube player. It stops ExoPlayer, hides the spinner, releases any earlier
     * YouTube player, swaps which view is visible, and then initializes a fresh player for
     * Constant.Stream_url.
     */
    private void youTubePlayer() {
        if (player != null) {
            player.stop();
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }

        simpleExoPlayerView.setVisibility(View.GONE);
        youTubePlayerView.setVisibility(View.VISIBLE);
        YouTubePlayer.OnInitializedListener onInitializedListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // Stores the player handed in by the callback so the lifecycle methods and
                // listeners can pause, release or query it.
                LiveYoutube.this.youTubePlayer = youTubePlayer;
                youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
                youTubePlayer.setPlaybackEventListener(playbackEventListener);
                youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
                // A restored player keeps its own video. Only a fresh initialization loads
                // Constant.Stream_url as the video id.
                if (!wasRestored) {
                    youTubePlayer.loadVideo(Constant.Stream_url);
                }
                // Hides YouTube's own fullscreen button, so orientation is handled only by
                // fullscreen_btn and onConfigurationChanged.
                youTubePlayer.setShowFullscreenButton(false);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };
        // Each call registers a new listener, which is why a previous player must be released
        // above.
        youTubePlayerView.initialize(Constant.developer_key, onInitializedListener);
        youTubePlayerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
    }


    /**
     * Most callbacks are empty. onVideoStarted and onError hand a channel listed in
     * Youtube_Embedded over to its "mobile" web address and then close this screen.
     */
    private final YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {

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
            // Acts only once the player reports a nonzero duration for the started video.
            if (youTubePlayer.getDurationMillis() != 0) {
                if (Constant.Youtube_Embedded.size() > 0) {
                    // The loop does not break, so every entry whose title matches ExoplayerTitle
                    // loads an ad, opens its page and calls finish().
                    for (int p = 0; p < Constant.Youtube_Embedded.size(); p++) {
                        String embeddedTitle = Constant.Youtube_Embedded.get(p).get("title");
                        if (ExoplayerTitle.equalsIgnoreCase(embeddedTitle)) {
                            startAppAd.loadAd(new AdEventListener() {
                                @Override
                                public void onReceiveAd(@NonNull Ad ad) {
                                    if (Constant.stop_ad == 1) {
                                        if (startAppAd != null) {
                                            Constant.stop_ad = 0;
                                            startAppAd.onBackPressed();
                                        }
                                    }
                                }

                                @Override
                                public void onFailedToReceiveAd(@Nullable Ad ad) {

                                }
                            });
                            // When Chrome is installed, the page opens in a Chrome custom tab
                            // through news. Otherwise a plain ACTION_VIEW intent lets any handler
                            // open it.
                            if (isAppInstalled(LiveYoutube.this)) {
                                news(LiveYoutube.this, Constant.Youtube_Embedded.get(p).get("mobile"));
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.Youtube_Embedded.get(p).get("mobile"))));
                            }
                            // Closes this screen after the hand-off, so the YouTube player does
                            // not keep playing behind the opened page.
                            finish();
                        }
                    }
                }
            }
        }

        @Override
        public void onVideoEnded() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            // Uses the same hand-off as onVideoStarted, without the duration check, so a matching
            // channel leaves for its web page whenever YouTube reports an error.
            if (Constant.Youtube_Embedded.size() > 0) {
                for (int p = 0; p < Constant.Youtube_Embedded.size(); p++) {
                    String embeddedTitle = Constant.Youtube_Embedded.get(p).get("title");
                    if (ExoplayerTitle.equalsIgnoreCase(embeddedTitle)) {
                        startAppAd.loadAd(new AdEventListener() {
                            @Override
                            public void onReceiveAd(@NonNull Ad ad) {
                                if (Constant.stop_ad == 1) {
                                    if (startAppAd != null) {
                                        Constant.stop_ad = 0;
                                        startAppAd.onBackPressed();
                                    }
                                }
                            }

                            @Override
                            public void onFailedToReceiveAd(@Nullable Ad ad) {

                            }
                        });
                        if (isAppInstalled(LiveYoutube.this)) {
                            news(LiveYoutube.this, Constant.Youtube_Embedded.get(p).get("mobile"));
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.Youtube_Embedded.get(p).get("mobile"))));
                        }
                        finish();
                    }
                }
            }
        }
    };


    /**
     * Every callback is empty. The listener is only attached in onInitializationSuccess.
     */
    private final YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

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
        public void onBuffering(boolean b) {

        }

        @Override
        public void onSeekTo(int i) {

        }
    };


    /**
     * Switches to ExoPlayer. It releases the YouTube player and hides its view, replaces any
     * earlier ExoPlayer with a new one, and prepares an HLS source from Constant.Stream_url.
     */
    public void loadexoplayer() {
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }
        youTubePlayerView.removeAllViews();
        youTubePlayerView.setVisibility(View.GONE);
        onStop();
        try {
            // The old player is stopped and released before a new one is built, so the field never
            // holds a second live instance.
            if (player != null) {
                player.stop();
                player.release();
            }
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory();
            // The adaptive factory lets the track selector change between HLS variants as the
            // measured bandwidth changes.
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this, videoTrackSelectionFactory)).build();
            simpleExoPlayerView.setVisibility(View.VISIBLE);
            player.addListener(new Player.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, @Player.TimelineChangeReason int reason) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // The spinner is shown while buffering and hidden once ready. The ended and
                    // idle states leave it as it was.
                    switch (playbackState) {
                        case Player.STATE_BUFFERING:
                            progressBar.setVisibility(View.VISIBLE);
                            break;
                        case Player.STATE_ENDED:
                            break;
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
                    // Every playback error prepares the same source again and resumes, with no
                    // retry limit or delay.
                    player.prepare(videoSource);
                    player.setPlayWhenReady(true);
                }
                @Override
                public void onPositionDiscontinuity(int reason) {
                }
                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                }

                @Override
                public void onSeekProcessed() {
                }
            });
            // playWhenReady is set before prepare, so playback starts as soon as the source is
            // ready.
            player.stop();
            player.setPlayWhenReady(true);
            simpleExoPlayerView.requestFocus();
            simpleExoPlayerView.setPlayer(player);
            if (Constant.Stream_url != null) {
                viewSoruceURL = Constant.Stream_url;
                Uri uri = Uri.parse(Constant.Stream_url);
                DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
                // The local bandwidth meter is passed as the data source's transfer listener, and
                // the user agent string is built from the app context and a fixed label.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), Util.getUserAgent(getApplicationContext(), "exoplayer2example"), defaultBandwidthMeter);
                videoSource = new HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(uri);
                player.prepare(videoSource);
                player.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            // Any exception in the setup is caught and only logged under a generic tag, so the
            // player can be left partly set up.
            Log.e("error", "error");
        }

    }


    /**
     * Describes one channel row: a drawable resource, a label, and a stream value. The stream is
     * either an HLS address containing "m3u8" or a YouTube video id.
     */
    public static class Data {
        public int imageId;
        public String txt;
        public String stream;


        Data(int imageId, String txt, String stream) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
        }
    }

    private void m3u8ViewSource() {
        try {
            // viewSoruceURL is the HLS address that loadexoplayer plays. If no activity can open it,
            // the exception is swallowed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(!TextUtils.isEmpty(viewSoruceURL) ? viewSoruceURL : "")));
        } catch (ActivityNotFoundException ignored) {

        }
    }


    /**
     * Treats Constant.Stream_url as a YouTube video id and opens its watch page. If no activity
     * can handle the intent, nothing happens.
     */
    private void youtubeViewSource() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Constant.Stream_url)));
        } catch (ActivityNotFoundException ignored) {

        }
    }


    /**
     * An inner class, so its bind and click code can change the activity's players, title and list
     * directly.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {
        List<Data> horizontalList;
        Context context;

        HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView txtview;
            LinearLayout linearLayout;
            RelativeLayout inMobiBanner;
            LinearLayout linearStartApp;

            MyViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);
                linearLayout = view.findViewById(R.id.linerlayout);
                inMobiBanner = view.findViewById(R.id.ad_container);
                linearStartApp = view.findViewById(R.id.starApp);
            }
        }


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates without attaching to the parent, because RecyclerView attaches the row
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_player_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

            holder.imageView.setImageResource(horizontalList.get(position).imageId);
            holder.txtview.setText(horizontalList.get(position).txt);
            // The same view-source button is given a new listener on every bind. It reads
            // Constant.Stream_url only at click time, so it always follows the channel that is
            // playing.
            view_source.setOnClickListener(view -> {
                if (Constant.Stream_url.contains("m3u8")) {
                    m3u8ViewSource();
                } else {
                    youtubeViewSource();
                }
            });
            // With ads enabled, the StartApp container shows on rows 1, 6, 11, 16, 21 and 26. When
            // the flag is false, visibility is not set, so a recycled row keeps whatever an
            // earlier bind left.
            if (Constant.isStopStartAppAd) {
                if (position == 0) {
                    holder.linearStartApp.setVisibility(View.GONE);
                } else if (position % 5 == 1) {
                    holder.linearStartApp.setVisibility(View.VISIBLE);
                } else {
                    holder.linearStartApp.setVisibility(View.GONE);
                }
            }


            // A tap records the row, updates the title, scrolls the list, starts the matching
            // player and logs an analytics event named after the channel.
            holder.linearLayout.setOnClickListener(view -> {

                                System.gc();
                                Constant.position = position;
                                ExoplayerTitle = horizontalList.get(position).txt;
                                channel_name.setText(horizontalList.get(position).txt);
                            // Tapping the last row (row 27 of 28) scrolls back to the top. Any
                            // other row scrolls to two rows below it; for example, tapping row 3
                            // brings row 5 into view.
                            if (Constant.LiveArray - 1 == position) {
                                if (recyclerView.getLayoutManager() != null) {
                                    recyclerView.getLayoutManager().scrollToPosition(0);
                                }
                            } else {
                                if (recyclerView.getLayoutManager() != null) {
                                    recyclerView.getLayoutManager().scrollToPosition(position + 2);
                                }
                            }
                            // Stores the row's stream as the shared address first, because both
                            // players read Constant.Stream_url.
                            if (horizontalList.get(position).stream.contains("m3u8")) {
                                Constant.Stream_url = horizontalList.get(position).stream;
                                loadexoplayer();
                            } else {
                                Constant.Stream_url = horizontalList.get(position).stream;
                                youTubePlayer();
                            }
                            mfirebase = FirebaseAnalytics.getInstance(LiveYoutube.this);
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.ITEM_ID, horizontalList.get(position).txt);
                            params.putString(FirebaseAnalytics.Param.ITEM_NAME, horizontalList.get(position).txt);
                            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, horizontalList.get(position).txt);
                            params.putString(FirebaseAnalytics.Param.VALUE, horizontalList.get(position).txt);
                            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, horizontalList.get(position).txt);
                            // The event name is the channel label, so each channel is logged under
                            // its own event.
                            mfirebase.logEvent(horizontalList.get(position).txt, params);
                            Constant.position = position;
                            Log.e("youtube", String.valueOf(Constant.stopyoutube));
            });

        }

        @Override
        public int getItemCount() {
            // Records the list size in the shared Constant.LiveArray, which the scroll rules
            // compare against, each time RecyclerView asks for the count.
            Constant.LiveArray = horizontalList.size();
            return horizontalList.size();
        }
    }

    private void embeddedYoutube() {
        // Clears the shared list first, so reopening the screen does not add the entries twice.
        Constant.Youtube_Embedded.clear();

        try {
            // Expects a JSON array of objects that each hold title, youtube_url, enabled and
            // mobile. getString throws on a missing key, which stops parsing, leaving only the
            // entries read before the bad one.
            JSONArray mainJson = new JSONArray(Live.Youtube_Embedded);
            for (int q = 0; q < mainJson.length(); q++) {
                JSONObject json = mainJson.getJSONObject(q);
                HashMap<String, String> map = new HashMap<>();
                map.put("title", json.getString("title"));
                map.put("youtube_url", json.getString("youtube_url"));
                map.put("enabled", json.getString("enabled"));
                map.put("mobile", json.getString("mobile"));
                Constant.Youtube_Embedded.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when Chrome's package is found. The context supplies the package manager,
     * not the package to look for.
     */
    private boolean isAppInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getApplicationInfo("com.android.chrome", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens urlId in a Chrome custom tab with a title bar, slide animations and the app's primary
     * colour. It does nothing when ctx is null.
     */
    private void news(Context ctx, String urlId) {
        final CustomTabsIntent.Builder tabbuilder = new CustomTabsIntent.Builder();
        if (ctx != null) {
            tabbuilder.setShowTitle(true);
            tabbuilder.setStartAnimations(ctx, R.anim.slide_up, R.anim.slide_up_hold);
            tabbuilder.setExitAnimations(ctx, R.anim.slide_down_hold, R.anim.slide_down);
            tabbuilder.setToolbarColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = tabbuilder.build();
            try {
                // The intent is pinned to the Chrome package. If Chrome is missing, launchUrl
                // throws ActivityNotFoundException, which is swallowed; this is why callers check
                // isAppInstalled first.
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(ctx, Uri.parse(urlId));
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
