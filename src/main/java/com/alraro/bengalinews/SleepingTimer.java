/*
 * Runs one countdown held in a static field, so a later screen can cancel or replace it. Each
 * choice cancels the old timer, starts a new one and closes the screen. Every tick writes the time
 * left as mm:ss to Constant.runningTimer and to the banners; the finish stops the shared player
 * and ExoPlayerService and clears the text.
 */
package com.alraro.bengalinews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Lets the user stop the FM audio after a chosen time. The countdown outlives this screen; while it
 * runs, Constant.runningTimer and the banners of FmActivity and FMCircleActivity show the time left.
 */
public class SleepingTimer extends Activity {

    private static CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sleeping_timer);
        findViewById(R.id.timer_15).setOnClickListener(v -> choose(15));
        findViewById(R.id.timer_30).setOnClickListener(v -> choose(30));
        findViewById(R.id.timer_60).setOnClickListener(v -> choose(60));
        findViewById(R.id.timer_cancel).setOnClickListener(v -> {
            cancelTimer();
            finish();
        });
    }

    /**
     * Starts a countdown of the given minutes, replacing one that runs.
     */
    private void choose(int minutes) {
        // The application context outlives this screen, which finishes right after the timer
        // starts.
        final Context context = getApplicationContext();
        cancelTimer();
        // Long arithmetic with a one-second interval: 15 minutes is 900000 ms.
        countDownTimer = new CountDownTimer(minutes * 60 * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the first tick shows the full time: 900000 ms gives 900 s, shown as
                // 15:00, and 839000 ms gives 839 s, shown as 13:59.
                long seconds = (millisUntilFinished + 999) / 1000;
                showTimeLeft(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                AudioPlayerManager.getSharedInstance(context).stopPlayer();
                context.stopService(new Intent(context, ExoPlayerService.class));
                showTimeLeft("");
            }
        }.start();
        finish();
    }

    private static void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clears the banners even when no timer ran.
        showTimeLeft("");
    }

    private static void showTimeLeft(String timeLeft) {
        Constant.runningTimer = timeLeft;
        showBanner(FmActivity.linearLayout, FmActivity.live_timer_time, timeLeft);
        showBanner(FMCircleActivity.linearLayout, FMCircleActivity.live_timer_time, timeLeft);
    }

    /**
     * Either static view may be null, so each is touched only when set. An empty time hides the
     * banner and any other time shows it.
     */
    private static void showBanner(LinearLayout banner, TextView time, String timeLeft) {
        if (time != null) {
            time.setText(timeLeft);
        }
        if (banner != null) {
            banner.setVisibility(TextUtils.isEmpty(timeLeft) ? View.GONE : View.VISIBLE);
        }
    }
}
