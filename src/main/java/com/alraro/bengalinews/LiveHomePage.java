/*
 * Downloads a JSON array of home-page items on a background thread and shows their images and
 * titles in a vertical list. Each array element must carry four string fields, which are copied
 * into a map. The parsed list then replaces Constant.Home on the UI thread, and a new Music
 * adapter is attached. Music keeps no data of its own and reads Constant.Home for both its count
 * and its rows, so the list it shows depends on that shared list having just been replaced. The
 * spinner is hidden on success and on any error, but stays if the response is null or empty.
 */
package com.alraro.bengalinews;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveHomePage extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.live_home_page, container, false);
        // The views are bound before home() starts, because both the success and the error paths
        // of the background thread use them.
        recyclerView=view.findViewById(R.id.recycler_view_live);
        progressBar=view.findViewById(R.id.home_progress);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        // Requests the feed from a fixed URL as soon as the view is created.
        home("https://feed-host.example/firstpage.php");
        return view;
    }
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced by a new instance on every successful load.
     */
    Music mAdapter;
    ProgressBar progressBar;

    private void home(final String URL) {
        // The network call and parsing run on a background thread, into a list of its own.
        // Constant.Home, which the Music adapter reads directly, is only replaced on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Its IOException is caught by the inner handler, and any other exception by
                    // the outer one.
                    final WebClient client = new WebClient();

                    try {
                        String jsonString = client.doGetReq(URL);
                        // A null response, or an array with no elements, leaves everything
                        // untouched and the spinner still visible.
                        if (jsonString != null) {
                            // Malformed JSON throws JSONException, which reaches the outer catch.
                            JSONArray feed = new JSONArray(jsonString);
                            if (feed.length() > 0) {
                                final ArrayList<HashMap<String, String>> entries = new ArrayList<>();
                                for (int i = 0; i < feed.length(); i++) {
                                    JSONObject jsonObject = feed.getJSONObject(i);


                                    // getString throws if any of these keys is missing. The outer
                                    // catch then aborts parsing, hides the spinner and sets no
                                    // adapter.
                                    String title = jsonObject.getString("title");
                                    String image = jsonObject.getString("image");
                                    String shortdesc = jsonObject.getString("shortdesc");
                                    String rating = jsonObject.getString("rating");

                                    // The map keys repeat the JSON field names; Music reads only
                                    // "image" and "title".
                                    HashMap<String, String> entry = new HashMap<>();
                                    entry.put("title", title);
                                    entry.put("image", image);
                                    entry.put("shortdesc",shortdesc);
                                    entry.put("rating", rating);
                                    entries.add(entry);
                                }
                                // The fragment may be detached by the time the download ends; then
                                // nothing is shown.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            // Clearing before adding leaves Constant.Home holding
                                            // exactly this download's entries.
                                            Constant.Home.clear();
                                            Constant.Home.addAll(entries);
                                            progressBar.setVisibility(View.GONE);
                                            // A new adapter and layout manager are created on each
                                            // load, with the fragment's activity as context.
                                            mAdapter = new Music();
                                            layoutManager = new LinearLayoutManager(getActivity());
                                            recyclerView.setLayoutManager(layoutManager);
                                            recyclerView.setAdapter(mAdapter);

                                        }
                                    });
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // post queues the call on the view's UI thread, because the view must not
                        // be changed from this background thread.
                        progressBar.post(() -> progressBar.setVisibility(View.GONE));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.post(() -> progressBar.setVisibility(View.GONE));
                }

            }
        }).start();


    }
/**
 * An inner class of the fragment, so getActivity here refers to the hosting fragment's activity.
 * Row count and content come from Constant.Home.
 */
class Music extends RecyclerView.Adapter<Music.ViewHolder>
{


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_home_page_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Glide ties the image request to the activity's lifecycle and loads the "image" string
        // into the row's ImageView.
        Glide.with(getActivity()).load(Constant.Home.get(position).get("image")).into(holder.imageView);
        holder.textView.setText(Constant.Home.get(position).get("title"));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows Constant.Home, which is 0 before the first load succeeds.
        return Constant.Home.size();
    }



        /**
         * Holds the row's image and title views, looked up once when the row is inflated.
         */
        class ViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imageView;

            TextView textView;

            private ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_home);
                textView = itemView.findViewById(R.id.title_home);
            }

        }
}

}
