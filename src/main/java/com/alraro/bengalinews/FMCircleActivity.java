/*
 * Runs a radio-station player screen with a one-row list of stations from Constant.Music, play and
 * pause, previous and next, a favourite toggle and a sleep-timer strip. A station change from the
 * list, previous or next stops the shared AudioPlayerManager player, writes the index and stream
 * to the "Array" shared preferences, and updates currentStation and the stream, image and title
 * fields. It then calls startService and asks DatabaseAdapter again which bookmark icon to show.
 * The list adapter and the previous/next buttons share currentStation and total, and total is
 * filled only when the adapter counts its items. Leaving the screen starts an ad load and finishes
 * at once, without waiting for the ad.
 */
package com.alraro.bengalinews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Of the two listener interfaces, only Progress does any work here; stopNotification has an empty
 * body.
 */
public class FMCircleActivity extends Activity implements View.OnClickListener, NotificationListener, ExoplayerListener {

    /**
     * Action string for the broadcast that startService sends, but only when serviceBound is true.
     */
    public static final String Broadcast_PLAY_NEW_AUDIO = "com.alraro.bengalinews";
    /**
     * These views are static, so the views of the most recently created instance stay reachable
     * through the class.
     */
    public static ImageView play,pause;
    TextView title;
    ImageView backWord,forWord;
    public static ProgressBar progressBar;
    public static RecyclerView recyclerView;
    public static LinearLayout linearLayout;
    RecyclerView.Adapter adapter ;
    RecyclerView.LayoutManager layoutManager ;
    public static PlayerView simpleExoPlayerView;
    /**
     * Starts false and is read only in startService, where it decides whether the new-audio
     * broadcast is sent.
     */
    boolean serviceBound = false;
    /**
     * Index into Constant.Music of the station on screen. It stays 0 unless onCreate finds the
     * "title" extra in the list or the user changes station.
     */
    int currentStation=0;
    /**
     * Number of stations, copied from Constant.Music.size() each time the adapter's getItemCount
     * runs.
     */
    private int total=0;
    public static TextView station;
    private ImageView bookmark,unBookmark;
    private DatabaseAdapter databaseAdapter;
    /**
     * Details of the station on screen. The favourite insert uses all three, and the favourite
     * lookup and delete use only title_fm.
     */
    private String stream,imageURL,title_fm;
    public static TextView fm_Name;
    private StartAppAd startAppAd ;
    public static TextView live_timer_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_layout);
        // Runs first because everything after it uses the views it looks up, starting with
        // title.setText and the click listeners.
        findViewID();

        // Sets up the StartApp ad SDK and turns off its splash ad before the interstitial object
        // used on exit is created.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        startAppAd=new StartAppAd(this);
        title.setText(getIntent().getStringExtra("heaterTitle"));
        pause.setOnClickListener(this);
        play.setOnClickListener(this);
        // Stores the "Array" preferences in the shared Constant holder. The play branch of onClick
        // writes through Constant.set_notification_permission, an editor opened from these
        // preferences by the station-change handlers.
        Constant.notification_pref=getSharedPreferences("Array", Context.MODE_PRIVATE);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad load runs in the background. Its callback calls startAppAd.onBackPressed
                // only when Constant.Music_stop_ad is 1, then resets it to 0, so one flag value
                // allows one ad.
                startAppAd.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(@NonNull Ad ad) {
                        if (Constant.Music_stop_ad==1){
                            Constant.Music_stop_ad=0;
                            startAppAd.onBackPressed();
                        }
                    }

                    @Override
                    public void onFailedToReceiveAd(Ad ad) {

                    }
                });

                // The slide transition is set before finish, so it applies as this screen closes.
                // finish does not wait for the ad callback.
                overridePendingTransition(R.anim.slide_down_hold, R.anim.slide_down);
                finish();
            }
        });

        // Replaces this thread's StrictMode policy with one that permits everything, so StrictMode
        // reports nothing done on this thread, such as disk or network access.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Logs one analytics event named after this screen each time it is created, with the same
        // label in several parameters.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "FMCircleActivity");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "FMCircleActivity");
        bundle.putString(FirebaseAnalytics.Param.VALUE, "FMCircleActivity");
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "FMCircleActivity");
        mFirebaseAnalytics.logEvent("FMCircleActivity", bundle);

        live_timer_time=findViewById(R.id.timer_time);
        linearLayout=findViewById(R.id.time_liner);
        // The timer strip shows only while Constant.runningTimer holds a non-empty string.
        // onResume checks this again.
        if (!TextUtils.isEmpty(Constant.runningTimer)){
            linearLayout.setVisibility(View.VISIBLE);
        }
        else{
            linearLayout.setVisibility(View.GONE);
        }
        databaseAdapter=new DatabaseAdapter(FMCircleActivity.this);
        // Missing or empty extras become "". The final setTitle_fm stores the raw "title" extra,
        // so getTitle_fm returns exactly what the intent carried.
        setTitle_fm(!TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "");
        setImageURL(!TextUtils.isEmpty(getIntent().getStringExtra("image")) ? getIntent().getStringExtra("image") : "");
        setStream(!TextUtils.isEmpty(getIntent().getStringExtra("live")) ? getIntent().getStringExtra("live") : "");
        setTitle_fm(getIntent().getStringExtra("title"));

        try {
            databaseAdapter.open();
            // fav_total_idbased returns a count for this title. With 0, the add icon shows; with
            // any other count, the remove icon shows. If the open or the lookup throws, both icons
            // keep their layout visibility.
            if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                bookmark.setVisibility(View.VISIBLE);
                unBookmark.setVisibility(View.GONE);
            } else {
                unBookmark.setVisibility(View.VISIBLE);
                bookmark.setVisibility(View.GONE);
            }
        }
        catch (Exception e){

        }
        fm_Name.setText(!TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "");
        bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons flip before the insert. If the insert throws, they flip back, so the
                // station does not show as a favourite.
                bookmark.setVisibility(View.GONE);
                unBookmark.setVisibility(View.VISIBLE);
                try {
                    if (databaseAdapter != null) {
                        databaseAdapter.open();
                        // insert is called on the class, with the three current station fields.
                        // The open call before it is made on the instance.
                        DatabaseAdapter.insert(getImageURL(), getStream(), getTitle_fm());
                        setSnackbar("Added to favourite");
                    }
                }
                catch (Exception e){
                    unBookmark.setVisibility(View.GONE);
                    bookmark.setVisibility(View.VISIBLE);
                }

            }
        });
        unBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal message is shown only once the delete has run; if it throws, the
                // icons flip back, so the station still shows as a favourite.
                unBookmark.setVisibility(View.GONE);
                bookmark.setVisibility(View.VISIBLE);
                try{
                    databaseAdapter.open();
                    // Favourites are deleted by title, so every favourite row matched by this
                    // title is affected, not only one entry.
                    databaseAdapter.delete(getTitle_fm());
                    setSnackbar("Removed from favourite");
                }
                catch (Exception e){
                    bookmark.setVisibility(View.GONE);
                    unBookmark.setVisibility(View.VISIBLE);
                }
            }
        });
        // Tapping the timer strip opens the SleepingTimer screen.
        linearLayout.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FMCircleActivity.this, SleepingTimer.class));
            }});
        // Tints the spinning drawable with the progress colour. SRC_IN keeps the drawable's shape
        // and replaces its colour.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress),
                PorterDuff.Mode.SRC_IN );

        // A grid with one span laid out horizontally gives a single scrolling row of stations.
        layoutManager = new GridLayoutManager(getApplicationContext(), 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Music();
        recyclerView.setAdapter(adapter);
        try {
            // Stations are matched by name against the "title" extra, and the list scrolls to the
            // matching row. currentStation is set to that row, so previous/next count from the
            // opened station.
            for (int i = 0; i < Constant.Music.size(); i++) {
                String name = Constant.Music.get(i).get("name");
                String match = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "";
                // The loop does not stop at a match, so if two entries share the name, the later
                // one sets currentStation. With no "title" extra, the empty string is compared
                // instead.
                if (match.equals(name)) {
                    currentStation = i;
                    if (recyclerView.getLayoutManager() != null) {
                        recyclerView.getLayoutManager().scrollToPosition(i);
                    }
                    databaseAdapter.open();
                }
            }
        }
        catch (Exception e){

        }

        forWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                // A fresh editor is opened on each click and assigned to the shared Constant
                // field, which the play button in onClick also uses.
                Constant.notification_pref = getSharedPreferences("Array", Context.MODE_PRIVATE);
                Constant.set_notification_permission = Constant.notification_pref.edit();
                // The running stream stops before the index changes. Pause is shown at once
                // because startService is expected to start the new station.
                AudioPlayerManager.getSharedInstance(FMCircleActivity.this).stopPlayer();
                // On the last station, or while total is still 0 because the list has not counted
                // its items, next wraps to entry 0, which throws if Constant.Music is empty.
                if (currentStation + 1 >= total) {
                    currentStation = 0;
                    Constant.set_notification_permission.putInt("position",  currentStation);
                    Constant.set_notification_permission.putString("stream", Constant.Music.get(currentStation).get("video"));
                    Constant.set_notification_permission.apply();
                    fm_Name.setText(Constant.Music.get(currentStation).get("name"));
                    setTitle_fm(Constant.Music.get(currentStation).get("name"));
                    setImageURL(Constant.Music.get(currentStation).get("image"));
                    setStream(Constant.Music.get(currentStation).get("video"));
                    recyclerView.getLayoutManager().scrollToPosition(currentStation);
                    if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                        bookmark.setVisibility(View.VISIBLE);
                        unBookmark.setVisibility(View.GONE);
                    } else {
                        unBookmark.setVisibility(View.VISIBLE);
                        bookmark.setVisibility(View.GONE);
                    }
                    startService();
                }
                else {
                    // The index moves forward to the next station; the last one is handled above.
                    currentStation = currentStation + 1;
                    if (currentStation == total) {
                        currentStation = 0;
                    } else {
                        // With total = 5 and currentStation 2, the index becomes 3, so the entry
                        // at index 3 is saved, shown and started.
                        Constant.set_notification_permission.putInt("position", currentStation);
                        Constant.set_notification_permission.putString("stream", Constant.Music.get(currentStation).get("video"));
                        Constant.set_notification_permission.apply();
                        fm_Name.setText(Constant.Music.get(currentStation).get("name"));
                        // Here startService runs before the title, image and stream fields change.
                        // This order does not matter, because startService reads only network
                        // state and serviceBound.
                        startService();
                        setTitle_fm(Constant.Music.get(currentStation).get("name"));
                        setImageURL(Constant.Music.get(currentStation).get("image"));
                        setStream(Constant.Music.get(currentStation).get("video"));
                        recyclerView.getLayoutManager().scrollToPosition(currentStation);
                        try{
                            databaseAdapter.open();
                            if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                                bookmark.setVisibility(View.VISIBLE);
                                unBookmark.setVisibility(View.GONE);
                            } else {
                                unBookmark.setVisibility(View.VISIBLE);

                                bookmark.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception e){

                        }
                    }
                }
            }
        });

        backWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading spinner. Nothing in this handler hides it again.
                Progress(1);
                Constant.notification_pref = getSharedPreferences("Array", Context.MODE_PRIVATE);
                Constant.set_notification_permission = Constant.notification_pref.edit();
                AudioPlayerManager.getSharedInstance(FMCircleActivity.this).stopPlayer();
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                // With total = 5, currentStation 0 becomes 4. If total is still 0, the index becomes
                // -1 and Constant.Music.get throws.
                if (currentStation == 0) {
                    // wrap around to the last station
                    currentStation = total - 1;
                    Constant.set_notification_permission.putInt("position", currentStation);
                    Constant.set_notification_permission.putString("stream", Constant.Music.get(currentStation).get("video"));
                    Constant.set_notification_permission.apply();
                    fm_Name.setText(Constant.Music.get(currentStation).get("name"));
                    startService();
                    setTitle_fm(Constant.Music.get(currentStation).get("name"));
                    setImageURL(Constant.Music.get(currentStation).get("image"));
                    setStream(Constant.Music.get(currentStation).get("video"));
                    recyclerView.getLayoutManager().scrollToPosition(currentStation);
                    try {
                        databaseAdapter.open();
                        if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                            bookmark.setVisibility(View.VISIBLE);
                            unBookmark.setVisibility(View.GONE);
                        } else {
                            unBookmark.setVisibility(View.VISIBLE);
                            bookmark.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }
                else {
                    // From any station after the first, previous steps back one. For example,
                    // currentStation 3 becomes 2.
                    currentStation = currentStation - 1;
                    Constant.set_notification_permission.putInt("position", currentStation);
                    Constant.set_notification_permission.putString("stream", Constant.Music.get(currentStation).get("video"));
                    Constant.set_notification_permission.apply();
                    fm_Name.setText(Constant.Music.get(currentStation).get("name"));
                    startService();
                    setTitle_fm(Constant.Music.get(currentStation).get("name"));
                    setImageURL(Constant.Music.get(currentStation).get("image"));
                    setStream(Constant.Music.get(currentStation).get("video"));
                    recyclerView.getLayoutManager().scrollToPosition(currentStation);
                    try {
                        databaseAdapter.open();
                        if (databaseAdapter.fav_total_idbased(getTitle_fm()) == 0) {
                            bookmark.setVisibility(View.VISIBLE);
                            unBookmark.setVisibility(View.GONE);
                        } else {
                            unBookmark.setVisibility(View.VISIBLE);
                            bookmark.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }

            }
        });
        Constant.notification_pref=getSharedPreferences("Array",Context.MODE_PRIVATE);
    }
    /**
     * Adapter for the station row. Each item shows a station's image and name from Constant.Music,
     * and tapping the image switches playback to that station.
     */
    class Music extends RecyclerView.Adapter<Music.ViewHolder>{
        public Music() {
        }
        @NonNull
        @Override
        public Music.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.fm__circle_item, parent, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Loads the station image from the "image" URL and falls back to the waterfall
            // drawable if loading fails. It uses the application context, so the request is not
            // tied to this activity's lifecycle.
            Glide.with(getApplicationContext())
                    .load(Constant.Music.get(position).get("image")).error(R.drawable.waterfall)
                    .into(holder.imageView);

            holder.textView.setText(Constant.Music.get(position).get("name"));
            // The listener captures the position given at bind time. A tap saves that index and
            // stream, makes it currentStation, updates the shown name and fields, starts the
            // service and refreshes the favourite icon.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayerManager.getSharedInstance(FMCircleActivity.this).stopPlayer();
                    AudioPlayerManager.getSharedInstance(FMCircleActivity.this).stopPlayer();
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    Constant.notification_pref=getSharedPreferences("Array", Context.MODE_PRIVATE);
                    Constant.set_notification_permission=Constant.notification_pref.edit();
                    // "position" and "stream" are written with apply, which updates the in-memory
                    // preferences at once and writes to disk later.
                    Constant.set_notification_permission.putInt("position", position);
                    Constant.set_notification_permission.putString("stream", Constant.Music.get(position).get("video"));
                    Constant.set_notification_permission.apply();
                    currentStation=position;
                    fm_Name.setText(Constant.Music.get(position).get("name"));
                   setTitle_fm(Constant.Music.get(position).get("name"));
                   setImageURL(Constant.Music.get(position).get("image"));
                   setStream(Constant.Music.get(position).get("video"));
                    startService();
                   try{
                       databaseAdapter.open();

                       if (databaseAdapter.fav_total_idbased(getTitle_fm())==0){
                           bookmark.setVisibility(View.VISIBLE);
                           unBookmark.setVisibility(View.GONE);
                       }
                       else{
                           unBookmark.setVisibility(View.VISIBLE);
                           bookmark.setVisibility(View.GONE);
                       }
                   }
                   catch (Exception e){

                   }
                }
            });
        }

        @Override
        public int getItemCount() {
            // remembers the station count for the previous/next buttons
            total=Constant.Music.size();
            return Constant.Music.size();
        }
        /**
         * Holds the item's image and caption views, looked up once per created view rather than on
         * each bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView ;
            TextView textView ;
            private ViewHolder(View v) {
                super(v);
                imageView = v.findViewById(R.id.circleView);
                textView=v.findViewById(R.id.circler_text);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves both play and pause, chosen by the clicked view's ID. Other IDs fall
        // to the empty default.
        int id=v.getId();
        switch (id){
            case R.id.pause:
                AudioPlayerManager.getSharedInstance(this).pausePlayer();
                pause.setVisibility(View.GONE);
                play.setVisibility(View.VISIBLE);
                break;

            case R.id.play:
                AudioPlayerManager.getSharedInstance(this).resumePlayer();
                // Along with resuming, play stores false under "audio" through the shared editor
                // that a station change last opened.
                Constant.set_notification_permission.putBoolean("audio", false);
                Constant.set_notification_permission.apply();
                play.setVisibility(View.GONE);
                pause.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }
    /**
     * Required by NotificationListener. It does nothing on this screen.
     */
    @Override
    public void stopNotification() {
    }

    /**
     * Called with 1 to show the spinner. Any other value hides it, and nothing happens before
     * progressBar has been set.
     */
    @Override
    public void Progress(int progress) {
       if (progressBar!=null) {
           if (progress == 1) {
               progressBar.setVisibility(View.VISIBLE);
           } else {
               progressBar.setVisibility(View.GONE);
           }
       }
    }
    /**
     * Starts playback only when the system reports an active, connected network. Otherwise it
     * shows a snackbar and leaves the service untouched.
     */
    private void startService() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            Intent playerIntent = new Intent(this, ExoPlayerService.class);
            // Stopping before starting makes the service go through a new start each time the
            // station changes, rather than only receiving another start command while it runs.
            stopService(playerIntent);
            startService(playerIntent);

            if (serviceBound){
                Intent broadcastIntent = new Intent(Broadcast_PLAY_NEW_AUDIO);
                sendBroadcast(broadcastIntent);
            }
        }
        else{
            setSnackbar("NO Internet Connection");
        }
    }
    public String getStream() {
        return stream;
    }
    public void setStream(String stream) {
        this.stream = stream;
    }
    public String getImageURL() {
        return imageURL;
    }
    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }
    public String getTitle_fm() {
        return title_fm;
    }
    public void setTitle_fm(String title_fm) {
        this.title_fm = title_fm;
    }
    /**
     * Shows a long snackbar anchored on the timer strip's view, with yellow message text. It looks
     * up the text by the material library's snackbar_text ID.
     */
    private void setSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(linearLayout, message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        View sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }
    @Override
    protected void onResume() {
        // Checked on every resume, so a change to Constant.runningTimer made while another screen
        // was in front, such as the sleep timer, shows or hides the strip.
        if (!TextUtils.isEmpty(Constant.runningTimer)){
            linearLayout.setVisibility(View.VISIBLE);
        }
        else{
            linearLayout.setVisibility(View.GONE);
        }
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Same exit path as the on-screen back button: start an ad load, set the slide transition
        // and finish at once. super.onBackPressed is never called, so finish alone closes the
        // screen.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                if (Constant.Music_stop_ad==1){
                    Constant.Music_stop_ad=0;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private void findViewID() {
        simpleExoPlayerView=findViewById(R.id.player_view);
        // Attaches the player held by the shared AudioPlayerManager to this screen's PlayerView,
        // so a new instance of the screen shows the player that is already running.
        simpleExoPlayerView.setPlayer(AudioPlayerManager.getSharedInstance(this).getPlayerView().getPlayer());
        progressBar=findViewById(R.id.progress);
        recyclerView=findViewById(R.id.recycler_view);
        play=findViewById(R.id.play);
        pause=findViewById(R.id.pause);
        title=findViewById(R.id.title);
        progressBar=findViewById(R.id.progress);
        forWord=findViewById(R.id.forword);
        backWord=findViewById(R.id.backword);
        fm_Name=findViewById(R.id.fm_name);
        bookmark=findViewById(R.id.bookmark);
        unBookmark=findViewById(R.id.unbookmark);
        station=findViewById(R.id.station);
    }
}
