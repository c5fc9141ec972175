/*
 * Stand-in for the YouTube Android Player API (not served by any package registry). The real
 * player needs the YouTube app on the device; this stand-in only lets the app's code run.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * The activity that hosts YouTubePlayerViews.
 */
public class YouTubeBaseActivity extends Activity {
}
