/*
 * Shows one WebView page inside a fragment, keeping the WebView in the shared static
 * Constant.webView so that both view creation and visibility changes can drive loading.
 * onCreateView inflates the layout, publishes the WebView and loads Constant.LIVE_NEWS at once if
 * the fragment is already visible. setUserVisibleHint loads it again whenever a view exists.
 * loadView configures the settings, hands the string to the WebView and installs a client that
 * toggles the progress bar and sends clicked links to outside apps. onDestroyView clears the
 * shared reference so that later hint changes skip loading.
 */
package com.alraro.bengalinews;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class LiveNews extends Fragment   {


    /**
     * Spinner shown from view creation until a page finishes; the page callbacks check it for null
     * before touching it.
     */
    ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_news, container, false);
        // Stored in a static field so setUserVisibleHint can reach the WebView; it is only
        // non-null while a view exists.
        Constant.webView = view.findViewById(R.id.webview);
        Constant.webView.getSettings().setLoadsImagesAutomatically(true);
        Constant.webView.getSettings().setJavaScriptEnabled(true);
        Constant.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        progressBar = view.findViewById(R.id.progress1);
        // Tints the indeterminate spinner with the app's progress color; SRC_IN keeps the
        // drawable's shape and replaces only its color.
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.progress),
                android.graphics.PorterDuff.Mode.SRC_IN);
        progressBar.setVisibility(View.VISIBLE);
        // A page turned to while it had no view was not loaded then; it loads now.
        if (getUserVisibleHint()) {
            loadView(Constant.LIVE_NEWS);
        }
        return view;
    }

    /**
     * Lets go of this view's WebView, unless a newer view has already taken Constant.webView.
     */
    @Override
    public void onDestroyView() {
        if (Constant.webView == getView().findViewById(R.id.webview)) {
            Constant.webView = null;
        }
        super.onDestroyView();
    }


    /**
     * Runs on every hint change, shown or hidden; the null check skips calls made before
     * onCreateView or after onDestroyView, when there is no WebView to load into.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (Constant.webView != null) {
            loadView(Constant.LIVE_NEWS);

        }
    }

    /**
     * Needs an attached activity for the cache directory, and does nothing when detached. The
     * argument goes to loadData, so the string itself is rendered as HTML markup rather than
     * fetched as an address.
     */
    public void loadView(String url) {
        if (getActivity() != null) {
            Constant.webView.getSettings().setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
            Constant.webView.getSettings().setAllowFileAccess(true);
            Constant.webView.getSettings().setAppCacheEnabled(true);
            Constant.webView.getSettings().setJavaScriptEnabled(true);
            Constant.webView.getSettings().setDefaultTextEncodingName("utf-8");
            Constant.webView.getSettings().setUseWideViewPort(true);
            Constant.webView.getSettings().setDomStorageEnabled(true);
            Constant.webView.getSettings().setBuiltInZoomControls(true);
            Constant.webView.getSettings().setDisplayZoomControls(false);
            Constant.webView.getSettings().setSupportZoom(true);
            Constant.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            // Text renders at 150 percent of its normal size, so 16px text draws as 24px.
            Constant.webView.getSettings().setTextZoom(150);
            Constant.webView.getSettings().setLoadWithOverviewMode(true);
            // Uses a hardware layer on KitKat and newer; older versions draw the WebView in
            // software.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Constant.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                Constant.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            Constant.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            Constant.webView.loadData(url, "text/html", "UTF-8");
            Constant.webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    Log.d("<==>Loading", "Loading");
                    if(progressBar!=null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Makes sure the WebView is visible once content is ready, then removes the
                    // spinner.
                    view.setVisibility(View.VISIBLE);
                    if(progressBar!=null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    Log.d("<==>Finished", "Finished");
                }

                // Links open in an external app instead of inside the WebView
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Started from the WebView's own context, so a detached fragment does not
                    // matter; a link that no app can open is ignored.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    try {
                        view.getContext().startActivity(i);
                    } catch (ActivityNotFoundException ignored) {
                    }
                    // Returning true tells the WebView not to load the link itself.
                    return true;
                }

            });

        }
    }






}
