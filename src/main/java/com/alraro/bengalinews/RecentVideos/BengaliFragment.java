/*
 * Shows a fixed grid of Bengali news channels, three tiles per row, each tile a logo and a name;
 * tapping a logo either asks the user to update the app or opens that channel's video listing
 * page. onCreateView builds the list once through fill_with_data and hands it to
 * HorizontalAdapter, which binds each Data entry to a tile inflated from vertical_menu. The click
 * path reads the shared flag Live.AppUpdate first. Only when that flag is false does it write the
 * chosen page and index into static fields of Constant, check connectivity, pause the shared audio
 * player and start VideoWebviewActivity with the page address as the "video" extra.
 */
package com.alraro.bengalinews.RecentVideos;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinews.AudioPlayerManager;
import com.alraro.bengalinews.Constant;
import com.alraro.bengalinews.Live;
import com.alraro.bengalinews.R;
import com.alraro.bengalinews.VideoWebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class BengaliFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    HorizontalAdapter horizontalAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout resource that HindiFragment uses, so both fragments look up the
        // grid by the same recent_recycler_view id.
        final View view = inflater.inflate(R.layout.recent_videos_hindi, container, false);
        // The list is rebuilt from scratch each time the view is created, so every new view starts
        // from the same 19 entries in the same order.
        List<Data> verticalList = fill_with_data();
        recyclerView = view.findViewById(R.id.recent_recycler_view);
        // Three columns: with 19 entries the grid fills six full rows and leaves a single tile on
        // a seventh row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        horizontalAdapter = new HorizontalAdapter(verticalList, getActivity());
        recyclerView.setAdapter(horizontalAdapter);
        return view;
    }

    /**
     * The order of the adds fixes both the tile order and the index later stored in
     * Constant.position on click, so inserting an entry shifts the index of every entry after it.
     * Each Data takes a drawable id, the label shown under the logo, and a mobile YouTube videos
     * page address that becomes the "video" extra.
     */
    public List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();

        data.add(new Data(R.drawable.abp_news, "ABP Ananda", "https://m.youtube.com/c/abpanandatv/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.news18_bangla, "News18 Bangala", "https://m.youtube.com/c/News18Bangla/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.zee_twenty, "Zee 24 Ghanta", "https://m.youtube.com/c/Zee24Ghanta/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.kolkatta_tv, "Kolkata TV", "https://m.youtube.com/c/KOLKATATV/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.express_news, "Express News", "https://m.youtube.com/c/EXPRESSNEWSBENGAL/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.r_plus, "R Plus", "https://m.youtube.com/user/2008Rplusnews/videos?view=2&flow=list&live_view=501"));
        data.add(new Data(R.drawable.din_raat, "Din Raat", "https://m.youtube.com/c/CHANNELDINRAATLIVE/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.akd_cn, "AKN CN", "https://m.youtube.com/c/CalcuttaNewsAKD/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.tvnine_bangala, "TV9Bangla", "https://m.youtube.com/c/TV9BanglaLive/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.republic_bangala, "Republic Bangla", "https://m.youtube.com/channel/UCajVjEHDoVn_AHsunUZz_EQ/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.ctvn_akd_plus, "CTVN AKD PLUS", "https://m.youtube.com/c/CTVNAKDPLUS/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.news_time_bangala, "News Time Bangala", "https://m.youtube.com/c/NewsTimeBangla/videos"));
        data.add(new Data(R.drawable.vanguard, "Vanguard", "https://m.youtube.com/c/NewsVanguard/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.tara_news, "Tara News", "https://m.youtube.com/c/TARANEWSOFFICIAL/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.somoy_news, "Somoy_tv", "https://m.youtube.com/c/SomoytvNetupdate/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.atn_bangla, "ATN News", "https://m.youtube.com/c/ATNNewsLive/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.jamuna_tv, "Jamuna TV", "https://m.youtube.com/c/JamunaTVbd/videos?view=0&flow=list"));
        data.add(new Data(R.drawable.dd_news, "DD News", "https://m.youtube.com/c/DDBanglaNews/videos"));
        data.add(new Data(R.drawable.sky_news, "Sky News", "https://m.youtube.com/c/SkyNews/videos"));


        return data;

    }

    /**
     * An inner, non-static class, so its click handler can call the enclosing fragment's
     * getActivity and startActivity directly.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        List<Data> horizontalList;
        Context context;


        /**
         * Keeps the caller's list reference; getItemCount and binding read that list directly on
         * each call.
         */
        HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;
        }

        /**
         * Caches the tile's two child views so binding does not search the tile's view tree for
         * each position.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView txtview;

            MyViewHolder(View view) {
                super(view);

                imageView = view.findViewById(R.id.imageview);
                txtview = view.findViewById(R.id.txtview);


            }
        }


        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself; passing the
            // parent still lets the tile's layout parameters resolve against it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_menu, parent, false);

            return new MyViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(final HorizontalAdapter.MyViewHolder holder, final int position) {
            holder.imageView.setImageResource(horizontalList.get(position).imageId);
            holder.txtview.setText(horizontalList.get(position).txt);


            // Only the logo gets a listener, so tapping the label does nothing; the lambda
            // captures the position given at bind time.
            holder.imageView.setOnClickListener(view -> {
                // While Live.AppUpdate is true every tap shows the update dialog, and no channel
                // page opens until that flag becomes false.
                if (Live.AppUpdate) {
                    // The dialog needs an activity context; when the fragment is detached the tap
                    // is simply ignored.
                    if (getActivity() != null) {
                        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setTitle("Download New App in Play Store " +
                                        "New App Available")
                                .setMessage("New Version Available on PlayStore Please Update")
                                .setPositiveButton("YES! Install New App", (dialogInterface, i) -> {
                                    // Tries the store app's market: scheme first, with
                                    // Live.Package_URL as the id value.
                                    final Uri uri = Uri.parse("market://details?id=" + Live.Package_URL);
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    // NO_HISTORY keeps the store page off the back stack once the
                                    // user leaves it; NEW_DOCUMENT together with MULTIPLE_TASK
                                    // opens it as its own task.
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        // When no app handles the market: scheme, the same id is
                                        // opened as a web page through a plain ACTION_VIEW intent.
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + Live.Package_URL)));
                                    }
                                }).setNegativeButton("CANCEL", (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                }).create();
                        dialog.show();
                        // AlertDialog creates its buttons during show(), so getButton is only
                        // called after show(); before it the buttons would not exist yet.
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
                    }


                } else {
                    // These static fields are written before the connectivity check, so they
                    // change even when the tap ends with the no-connection toast.
                    Constant.Channel_id = horizontalList.get(position).stream;
                    Log.e("youtube", String.valueOf(Constant.Channel_id));
                    Constant.position = position;
                    ConnectivityManager cm =
                            (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = null;
                    if (cm != null) {
                        activeNetwork = cm.getActiveNetworkInfo();
                    }
                    // Counts as online only when there is an active network that reports itself
                    // connected; a missing ConnectivityManager or no active network both mean
                    // offline.
                    boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

                    if (isConnected) {


                        // Pauses the shared audio player so its sound does not play over the web
                        // video.
                        AudioPlayerManager.getSharedInstance(getActivity()).pausePlayer();
                        Intent intent = new Intent(getActivity(), VideoWebviewActivity.class);
                        // Uses the "video" key, the same one HindiFragment puts its chosen page
                        // under.
                        intent.putExtra("video", horizontalList.get(position).stream);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }

    /**
     * Static nested value holder; its public fields are read directly by the adapter during
     * binding and on click.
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
}
