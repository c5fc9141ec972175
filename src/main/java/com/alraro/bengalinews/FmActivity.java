/*
 * Shows a three-column grid of FM stations built from the JSON in Live.FM_bengali, with a toolbar
 * search box that narrows the grid by station name. onCreate binds the views and calls music().
 * When a network is connected, music() parses the JSON on a worker thread into the shared
 * Constant.Music list and saves the raw text to preferences, then parses it again with Gson on the
 * UI thread to build the FmAdpater. The search listener does nothing until that adapter exists. A
 * static timer banner is visible while Constant.runningTimer is non-empty, and tapping it opens
 * SleepingTimer.
 */
package com.alraro.bengalinews;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FmActivity extends AppCompatActivity {
    /**
     * Kept static so code outside this activity can reach the timer banner; it refers to the views
     * of the most recently created instance, until that one is destroyed.
     */
    public static LinearLayout linearLayout;
    public static TextView live_timer_time;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    ProgressDialog progress;
    /**
     * Stays null until music() builds it on the UI thread, and the search listener checks for
     * that.
     */
    private FmAdpater mAdapter;
    TextView title;
    ProgressBar progressBar;
    private RelativeLayout adInVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_heater);
        adInVisible=findViewById(R.id.ad_load);

        title = findViewById(R.id.title);
        // The same extra is later handed to FmAdpater as the heading title of the list.
        title.setText(getIntent().getStringExtra("title"));

        progressBar = findViewById(R.id.progressBar);

        recyclerView = findViewById(R.id.recycler_view);

        // Sets the enter animation for this screen; onBackPressed sets the matching exit
        // animation.
        overridePendingTransition(R.anim.right, R.anim.right_leave);

        // SRC_IN keeps the spinner drawable's shape and alpha but paints it in R.color.progress.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.progress), PorterDuff.Mode.SRC_IN);
        music(Live.FM_bengali);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title display is turned off, so the visible heading is the title view filled from the
        // intent.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        getSupportActionBar().setTitle("Fm Radio");
        toolbar.setTitle("");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Lifts every StrictMode thread check for the calling thread, so disk or network use on it
        // is not reported.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        live_timer_time = findViewById(R.id.timer_time);
        linearLayout = findViewById(R.id.time_liner);
        // Sets the banner from Constant.runningTimer: any non-empty value shows it, and null or
        // empty hides it.
        if (!TextUtils.isEmpty(Constant.runningTimer)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        linearLayout.setOnClickListener(v -> {
            Intent timerIntent = new Intent(FmActivity.this, SleepingTimer.class);
            startActivity(timerIntent);
        });

    }

    /**
     * Must be called on the UI thread, because it touches progressBar directly before it starts
     * the worker thread.
     */
    private void music(String ids) {
        progressBar.setVisibility(View.VISIBLE);
        // The shared list is emptied even when offline, so FmAdpater's tap handler, which needs a
        // non-empty Constant.Music, does nothing until a load succeeds.
        Constant.Music.clear();

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which leads to the
        // toast branch.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            Thread thread = new Thread(new Runnable() {
                private HashMap<String, String> map;

                public void run() {
                    try {
                        // The raw JSON is kept in the private "Array" file under "arrayList";
                        // apply writes it to disk in the background.
                        Constant.notification_pref = getSharedPreferences("Array", Context.MODE_PRIVATE);

                        if (Constant.notification_pref != null) {
                            Constant.set_notification_permission = Constant.notification_pref.edit();
                            Constant.set_notification_permission.putString("arrayList", Live.FM_bengali);
                            Constant.set_notification_permission.apply();
                        }

                        // Expects a top-level object with an "fm_json" array; text without that
                        // key, or text that is not an object, throws JSONException into the catch
                        // below.
                        JSONObject fmConfig = new JSONObject(Live.FM_bengali);
                        JSONArray jsonArray = fmConfig.getJSONArray("fm_json");
                        String image;
                        int id;
                        // With an empty array, the progress bar is hidden and no adapter is set.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry needs radio_url, an int id, radio_img_url and
                                // radio_name. If one entry lacks a key, the entries read before it
                                // stay in Constant.Music and no adapter is set.
                                JSONObject c = jsonArray.getJSONObject(i);
                                String stream = c.getString("radio_url");
                                id = c.getInt("id");
                                image = c.getString("radio_img_url");
                                String name = c.getString("radio_name");
                                // A fresh map is made for each entry. For an entry with id 7, the
                                // map gets "id" -> "7", along with name, video (the stream URL)
                                // and image.
                                map = new HashMap<String, String>();
                                map.put("name", name);
                                map.put("video", stream);
                                map.put("image", image);
                                map.put("id", String.valueOf(id));
                                Constant.Music.add(map);
                            }
                            // Views may only be touched on the main thread, so the grid is built
                            // there.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    // The grid is driven by this Gson parse of the same JSON, not
                                    // by Constant.Music; FmAdpater only checks that list's size.
                                    FmEntity entity = new Gson().fromJson(Live.FM_bengali, FmEntity.class);
                                    mAdapter = new FmAdpater(entity.getDetails(), FmActivity.this, getIntent().getStringExtra("title"));
                                    // Three columns that scroll vertically: seven stations fill
                                    // rows of 3, 3 and 1.
                                    layoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setAdapter(mAdapter);
                                }

                            });
                        } else {
                            runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                        }
                    } catch (Exception e) {
                        // Any parse or preference failure is logged, and the progress bar stops.
                        e.printStackTrace();
                        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                    }
                }
            });
            thread.start();

        } else {
            // Offline, nothing is loaded, and the grid stays empty until the activity is created
            // again, since music() is only called from onCreate.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(FmActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.animation_leave);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The action_search item must carry an androidx SearchView as its action view, or the cast
        // below throws.
        getMenuInflater().inflate(R.menu.searchview, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        search(searchView);
        return true;
    }

    private void search(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already follows every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // filter recycler view when text is changed
                if (mAdapter != null && mAdapter.getFilter() != null) {
                    if (null != s) {
                        // An empty query passes "", which FmAdpater treats as a request to show
                        // every station.
                        mAdapter.getFilter().filter(TextUtils.isEmpty(s) ? "" : s);
                    }
                }
                // Returning true marks the change as handled; text typed before the adapter exists
                // is dropped, not queued.
                return true;
            }
        });
    }

    class Music extends RecyclerView.Adapter<Music.ViewHolder> implements Filterable {
        @Override
        public Music.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_tv_item, parent, false);
            return new Music.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Music.ViewHolder holder, final int position) {
            Glide.with(getApplicationContext())
                    .load(Constant.Music.get(position).get("image"))
                    .into(holder.imageView);
            holder.textView.setText(Constant.Music.get(position).get("name"));


            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {


                }
            });
        }

        @Override
        public int getItemCount() {
            return Constant.Music.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textView;

            private ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                textView = itemView.findViewById(R.id.txtview);
            }


        }

        @Override
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults oReturn = new FilterResults();
                    oReturn.values = Constant.Music.size();
                    return oReturn;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {


                    notifyDataSetChanged();

                }
            };
        }

    }

    @Override
    protected void onResume() {
        // Checked again on every resume, so the banner matches Constant.runningTimer whenever this
        // screen returns to the front.
        if (!TextUtils.isEmpty(Constant.runningTimer)) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        if(adInVisible!=null) {
            // The ad_load view is hidden and the grid shown on each resume; the null checks cover
            // layouts without these views.
            adInVisible.setVisibility(View.GONE);
        }
        if(recyclerView!=null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is let go, unless a newer FmActivity has already taken it.
        if (linearLayout == findViewById(R.id.time_liner)) {
            // The comparison is by reference. Each instance inflates its own views, so the statics
            // match here only if this instance set them last.
            linearLayout = null;
            live_timer_time = null;
        }
        super.onDestroy();
    }
}
