/*
 * Stand-in for the StartApp ad SDK (not served by any package registry). An ad service is not
 * rebuilt: this stand-in never delivers an ad.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    /**
     * This does nothing, unlike the real SDK's init.
     */
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
