/*
 * Turns incoming Firebase data messages into notifications when the "push" preference allows them.
 * Each message's "title" is shown in a custom layout, and tapping the notification opens
 * PushYoutube in a new task with the "key" value as "video" and the title. A shared counter,
 * Constant.vals, steps through the share array on each message. The chosen entry plus the title
 * length gives one number, used both as the PendingIntent request code and as the notification id.
 * On Android O and later, the notification channel with its custom sound is created before the
 * notification is posted.
 */
package com.alraro.bengalinews;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class GCMIntentService extends FirebaseMessagingService {

    /**
     * Offsets added to the title length to form the notification id; Constant.vals picks the entry
     * and wraps after the last of the ten.
     */
    private String[] share = {"1", "21", "3", "41", "5", "61", "7", "81", "9", "11"};

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Constant.notification_pref = getSharedPreferences("push", Context.MODE_PRIVATE);

        if (Constant.notification_pref != null) {
            Constant.notification_pref = getSharedPreferences("push", Context.MODE_PRIVATE);
            Constant.set_notification_permission = Constant.notification_pref.edit();

            // The "push" preference turns notifications on or off.
            if (Constant.notification_pref.getBoolean("push", true)) {
                // A message without "title" gets an empty one, so its notification is still shown.
                String title = !TextUtils.isEmpty(remoteMessage.getData().get("title")) ? remoteMessage.getData().get("title") : "";
                // This is null when the message has no "key", and it is passed on to PushYoutube
                // unchanged.
                String video = remoteMessage.getData().get("key");
                // The counter moves before it is used, so if it starts at 0, the first message
                // uses index 1.
                Constant.vals += 1;

                // If Constant.vals reaches the share length, wrap back to the first index.
                if (share.length == Constant.vals) {
                    Constant.vals = 0;
                }
                // Setting the layout for R.layout.notfication_firebase.
                RemoteViews views = new RemoteViews(getPackageName(), R.layout.notfication_firebase);
                views.setTextViewText(R.id.notyt_title, title);

                // Open PushYoutube when the notification is clicked.
                Intent intent = new Intent(GCMIntentService.this, PushYoutube.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // setFlags replaces any earlier flags, so only this set applies: with NEW_TASK and
                // CLEAR_TASK, the tap clears any existing task and starts PushYoutube in a new
                // one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("video", video);
                intent.putExtra("title", title);

                // Request code derived from the title length and the rotating share offset.
                int m = title.length();

                // Example: a 12-character title with Constant.vals at 3 gives 12 + 41 = 53. Two
                // messages with the same title length and index get the same number.
                m = m + Integer.valueOf(share[Constant.vals]);

                // With FLAG_UPDATE_CURRENT, a request code already in use keeps its PendingIntent
                // but takes this intent's extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(GCMIntentService.this, m, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                String NOTIFICATION_CHANNEL_ID = getString(R.string.default_notification_channel_id);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(GCMIntentService.this, NOTIFICATION_CHANNEL_ID);

                // Hide the timestamp in the system UI.
                notificationBuilder.setShowWhen(false);
                notificationBuilder.setTicker(title);
                // Pattern in milliseconds: wait 0, vibrate 1000, pause 1000.
                notificationBuilder.setVibrate(new long[]{0, 1000, 1000});
                notificationBuilder.setContentIntent(pendingIntent);
                // Priority sets how prominent the notification is before Android O; from O on, the
                // channel's importance is used instead.
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
                notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                // Tapping the notification also dismisses it.
                notificationBuilder.setAutoCancel(true);
                //Style of the notification. We are trying custom created layout.
                notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(GCMIntentService.this);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating the channel
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Bengali News Live TV", NotificationManager.IMPORTANCE_DEFAULT);

                    // Adding sound to the notification
                    Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification);
                    AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                    // Channel sound and lights take effect only when the channel is first created;
                    // creating it again with an existing id leaves them as they were.
                    notificationChannel.setSound(defaultSoundUri, audioAttributes);
                    notificationChannel.enableLights(true);

                    notificationBuilder.setColor(getColor(R.color.colorPrimary));
                    notificationBuilder.setSmallIcon(R.drawable.play_icon);
                    // The layout's icon view is shown on Android O and later and hidden below it,
                    // where a large launcher icon is set instead.
                    views.setViewVisibility(R.id.noti_icon, View.VISIBLE);

                    notificationBuilder.setCustomContentView(views);

                    notificationChannel.setVibrationPattern(null);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setLightColor(Color.WHITE);
                    NotificationManager systemNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (systemNotificationManager != null) {
                        // An existing channel with this id is reused rather than duplicated.
                        systemNotificationManager.createNotificationChannel(notificationChannel);
                    }
                } else {
                    views.setViewVisibility(R.id.noti_icon, View.GONE);

                    notificationBuilder.setCustomContentView(views);
                    notificationBuilder.setSmallIcon(R.drawable.play_icon);

                    // Decoded again for every message below Android O.
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    notificationBuilder.setLargeIcon(icon);

                }

                // The notification id is the request code, so a later message with the same id
                // replaces this notification.
                notificationManager.notify(m, notificationBuilder.build());
            }
        }
    }
}
