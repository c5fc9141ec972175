/*
 * Shows live channels as a grid of tiles whose stream values come from Firebase Remote Config.
 * When the view is created, the fragment logs an analytics event and checks connectivity. If a
 * network is connected, it fetches and activates the remote config. Only a successful fetch
 * reaches displayVersionMessage, which copies config values into the public static fields, builds
 * the tile list from them and attaches a three-column adapter. Tapping a tile pauses the shared
 * audio player. It then either shows a store-update dialog, when the remote update flag is set, or
 * passes the tile's stream to LiveYoutube. The static fields are shared state, so fill_with_data
 * sees whatever they hold at the moment it runs, which is "" until the first successful fetch.
 */
package com.alraro.bengalinews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

public class Live extends Fragment {

    /**
     * Each per-channel value starts as "" and is overwritten by displayVersionMessage. Because the
     * fields are static, they keep their values across fragment instances and can be read from
     * anywhere in the app.
     */
    public static String Abn="";
    public static String News18="";
    public static String Zee_24="";
    public static String Kolkatta="";
    public static String Express_news="";
    public static String R_plus="";
    public static String Bangala_time="";
    public static String Din_raat="";
    public static String Akn_cd="";
    public static String High_news="";
    public static String Tara_news="";
    public static String Somoy_tv="";
    public static String Jamuna="";
    public static String Atn_news="";
    public static String FM_bengali="";
    public static String DD_news="";
    public static String Sadhana="";
    public static String Etv_bharath="";
    public static String Prime_tv="";
    public static String Sky_news="";
    public static String Globe_tv="";
    public static String Bangala_Sakthi="";
    public static String Sristri="";
    public static String Sristri_plus="";
    public static String Shine_TV="";
    public static String Youtube_Embedded="";
    public static String News_time_bangla="";
    public static String TV9_Bangala="";
    public static String Republic_Bangala="";
    public static String Ctvn_Akd_Plus="";
    public static String Vanguard="";
    public static String Hindi_Live_News="";
    /**
     * Assigned in onCreateView only when an activity is attached, and reused by the tile click
     * handler to log one event per channel.
     */
    public FirebaseAnalytics mfirebase;
    /**
     * Read from the remote boolean key "Update_app". While it is true, every tile tap shows the
     * update dialog instead of starting playback.
     */
    public static boolean AppUpdate;
    /**
     * Appended as the id parameter of the store details URL built in the update dialog.
     */
    public static String Package_URL="";

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    long time;
    String file =  "/secure/live/thanthitv3/playlist.m3u8";


    ProgressBar progressBar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        View view = inflater.inflate(R.layout.live, container, false);
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            mfirebase = FirebaseAnalytics.getInstance(getActivity());
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Live");
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Live");
            bundle.putString(FirebaseAnalytics.Param.VALUE, "Live");
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Live");
            // Logs an event named "Live", with the same text in four of its parameters and "3" as
            // the item id.
            mfirebase.logEvent("Live", bundle);
        }

                // Both views are looked up before firebase() runs, because the asynchronous
                // callback later hides progressBar and fills recyclerView.
                recyclerView = view.findViewById(R.id.recycler_view);
        progressBar=view.findViewById(R.id.progress);
        // Tints the indeterminate spinner with the app's progress colour. The spinner stays
        // visible until a fetch succeeds.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        // Starts the config fetch. The grid stays empty until the fetch callback runs, and never
        // fills if there is no connection or the fetch fails.
        firebase();
        Log.e("viewpager","welcome viewpager");
        Runtime.getRuntime().gc();
        // Replaces the current thread's StrictMode policy with one that permits every operation,
        // so no thread-policy violation is detected on this thread afterwards.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        return view;
    }
    /**
     * One tile: a drawable resource for the image, the caption shown under it, and the stream
     * value handed to the player screen.
     */
    public static class Data{
        public int imageId;
        public String txt;
        public String stream;

        Data(int imageId,String txt,String stream)
        {
            this.imageId=imageId;
            this.txt=txt;
            this.stream=stream;
        }
    }

    /**
     * Builds the 28 tiles in a fixed order, and that order is the adapter position also passed on
     * as "position". Each entry takes its stream from a static field at call time, so this must
     * run after displayVersionMessage has assigned the fields. Called earlier, every stream would
     * be "".
     */
    public  List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();
        data.add(new Data(R.drawable.abp_news,"ABP Ananda",Abn));
        data.add(new Data(R.drawable.news18_bangla,"News18 Bangala",News18));
        data.add(new Data(R.drawable.zee_twenty,"Zee 24 Ghanta",Zee_24));
        data.add(new Data(R.drawable.kolkatta_tv,"Kolkata TV",Kolkatta));
        data.add(new Data(R.drawable.express_news,"Express News",Express_news));
        data.add(new Data(R.drawable.r_plus,"R Plus",R_plus));
        data.add(new Data(R.drawable.bangala_time,"Bangala Time",Bangala_time));
        data.add(new Data(R.drawable.din_raat,"Din Raat",Din_raat));
        data.add(new Data(R.drawable.akd_cn,"AKN CN",Akn_cd));
        data.add(new Data(R.drawable.shine_tv,"Shine TV",Shine_TV));
        data.add(new Data(R.drawable.tvnine_bangala,"TV9Bangla",TV9_Bangala));
        data.add(new Data(R.drawable.republic_bangala,"Republic Bangla",Republic_Bangala));
        data.add(new Data(R.drawable.ctvn_akd_plus,"CTVN AKD PLUS",Ctvn_Akd_Plus));
        data.add(new Data(R.drawable.news_time_bangala,"News Time Bangala",News_time_bangla));
        data.add(new Data(R.drawable.vanguard,"Vanguard",Vanguard));
        data.add(new Data(R.drawable.high_news,"High News",High_news));
        data.add(new Data(R.drawable.tara_news,"Tara News",Tara_news));
        data.add(new Data(R.drawable.somoy_news,"Somoy_tv",Somoy_tv));
        data.add(new Data(R.drawable.atn_bangla,"ATN News",Atn_news));
        data.add(new Data(R.drawable.jamuna_tv,"Jamuna TV",Jamuna));
        data.add(new Data(R.drawable.dd_news,"DD News",DD_news));
        data.add(new Data(R.drawable.sadhana_tv,"Sadhna News",Sadhana));
        data.add(new Data(R.drawable.prime_news,"Prime TV",Prime_tv));
        data.add(new Data(R.drawable.sky_news,"Sky News",Sky_news));
        data.add(new Data(R.drawable.global_tv,"Globe TV",Globe_tv));
        data.add(new Data(R.drawable.bangala_sakthi,"Bangla Bhakti",Bangala_Sakthi));
        data.add(new Data(R.drawable.sristri,"Sristi TV",Sristri));
        data.add(new Data(R.drawable.sristri_plus,"Sristi Plus",Sristri_plus));

        return data;
    }

    /**
     * A minimum fetch interval of 0 lets each fetchAndActivate go to the server instead of reusing
     * a recent fetch. The in-app defaults from remote_config_defaults supply values for keys the
     * server does not return. Neither asynchronous setter is awaited before the fetch starts.
     */
    private void firebase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Fetches only when the active network reports connected. Otherwise the code shows a toast
        // and returns, leaving the spinner showing and the grid empty.
        if (getActivity() != null) {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (cm != null) {
                networkInfo = cm.getActiveNetworkInfo();
            }
            if (networkInfo != null && networkInfo.isConnected()) {
                getcurrentstoreversion();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Binding the listener to the activity means the callback is dropped if that activity stops
     * before the task completes. A failed task is ignored, so only a successful fetch fills the
     * grid.
     */
    private void getcurrentstoreversion() {
        try {
            if (getActivity() != null) {
                mFirebaseRemoteConfig.fetchAndActivate()
                        .addOnCompleteListener(getActivity(), new OnCompleteListener<Boolean>() {
                            @Override
                            public void onComplete(Task<Boolean> task) {
                                if (task.isSuccessful()) {
                                    displayVersionMessage();
                                }
                            }
                        });
            }
        }catch (Exception e){

        }
    }

    /**
     * Remote Config keys, read in displayVersionMessage. Each key maps onto the static field with
     * the matching name; four channels are read using string literals equal to their constants.
     */
    private static final String VERSION = "Version";
    private static final String ABP = "ABP";
    private static final String ZEE_24 = "Zee_24";
    private static final String KOLKATTA_TV = "Kolkatta";
    private static final String EXPRESS_NEWS = "express_news";
    private static final String R_PLUS = "R_Plus";
    private static final String BANGALA_TIME = "Bangala_time";
    private static final String DIN_RAAT = "Din_Raat";
    public static final String AKN_CD = "AKD_CN";
    public static final String packageApp = "Package";
    public static final String SHINE_TV = "shine_tv";
    private static final String NEWS18_BANGALA = "News18";
    private static final String HIGH_NEWS = "High_News";
    private static final String TARA_NEWS = "Tara_News";
    private static final String SOMOY_TV = "Somoy_Tv";
    private static final String JAMUNA = "Jamuna_Tv";
    private static final String JAMUNA_TV = "Jamuna_Tv";
    public static final String FM_BENGALI = "fm_Bengali";
    private static final String HINDI_NEWS_PAPER="hindi_newspaper";
    private static final String ATN_NEWS = "ATN_News";
    private static final String DD_NEWS = "DD_news";
    private static final String SADHANA = "sadhana_news";
    private static final String ETV_BHARATH = "etv_bharath";
    private static final String PRIME_TV = "prime_tv";
    private static final String SKY_NEWS = "sky_news";
    public static final  String GLOBE_TV = "globe_tv";
    public static final  String BANGALA_SAKTHI = "bangala_sakthi";
    public static final String SRISTRI= "Sristri";
    public static final String SRISTRI_PLUS= "Sristri_plus";
    public static final String NEWS_TIME_BANGLA= "news_time_bangla";
    private static final  String youtube_embedded = "youtube_embedded";
    private static final String UpdateApp ="Update_app";
    private static final String HINDI_LIVE_NEWS ="hindi_news_live";
    private static final String TV9_BANGLA = "tv9_bangala";
    private static final String REPUBLIC_BANGALA = "republic_bangala";
    private static final String CTVN_AKD_PLUS = "ctvn_akd_plus";
    private static final String VANGUARD = "vanguard";
    /**
     * Runs on the main thread from the fetch callback. It hides the spinner, then copies every
     * config value into the static fields. Only after that does it build the list, because
     * fill_with_data reads those fields. Any exception stops it silently, and the grid then stays
     * empty.
     */
    private void displayVersionMessage() {
        try {
            // The version string is only written to the log at the end.
            String version = mFirebaseRemoteConfig.getString(VERSION);
            progressBar.setVisibility(View.GONE);

                 Abn= mFirebaseRemoteConfig.getString(ABP);
                 News18= mFirebaseRemoteConfig.getString(NEWS18_BANGALA);
                 Express_news= mFirebaseRemoteConfig.getString(EXPRESS_NEWS);
                 Kolkatta= mFirebaseRemoteConfig.getString(KOLKATTA_TV);
                 R_plus= mFirebaseRemoteConfig.getString(R_PLUS);
                 Bangala_time= mFirebaseRemoteConfig.getString(BANGALA_TIME);
                 Din_raat= mFirebaseRemoteConfig.getString(DIN_RAAT);
                 Akn_cd= mFirebaseRemoteConfig.getString(AKN_CD);
                 High_news= mFirebaseRemoteConfig.getString(HIGH_NEWS);
                 Tara_news= mFirebaseRemoteConfig.getString(TARA_NEWS);
                 Somoy_tv= mFirebaseRemoteConfig.getString(SOMOY_TV);
                 Jamuna= mFirebaseRemoteConfig.getString(JAMUNA);
                 Atn_news= mFirebaseRemoteConfig.getString(ATN_NEWS);
                 FM_bengali= mFirebaseRemoteConfig.getString(FM_BENGALI);
                 DD_news= mFirebaseRemoteConfig.getString(DD_NEWS);
                 Sadhana= mFirebaseRemoteConfig.getString(SADHANA);
                 Etv_bharath= mFirebaseRemoteConfig.getString(ETV_BHARATH);
                 Prime_tv= mFirebaseRemoteConfig.getString(PRIME_TV);
                 Sky_news= mFirebaseRemoteConfig.getString(SKY_NEWS);
                 Shine_TV= mFirebaseRemoteConfig.getString(SHINE_TV);
                 Globe_tv= mFirebaseRemoteConfig.getString(GLOBE_TV);
                 Bangala_Sakthi= mFirebaseRemoteConfig.getString(BANGALA_SAKTHI);
                 Sristri= mFirebaseRemoteConfig.getString(SRISTRI);
                 Sristri_plus= mFirebaseRemoteConfig.getString(SRISTRI_PLUS);
                 News_time_bangla= mFirebaseRemoteConfig.getString(NEWS_TIME_BANGLA);
                Youtube_Embedded=mFirebaseRemoteConfig.getString(youtube_embedded);
                Zee_24=mFirebaseRemoteConfig.getString(ZEE_24);
                 TV9_Bangala=mFirebaseRemoteConfig.getString("tv9_bangala");
                 Republic_Bangala=mFirebaseRemoteConfig.getString("republic_bangala");
                 Ctvn_Akd_Plus=mFirebaseRemoteConfig.getString("ctvn_akd_plus");
                 Vanguard=mFirebaseRemoteConfig.getString("vanguard");
                 Hindi_Live_News= mFirebaseRemoteConfig.getString(HINDI_LIVE_NEWS);
                // Stores the newspaper value on Constant for code outside this fragment.
                Constant.HINDI_NEWS_PAPER= mFirebaseRemoteConfig.getString(HINDI_NEWS_PAPER);
            // getBoolean parses the key's string value and gives false when the key has neither a
            // fetched nor a default value.
            AppUpdate= mFirebaseRemoteConfig.getBoolean(UpdateApp);
            Package_URL= mFirebaseRemoteConfig.getString(packageApp);
            List<Data> data = fill_with_data();
            // A vertical grid with 3 columns. For example, the 28 tiles fill 9 full rows plus a
            // tenth row holding a single tile.
            layoutManager = new GridLayoutManager(getActivity(),3, RecyclerView.VERTICAL,false);

            recyclerView.setLayoutManager(layoutManager);
              // Each successful fetch creates a new adapter over a freshly built list and replaces
              // the previous one.
              horizontalAdapter = new HorizontalAdapter(data,getActivity());
            recyclerView.setAdapter(horizontalAdapter);
            Log.e("onlineversion", version);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * An inner, non-static class, so its click handler can use the fragment's getActivity,
     * startActivity and mfirebase.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder>
    {
        List<Data> horizontalList;
        Context context;

        HorizontalAdapter(List<Data> horizontalList,Context context)
        {
            this.horizontalList=horizontalList;
            this.context=context;

        }



        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.vertical_menu, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position)
        {
            // Binds the tile's drawable and caption from the list entry at this position.
            myViewHolder.imageView.setImageResource(horizontalList.get(position).imageId);
            myViewHolder.txtview.setText(horizontalList.get(position).txt);

            // Only the image is clickable; tapping the caption does nothing.
            myViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Pauses audio before either branch, whether the tap leads to the dialog or to
                    // the player screen.
                    stopNotification();
                    if (getActivity() != null) {
                        if (AppUpdate) {

                            AlertDialog mDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("Download New App in Play Store New App Available")
                                    .setMessage("New Version Available on PlayStore Please Update")
                                    .setPositiveButton("YES! Install New App", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            // For example, a Package_URL of "a.b" gives
                                            // ".../details?id=a.b". An empty value gives a URL
                                            // that ends in "id=".
                                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + Package_URL);
                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                            // NO_HISTORY keeps the store screen out of the back
                                            // stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it
                                            // as a separate task.
                                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                            try {
                                                startActivity(goToMarket);
                                            } catch (ActivityNotFoundException e) {
                                                // The retry uses the same URI without the flags. Its
                                                // own ActivityNotFoundException is not caught here.
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=" + Package_URL)));
                                            }
                                        }
                                    })
                                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            mDialog.show();
                            // Dialog buttons exist only once show() has been called, so the colour
                            // must be applied after it.
                            mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
                            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
                        } else {
                            stopNotification();
                        // The stream and position go into Constant before the activity starts,
                        // alongside the same values sent as extras.
                        Constant.Stream_url = horizontalList.get(position).stream;
                        Constant.position = position;
                            Log.e("youtube", String.valueOf(Constant.stopyoutube));
                        Intent intent = new Intent(getActivity(), LiveYoutube.class);
                        intent.putExtra("title", horizontalList.get(position).txt);
                        intent.putExtra("video", horizontalList.get(position).stream);
                        // The extras are keyed "title", "video" and "position", where position is
                        // the tile's index in the list.
                        intent.putExtra("position", position);

                         startActivity(intent);
                        if (getActivity() != null) {
                            // overridePendingTransition applies only when it directly follows
                            // startActivity, which is why it comes right after that call.
                            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.slide_up_hold);
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, horizontalList.get(position).txt);
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, horizontalList.get(position).txt);
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, horizontalList.get(position).txt);
                            bundle.putString(FirebaseAnalytics.Param.VALUE, horizontalList.get(position).txt);
                            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, horizontalList.get(position).txt);
                            // The event is named after the tile caption, and the caption also
                            // fills every parameter.
                            mfirebase.logEvent(horizontalList.get(position).txt, bundle);
                            Constant.position = position;
                            Log.e("youtube", String.valueOf(Constant.stopyoutube));

                        }
                        }
                    }


                }
            });
        }

        @Override
        public int getItemCount()
        {
            // Each time RecyclerView asks for the count, the size is also written into
            // Constant.LiveArray, which here is always the 28 built tiles.
            Constant.LiveArray=horizontalList.size();
            return horizontalList.size();
        }

        /**
         * Caches the image and caption views from the vertical_menu layout so binding does not
         * look them up again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imageView;
            TextView txtview;

            MyViewHolder(@NonNull View itemView)
            {
                super(itemView);
                imageView=itemView.findViewById(R.id.imageview);
                txtview=itemView.findViewById(R.id.txtview);
            }
        }

    }
    HorizontalAdapter horizontalAdapter;

    /**
     * Flips to true the first time the fragment is reported visible, and never flips back.
     */
    private boolean isFragmentLoaded = false;

    /**
     * After the first visible report, later calls only pass the hint through to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isFragmentLoaded)
        {

            if (isVisibleToUser) {
                isFragmentLoaded = true;

            }

        }


    }
    /**
     * Pauses the shared AudioPlayerManager instance obtained with the fragment's activity. It is
     * called before any tile action opens a new screen.
     */
    public void stopNotification() {
        AudioPlayerManager.getSharedInstance(getActivity()).pausePlayer();
    }
}
