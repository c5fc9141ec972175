/*
 * Stand-in for the StartApp ad SDK (not served by any package registry). An ad service is not
 * rebuilt: this stand-in never delivers an ad.
 */
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
