/*
 * Small working replacement for Firebase Remote Config (not served by any package registry).
 * Defaults come from the app's XML resource (a defaultsMap of entry, key and value). The config
 * server is stood in for by a JSON object of key to value in the file that the system property
 * "remote.config.file" names: fetchAndActivate reads it and activates its values over the
 * defaults. With no property, or a file that cannot be read, the fetch fails, as it does offline.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    /** The system property naming the JSON file that stands for the config server. */
    public static final String CONFIG_FILE_PROPERTY = "remote.config.file";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /**
     * Every fetch reads the file anew, so no fetch interval is kept.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            defaults.putAll(readDefaults(context.getResources().getXml(resourceId)));
            return Tasks.forResult(null);
        } catch (IOException | XmlPullParserException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> fetchAndActivate() {
        String file = System.getProperty(CONFIG_FILE_PROPERTY);
        if (file == null) {
            return Tasks.forException(new IOException("No config server: " + CONFIG_FILE_PROPERTY + " is not set"));
        }
        try {
            JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            active.clear();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                active.put(key, values.getString(key));
            }
            // This is always true here. The real call gives false when the fetched values were
            // already active.
            return Tasks.forResult(true);
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, reads as true here. Real Remote Config also takes values such
        // as "1", "yes" and "on".
        return Boolean.parseBoolean(getString(key));
    }

    private static Map<String, String> readDefaults(XmlResourceParser parser) throws IOException, XmlPullParserException {
        Map<String, String> entries = new HashMap<>();
        String tag = null;
        String key = null;
        String value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(tag)) {
                    key = parser.getText().trim();
                } else if ("value".equals(tag)) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName()) && key != null) {
                    entries.put(key, value == null ? "" : value);
                    key = null;
                    value = null;
                }
                tag = null;
            }
        }
        parser.close();
        return entries;
    }
}
