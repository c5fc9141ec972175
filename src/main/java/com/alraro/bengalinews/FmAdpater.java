/*
 * Binds FM stations from a list of Details to grid cells and narrows them by title through its
 * filter. It holds two references: the full list, which the adapter never changes, and the shown
 * list. The shown list starts as the same object and is replaced by a filtered copy on each
 * search. A tap needs a connection and a non-empty Constant.Music, which FmActivity fills. It
 * stops the current player, saves the choice to preferences, restarts ExoPlayerService for that
 * station and opens FMCircleActivity.
 */
package com.alraro.bengalinews;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FmAdpater extends RecyclerView.Adapter<FmAdpater.ViewHolder> implements Filterable {

    private List<Details> mArrayList, mFilteredList;
    private Context context;
    /**
     * The heading of the list screen, passed on to FMCircleActivity as "heaterTitle".
     */
    private String heaterTitle;

    FmAdpater(List<Details> arrayList, FmActivity activity, String title) {
        this.mArrayList = arrayList;
        // Both fields start as the same list object; filtering only reassigns mFilteredList, so
        // the full list stays intact for later searches.
        this.mFilteredList = arrayList;
        this.context = activity;
        this.heaterTitle = title;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_tv_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Rows read from mFilteredList, so positions index the list currently shown, not the full
        // one.
        holder.textView.setText(mFilteredList.get(position).getRadioTitle());
        // The waterfall drawable fills the cell until the station image arrives.
        Glide.with(context).load(mFilteredList.get(position).getRadioImg()).placeholder(R.drawable.waterfall).into(holder.imageView);

        // position is fixed when the row is bound. Each filter ends in notifyDataSetChanged, which
        // rebinds the rows, so the listeners follow the new list.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                    // The current player is stopped before the Constant.Music check, so a tap
                    // stops playback even when the rest is skipped.
                    AudioPlayerManager.getSharedInstance(context).stopPlayer();
                    if (Constant.Music.size() > 0) {
                        Constant.notification_pref = context.getSharedPreferences("Array", Context.MODE_PRIVATE);
                        if (Constant.notification_pref != null) {
                            Constant.set_notification_permission = Constant.notification_pref.edit();
                            // The saved position is the index in the shown list: with the grid
                            // filtered to two stations, tapping the second stores 1.
                            Constant.set_notification_permission.putInt("position", position);
                            Constant.set_notification_permission.putString("stream",mFilteredList.get(position).getRadioUrl());
                            Constant.set_notification_permission.apply();
                        }

                        // Any running ExoPlayerService is stopped before it is started again with
                        // this station's title and the fmActivity flag.
                        Intent stopIntent = new Intent(context, ExoPlayerService.class);
                        context.stopService(stopIntent);

                        final Intent serviceIntent = new Intent(context, ExoPlayerService.class);
                        serviceIntent.putExtra("title", mFilteredList.get(position).getRadioTitle());
                        serviceIntent.putExtra("fmActivity", true);
                        context.startService(serviceIntent);

                        Intent stationIntent = new Intent(context, FMCircleActivity.class);
                        // The station's id, not the list index saved above, is sent under
                        // "position".
                        stationIntent.putExtra("position", mFilteredList.get(position).getRadioId());
                        stationIntent.putExtra("title", mFilteredList.get(position).getRadioTitle());
                        stationIntent.putExtra("heaterTitle", heaterTitle);
                        stationIntent.putExtra("image", mFilteredList.get(position).getRadioImg());
                        stationIntent.putExtra("live", mFilteredList.get(position).getRadioUrl());
                        context.startActivity(stationIntent);
                    }
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageview);
            textView = itemView.findViewById(R.id.txtview);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // FmActivity never passes null here; an empty string gives back the full list
                // itself.
                String charString = charSequence.toString();
                List<Details> result;

                if (charString.isEmpty()) {

                    result = mArrayList;
                } else {

                    ArrayList<Details> filteredList = new ArrayList<>();

                    for (Details station : mArrayList) {

                        // Case-insensitive substring match on the title: the query "fm" keeps
                        // "Radio FM 91". toLowerCase uses the default locale.
                        if (station.getRadioTitle().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(station);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // This runs off the UI thread, so the grid's list is left alone here.
                // publishResults hands it the result on the UI thread and refreshes the grid.
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, where the shown list can be replaced and the grid
                // refreshed.
                mFilteredList = (List<Details>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
