/*
 * Presents a three-column grid of news outlets, each shown as a logo and a name, and opens the
 * chosen outlet's site in a Chrome Custom Tab. onCreateView builds the list from fill_with_data,
 * logs an analytics event and binds the list through the inner adapter. A tap on a logo first
 * checks the static Live.AppUpdate flag. When it is set, a dialog points to the app's Play Store
 * page instead of the news; otherwise the tap needs an active connection before news launches the
 * tab. If Chrome is not there to take the tab, newsChrome offers a dialog to install it.
 */
package com.alraro.bengalinews;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class Newspaper extends Fragment {

    RecyclerView recyclerView;
    HorizontalAdapter horizontalAdapter;
    RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    long time;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live, container, false);
        // permitAll turns off every StrictMode thread check for the calling thread, here the main
        // thread, and the policy stays in place after this fragment is gone.
        System.gc();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.progress),
                android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.GONE);


        // Logs one NewsPaper event per view creation, so returning to this page after its view was
        // destroyed counts again; it is skipped when the fragment has no activity.
        if (getActivity() != null) {
            FirebaseAnalytics mFirebaseAnalytics;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            Bundle p = new Bundle();
            p.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
            p.putString(FirebaseAnalytics.Param.ITEM_NAME, "NewsPaper");
            p.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "NewsPaper");
            p.putString(FirebaseAnalytics.Param.VALUE, "NewsPaper");
            p.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NewsPaper");
            mFirebaseAnalytics.logEvent("NewsPaper", p);

        }


        List<Data> data = fill_with_data();
        // Three columns laid out vertically: the 29 entries from fill_with_data fill 9 full rows
        // plus a tenth row holding the last two.
        layoutManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        horizontalAdapter = new HorizontalAdapter(data, getActivity());
        recyclerView.setAdapter(horizontalAdapter);
        Log.e("viewpager", "welcome viewpager");
        return view;
    }

    /**
     * Builds a fresh list on each call, in display order. The grid fills left to right, top to
     * bottom, so Google News sits top-left. Each entry carries a drawable, a caption, the address
     * opened on tap, and a fourth string stored in tamil_text. Adding or reordering entries here
     * is all it takes to change the grid.
     */
    public List<Data> fill_with_data() {
        List<Data> data = new ArrayList<>();

        data.add(new Data(R.drawable.google_news, "Google News", "https://news.google.com/topstories?hl=bn&gl=BD&ceid=BD:bn", "Google News"));
        data.add(new Data(R.drawable.anandabazar_patrika, "Anandabazar Patrika", "https://www.anandabazar.com/", "Anandabazar Patrika"));
        data.add(new Data(R.drawable.bartaman_patrika, "Bartaman Patrika", "https://bartamanpatrika.com/", "Bartaman Patrika"));
        data.add(new Data(R.drawable.sangbad_pratidin, "Sangbad Pratidin", "https://www.sangbadpratidin.in/", "Sangbad Pratidin"));
        data.add(new Data(R.drawable.gana_shakti, "GanaShakti", "http://bangla.ganashakti.co.in/", "GanaShakti"));
        data.add(new Data(R.drawable.aajkaal, "Aaj kaal", "https://aajkaal.in/", "Aaj kaal"));
        data.add(new Data(R.drawable.uttarbanga_sambadu, "Uttarbanga Sambad" ,"https://uttarbangasambad.in/", "Uttarbanga Sambad"));
        data.add(new Data(R.drawable.daily_desher, "DailyDesher katha", "https://www.dailydesherkatha.net/", "DailyDesher katha"));
        data.add(new Data(R.drawable.puber_kalom, "Puber Kalom", "https://epaper.puberkalom.com/", "Puber Kalom"));
        data.add(new Data(R.drawable.oneindia_bengali, "One India", "https://bengali.oneindia.com/", "One India"));
        data.add(new Data(R.drawable.ebela, "Ebela", "https://ebela.in/", "Ebela"));
        data.add(new Data(R.drawable.asomiya_pratidin, "Asomiya Pratidin", "https://www.asomiyapratidin.in/", "Asomiya Pratidin"));
        data.add(new Data(R.drawable.dainik_sambad, "Dainik Sambad", "https://dainiksambad.net/", "Dainik Sambad"));
        data.add(new Data(R.drawable.bhoomi_news, "Bhoomi 24X7 News", "https://bhoomitv.in/", "Bhoomi 24X7 News"));
        data.add(new Data(R.drawable.poknapham, "Poknapham", "http://www.poknapham.in/", "Poknapham"));
        data.add(new Data(R.drawable.aamader_malda, "Aamader Malda", "https://www.aamadermalda.in/", "Aamader Malda"));
        data.add(new Data(R.drawable.eisamay, "EI Samay", "https://eisamay.indiatimes.com/", "EI Samay"));
        data.add(new Data(R.drawable.ndtv_bangla, "NDTV Bangala", "https://www.ndtv.com/bengali/news", "NDTV Bangala"));
        data.add(new Data(R.drawable.news18_bangla, "News18 India", "https://bengali.news18.com/", "News18 India"));
        data.add(new Data(R.drawable.bbc_bangla, "BBC bangala", "https://www.bbc.com/bengali", "BBC bangala"));
        data.add(new Data(R.drawable.manbhum_sambad, "Manbhum sambad", "http://www.manbhumsambad.com/", "Manbhum sambad"));
        data.add(new Data(R.drawable.hindustan_times, "Hindustan Times", "https://bangla.hindustantimes.com/", "Hindustan Times"));
        data.add(new Data(R.drawable.aaj_bikel, "Aaj Bikel", "https://aajbikel.com/", "Aaj Bikel"));
        data.add(new Data(R.drawable.syandan_patrika, "Syandan Patrika", "https://www.syandanpatrika.com/", "Syandan Patrika"));
        data.add(new Data(R.drawable.jagran_tripura, "Jagran Tripura", "https://jagarantripura.com/", "Jagran Tripura"));
        data.add(new Data(R.drawable.samayik_prasanga, "Samayik_prasanga", "https://samayikprasanga.in/epaper.php", "Samayik_prasanga"));
        data.add(new Data(R.drawable.dainik_prantojyoti, "Dainik prantojyoti", "http://dainikprantojyoti.com/current/epaper.html", "Dainik prantojyoti"));
        data.add(new Data(R.drawable.karmasandhan, "Karmasandhan", "https://www.karmasandhan.com/", "Karmasandhan"));
        data.add(new Data(R.drawable.jagran_news, "Jagran", "https://www.jagran.com/", "Jagran"));

        return data;
    }


    /**
     * Binds Data entries to grid cells inflated from vertical_menu. It is an inner class so that
     * its click handlers can call the fragment's getActivity, startActivity and news. It keeps the
     * list reference it is given, so changing that list later requires notifying the adapter.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        List<Data> horizontalList;
        Context context;

        HorizontalAdapter(List<Data> horizontalList, Context context) {
            this.horizontalList = horizontalList;
            this.context = context;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the RecyclerView attaches and
            // recycles the cell itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vertical_menu, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            holder.imageView.setImageResource(horizontalList.get(position).imageId);
            holder.txtview.setText(horizontalList.get(position).txt);
            // Only the logo is clickable; the caption is not. The position is captured when the
            // cell is bound, so the handler opens whatever entry held that slot at bind time.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        // Live.AppUpdate takes priority: while it is true, every tap shows the
                        // update dialog and no outlet opens, even with a connection.
                        if (Live.AppUpdate) {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                                    .setTitle("Download New App in Play Store New App Available")
                                    .setMessage("New Version Available on PlayStore Please Update")
                                    .setPositiveButton("YES! Install New App", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Opens the Play Store web address for
                                            // Live.Package_URL. NO_HISTORY, NEW_DOCUMENT and
                                            // MULTIPLE_TASK make it open as its own task that is
                                            // not kept in history once left.
                                            final Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=" + Live.Package_URL);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                            try {
                                                startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                // Retries the same address as a plain intent without
                                                // the extra flags.
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=" + Live.Package_URL)));
                                            }
                                        }
                                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }).create();
                            alertDialog.show();
                            // Button colors are set after show() because AlertDialog creates its
                            // buttons only when shown, and getButton returns null before that.
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));
                        } else {
                            if (getActivity() != null) {
                                // getSystemService can return null, and getActiveNetworkInfo
                                // returns null when there is no active network; both cases count
                                // as offline and show the toast.
                                ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo networkInfo = null;
                                if (connectivityManager != null) {
                                    networkInfo = connectivityManager.getActiveNetworkInfo();
                                }
                                if (networkInfo != null && networkInfo.isConnected()) {
                                    // For example, tapping the second cell passes Anandabazar
                                    // Patrika's stream address to news.
                                    news(horizontalList.get(position).stream);
                                } else {
                                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }


            });

        }

        @Override
        public int getItemCount() {
            // The cell count is the list size, which is 29 for the list from fill_with_data.
            return horizontalList.size();
        }


        /**
         * Caches one cell's logo and caption views so that binding does not look them up again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private TextView txtview;


            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                txtview = itemView.findViewById(R.id.txtview);

            }
        }

    }

    /**
     * Opens the url in a Custom Tab with the title shown, slide-up entry and slide-down exit
     * animations, and the primary color on the toolbar. The intent is pinned to the
     * com.android.chrome package, so only Chrome can take it. When Chrome is missing, launchUrl
     * throws ActivityNotFoundException and the install dialog appears instead of another browser.
     */
    private void news(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        if (getActivity() != null) {
            builder.setShowTitle(true);
            builder.setStartAnimations(getActivity(), R.anim.slide_up, R.anim.slide_up_hold);
            builder.setExitAnimations(getActivity(), R.anim.slide_down_hold, R.anim.slide_down);
            builder.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();
            try {
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(getActivity(), Uri.parse(url));
            } catch (ActivityNotFoundException e) {
                newsChrome();
            }
        }
    }

    /**
     * Offers Chrome's Play Store page; the button flow matches the update dialog, including the
     * flagged first attempt and the plain retry.
     */
    private void newsChrome() {
        if (getActivity() != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Install Chrome browser")
                    .setMessage("Continue to  Read News Paper.Please Install Chrome")
                    .setPositiveButton("YES! Install Chrome App", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            final Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome");
                            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.android.chrome")));
                            }
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#FF4081"));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF4081"));

        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Holds one grid entry: imageId is a drawable resource, txt the caption, and stream the
     * address that news opens. It is a non-static inner class, so each instance holds a reference
     * to its Newspaper.
     */
    public class Data {
        public int imageId;
        String tamil_text;
        public String txt;
        public String stream;

        Data(int imageId, String txt, String stream, String tamil_text) {
            this.imageId = imageId;
            this.txt = txt;
            this.stream = stream;
            this.tamil_text = tamil_text;

        }
    }

}
