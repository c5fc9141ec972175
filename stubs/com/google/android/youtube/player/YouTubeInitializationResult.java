/*
 * Stand-in for the YouTube Android Player API (not served by any package registry). The real
 * player needs the YouTube app on the device; this stand-in only lets the app's code run.
 */
package com.google.android.youtube.player;

/**
 * Why an initialization failed. The stand-in always initializes, so it never reports one.
 */
public enum YouTubeInitializationResult {
}
