package com.alraro.bengalinews;

import android.content.SharedPreferences;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State shared across the app's screens: the parsed channel and station lists, the current
 * selection, the preference handles the screens write through, and the live news page.
 */
public class Constant {

    /**
     * Rows of the parsed config, one map per row keyed by field name; they stay filled across
     * screens until cleared.
     */
    public static ArrayList<HashMap<String, String>> Home = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Music = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> Youtube_Embedded = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> HindiNews = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> MobileVersionLive = new ArrayList<>();

    public static WebView webView;
    public static SharedPreferences notification_pref;
    public static SharedPreferences.Editor set_notification_permission;

    public static int vals;
    /**
     * position and Position are separate fields that differ only in case; MainActivity sets
     * position to the Hindi row it opens.
     */
    public static int position;
    public static int Position;
    public static int LiveArray;
    public static int stop_ad;
    public static int Music_stop_ad;

    public static boolean stopyoutube;
    public static boolean isStopStartAppAd;

    /**
     * Set to the "live" value of the Hindi row just before HindiLiveYoutube opens.
     */
    public static String Stream_url = "";
    /** Time left on the sleep timer as "mm:ss"; empty while no timer runs. */
    public static String runningTimer = "";
    public static String developer_key = "";
    public static String Channel_id = "";
    public static String HINDI_NEWS_PAPER = "";

    /** Markup that LiveNews renders: the Bengali Google News page. */
    public static final String LIVE_NEWS = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
            + "<p><a href=\"https://news.google.com/topstories?hl=bn&amp;gl=BD&amp;ceid=BD:bn\">Google News</a></p>"
            + "<iframe src=\"https://news.google.com/topstories?hl=bn&amp;gl=BD&amp;ceid=BD:bn\""
            + " style=\"width:100%;height:90vh;border:0\"></iframe></body></html>";
}
