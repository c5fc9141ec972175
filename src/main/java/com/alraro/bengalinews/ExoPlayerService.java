package com.alraro.bengalinews;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * Plays the FM station whose address FmAdpater or FMCircleActivity wrote under "stream" in the
 * "Array" preferences just before starting it. Callers switch station by stopping and starting it.
 */
public class ExoPlayerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The address comes from preferences, not the intent, so a start with no extras still
        // plays the last saved station.
        String stream = getSharedPreferences("Array", Context.MODE_PRIVATE).getString("stream", "");
        if (!TextUtils.isEmpty(stream)) {
            AudioPlayerManager.getSharedInstance(this).play(stream);
        }
        // Not restarted by the system after being killed; only a new start from a screen plays
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The service owns no player, so stopping it stops the shared one.
        AudioPlayerManager.getSharedInstance(this).stopPlayer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
