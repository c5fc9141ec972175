/*
 * Stand-in for the StartApp ad SDK (not served by any package registry). An ad service is not
 * rebuilt: this stand-in never delivers an ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    /**
     * Reports at once that no ad was received.
     */
    public void loadAd(AdEventListener listener) {
        // This fails synchronously. The real load is asynchronous.
        listener.onFailedToReceiveAd(this);
    }

    /**
     * Would show the loaded ad on leaving a screen; there is never one to show.
     */
    public void onBackPressed() {
    }
}
