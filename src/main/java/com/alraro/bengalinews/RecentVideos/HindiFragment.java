/*
 * Shows Hindi news channels in a three-column grid whose entries come from the shared static list
 * Constant.HindiNews, filling that list from JSON text on a background thread when it is empty.
 * onCreateView sets up the Music adapter straight away if the list already has entries, and
 * otherwise calls streamURL. streamURL clears the list, parses Live.Hindi_Live_News, stores
 * version settings in TVHelper and a key in Constant, appends one map per channel, then sets the
 * adapter on the UI thread. Tapping a tile pauses the shared audio player, records the live
 * address and index in Constant, maps the channel title to a video listing page and opens
 * VideoWebviewActivity with that page as the "video" extra.
 */
package com.alraro.bengalinews.RecentVideos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinews.AudioPlayerManager;
import com.alraro.bengalinews.Constant;
import com.alraro.bengalinews.Live;
import com.alraro.bengalinews.R;
import com.alraro.bengalinews.TVHelper;
import com.alraro.bengalinews.VideoWebviewActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HindiFragment extends Fragment {
    private FirebaseAnalytics mfirebase;
    private RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the page picked by the latest tap; the click handler sets it in the switch and then
     * reads it into the intent.
     */
    String videoURL;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.recent_videos_hindi, container, false);
        recyclerView = view.findViewById(R.id.recent_recycler_view);
        // Because Constant.HindiNews is static, a list filled by an earlier view is reused here
        // without parsing again.
        if (Constant.HindiNews.size() > 0) {
            layoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new Music();
            recyclerView.setAdapter(adapter);
        } else {
            // When the list is empty and the device is offline, streamURL returns without doing
            // anything, so this view keeps a grid with no adapter and shows no tiles.
            streamURL(Live.Hindi_Live_News);
        }
        return view;
    }


    /**
     * Returns without action when the fragment is detached or there is no connected active
     * network; otherwise it starts the parse on a new thread and returns at once.
     */
    private void streamURL(String Url) {
        if (getActivity() != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = null;
            if (cm != null) {
                activeNetwork = cm.getActiveNetworkInfo();
            }
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                // Clearing before parsing keeps a second parse from appending entries after those
                // of an earlier one; it runs on the calling thread before the worker starts.
                Constant.HindiNews.clear();
                // The parse runs on a plain background thread, and only the adapter setup below
                // goes back to the main thread.
                new Thread(() -> {
                    try {
                        // Expects an object with a "version" object holding updateApplication,
                        // forceUpdate, version, package and key, and a "Livedetails" array whose
                        // items hold name, video, img and live; a missing key or wrong type throws
                        // JSONException.
                        JSONObject jsonObject = new JSONObject(Live.Hindi_Live_News);
                        JSONObject versionInfo = jsonObject.getJSONObject("version");
                        TVHelper.getSharedInstance().setAppUpdate(versionInfo.getBoolean("updateApplication"));
                        TVHelper.getSharedInstance().setForceUpdate(versionInfo.getBoolean("forceUpdate"));
                        TVHelper.getSharedInstance().setVersion(versionInfo.getString("version"));
                        TVHelper.getSharedInstance().setPackagename(versionInfo.getString("package"));
                        Constant.developer_key = versionInfo.getString("key");
                        JSONArray liveDetails = jsonObject.getJSONArray("Livedetails");

                        if (liveDetails.length() > 0) {
                            for (int a = 0; a < liveDetails.length(); a++) {
                                JSONObject object = liveDetails.getJSONObject(a);
                                // Two keys are renamed on the way in, name to "title" and img to
                                // "image", while video and live keep their names; bind and click
                                // read these map keys.
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("title", object.getString("name"));
                                hashMap.put("video", object.getString("video"));
                                hashMap.put("image", object.getString("img"));
                                hashMap.put("live", object.getString("live"));
                                Constant.HindiNews.add(hashMap);
                            }
                        }
                    } catch (JSONException e) {
                        // The exception ends the loop at the failing entry, but entries added
                        // before it stay and the adapter is still set below. For example, if the
                        // third item lacks "img", the grid shows only the first two channels; if
                        // the "version" block fails, the grid shows none.
                        e.printStackTrace();
                    }
                    // Checks again because the fragment may have been detached while parsing; if
                    // so, no adapter is set.
                    if (getActivity() != null) {
                        // Views may only be changed on the main thread, so the layout manager and
                        // adapter are set through runOnUiThread.
                        getActivity().runOnUiThread(() -> {
                            layoutManager = new GridLayoutManager(getActivity(), 3);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new Music();
                            recyclerView.setAdapter(adapter);
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Called first in each tile's click handler so audio stops before the video page opens.
     */
    public void stopNotification() {
        AudioPlayerManager.getSharedInstance(getActivity()).pausePlayer();

    }

    /**
     * Reads Constant.HindiNews directly rather than a copy, so the item count and every binding
     * follow the current contents of the shared list.
     */
    class Music extends RecyclerView.Adapter<Music.ViewHolder> {


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vertical_menu, viewGroup, false);
            return new ViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
            // Glide.with needs a live activity; when the fragment is detached, binding is skipped
            // and the holder keeps whatever image, text and listener it had before.
            if (getActivity() != null) {

                // Loads the "image" address asynchronously, showing the waterfall drawable until
                // the picture arrives or if loading fails.
                Glide.with(getActivity())
                        .load(Constant.HindiNews.get(i).get("image"))
                        .placeholder(R.drawable.waterfall)
                        .into(viewHolder.imageView);
                viewHolder.textView.setText((Constant.HindiNews.get(i).get("title")));
                // The lambda captures the bind-time index i and uses it for every lookup in the
                // list when tapped.
                viewHolder.imageView.setOnClickListener(view -> {
                    stopNotification();
                    // Constant.Stream_url receives the "live" address, but the intent below
                    // carries the page picked by the switch, not this address.
                    Constant.Stream_url = Constant.HindiNews.get(i).get("live");
                    Constant.position = i;
                    Log.e("youtube", String.valueOf(Constant.stopyoutube));
                    String title = "";
                    // A missing or empty title leaves it as "", which falls through to the
                    // default page.
                    if (Constant.HindiNews != null && Constant.HindiNews.size() > 0 && !TextUtils.isEmpty(Constant.HindiNews.get(i).get("title"))) {
                        title = Constant.HindiNews.get(i).get("title");

                    }

                    // Map the channel title to its YouTube videos page
                    switch (title) {
                        // A String switch compares with equals, so a title must match exactly,
                        // case and spaces included; for example "Aaj Tak" matches, while "AAJ TAK"
                        // goes to the default branch.
                        case "ABP NEWS":
                            videoURL = "https://m.youtube.com/c/abpnews/videos";
                            break;
                        case "NDTV India":
                            videoURL = "https://m.youtube.com/user/ndtvindia/videos";
                            break;



                        // These three titles fall through to one shared page.
                        case "India News":
                        case "India News UP":
                        case "India News MP":
                            videoURL = "https://m.youtube.com/c/IndiaNewsUPUttarakhandlive/videos";
                            break;



                        case "India News Rajastan":
                            videoURL = "https://m.youtube.com/c/IndiaNewsRajasthan/videos";
                            break;



                        case "India News Haryana":
                            videoURL = "https://m.youtube.com/c/Indianewsharyana/videos";
                            break;



                        case "IndiaTV":
                            videoURL = "https://m.youtube.com/c/IndiaTV/videos";
                            break;


                        case "Aaj Tak":
                            videoURL = "https://m.youtube.com/c/aajtak/videos";
                            break;



                        case "News18 India":
                            videoURL = "https://m.youtube.com/c/news18India/videos";
                            break;
                        case "News 1 India":
                            videoURL = "https://m.youtube.com/c/News1India/videos";
                            break;
                        case "TNI Awaaz":
                            videoURL = "https://m.youtube.com/channel/UC6T8PoastniNKUeyaLFDJww/videos";
                            break;
                        case "Sudarshan News":
                            videoURL = "https://m.youtube.com/c/SudarshanNewsTV/videos";
                            break;
                        case "Tez":
                            videoURL = "https://m.youtube.com/c/TezOfficial/videos";
                            break;
                        case "Taaza TV":
                            videoURL = "https://m.youtube.com/user/taazatv/videos";
                            break;



                        case "News24":
                            videoURL = "https://m.youtube.com/c/News24youtube/videos";
                            break;
                        case "VIP News":
                            videoURL = "https://m.youtube.com/c/VIPNewslive/videos";
                            break;
                        case "Jan TV":
                            videoURL = "https://m.youtube.com/c/JANTVindia/videos";
                            break;
                        case "First India News":
                            videoURL = "https://m.youtube.com/c/Firstindianews/videos";
                            break;



                        case "Samay Bihar":
                            videoURL = "https://m.youtube.com/c/SAHARABIHARJHARKHANDNEWSNETWORK/videos";
                            break;



                        case "Kashish News":
                            videoURL = "https://m.youtube.com/channel/UCBdxSSyIlnwo3Aj5O0c6RWQ/videos";
                            break;
                        case "Samay National":
                            videoURL = "https://m.youtube.com/c/SAMAYNATIONAL/videos";
                            break;



                        case "Khabrain AbhiTak":
                            videoURL = "https://m.youtube.com/c/KhabrainAbhiTakTv/videos";
                            break;
                        case "Pluse 24 News":
                            videoURL = "https://m.youtube.com/c/PULSE24NEWS/videos";
                            break;
                        case "Bharath Samachar":
                            videoURL = "https://m.youtube.com/channel/UC8Xb-hkR53QVN4GlUHi1iZg/videos";
                            break;
                        case "Hindi Khabar":
                            videoURL = "https://m.youtube.com/c/HindiKhabarTV/videos";
                            break;


                        case "Prime News":
                            videoURL = "https://m.youtube.com/c/PrimeNewsLiveTv/videos";
                            break;
                        case "Patrika":
                            videoURL = "https://m.youtube.com/c/RajasthanPatrikaTV/videos";
                            break;
                        case "Rajya Sabha TV":
                            videoURL = "https://m.youtube.com/c/rajyasabhatv/videos";
                            break;
                        case "Lok Sabha TV":
                            videoURL = "https://m.youtube.com/channel/UCrXvTLS-1ye7MmZhsi_cpOQ/videos";
                            break;




                        case "CNBC Awaaz":
                            videoURL = "https://m.youtube.com/c/cnbcawaaz/videos";
                            break;


                        case "Republic World":
                            videoURL = "https://m.youtube.com/c/RepublicTVBharat/videos";
                            break;

                        case "DD News":
                            videoURL = "https://m.youtube.com/c/ddnews/videos";
                            break;
                        case "TV9 Bharatvarsh":
                            videoURL = "https://m.youtube.com/c/TV9Bharatvarsh/videos";
                            break;
                        case "NewsX":
                            videoURL = "https://m.youtube.com/c/newsxlive/videos";
                            break;
                        case "Samachar Today":
                            videoURL = "https://m.youtube.com/c/aajtak/videos";
                            break;
                        case "K News":
                            videoURL = "https://m.youtube.com/user/Knews24x7/videos";
                            break;
                        case "TotalTv":
                            videoURL = "https://m.youtube.com/channel/UCx0k4v6bbID9NkTDVy8cKdw/videos";
                            break;
                        case "Lokmanch News":
                            videoURL = "https://m.youtube.com/c/LokmanchNEWS/videos";
                            break;
                        case "News Indian 24X7":
                            videoURL = "https://m.youtube.com/c/NewsIndiaNims/videos";
                            break;
                        case "News Nation":
                            videoURL = "https://m.youtube.com/c/NewsNationTV/videos";
                            break;
                        case "Samay Rajastan":
                            videoURL = "https://m.youtube.com/channel/UCJYBaZ1zAIbNeWU63MKkfcQ/videos";
                            break;
                        case "IBC24":
                            videoURL = "https://m.youtube.com/c/IBC24InNews/videos";
                            break;
                        case "Amar Ujala":
                            videoURL = "https://m.youtube.com/c/amarujala/videos";
                            break;


                        case "India Gujarat":
                            videoURL = "https://m.youtube.com/c/IndiaNewsGujarat/videos";
                            break;
                        case "DD Kisan":
                            videoURL = "https://m.youtube.com/c/DDKisan/videos";
                            break;
                        case "Janata Tv":
                            videoURL = "https://m.youtube.com/c/jantatvnews/videos";
                            break;
                        case "India Punjab":
                            videoURL = "https://m.youtube.com/c/IndiaNewsPunjabLive/videos";
                            break;
                        case "Samay UP":
                            videoURL = "https://m.youtube.com/channel/UCey3QklyOCutyP8moOIlCgg";
                            break;
                        // Any title not listed here, including the empty string, gets the same
                        // page as the "ABP NEWS" case.
                        default:
                            videoURL = "https://m.youtube.com/c/abpnews/videos";
                            break;
                    }
                    AudioPlayerManager.getSharedInstance(getActivity()).pausePlayer();
                    Intent intent = new Intent(getActivity(), VideoWebviewActivity.class);
                    // Uses the "video" key, the same one BengaliFragment puts its chosen page
                    // under.
                    intent.putExtra("video", videoURL);
                    startActivity(intent);
                });
            }
        }

        @Override
        public int getItemCount() {
            // The tile count is the current size of the shared list, so it changes whenever
            // streamURL clears and refills that list.
            return Constant.HindiNews.size();
        }

        /**
         * Caches the logo and label views so each bind can reach them without searching the tile
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            TextView textView;

            private ViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.imageview);
                textView = view.findViewById(R.id.txtview);
            }
        }
    }

}
