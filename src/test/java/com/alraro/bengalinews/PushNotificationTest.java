/*
 * Checks what happens when a push data message arrives at the app's messaging service, using
 * Robolectric's shadow of the system notification manager. deliver() builds GCMIntentService and
 * calls onMessageReceived directly, the way the messaging service would. One test follows the
 * posted notification's tap intent into PushYoutube and checks the title and video it shows. The
 * other checks notification ids and the stored push switch that mutes them.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Resets shared app state before each test, because the second test writes the static
        // Constant.vals and a stored preference.
        AppTestSupport.resetAppState();
        notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The FCM server's part: delivers a data message to the app's messaging service. */
    static void deliver(String title, String video) {
        // The service is built and created through Robolectric so it has a context before it
        // receives the message.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
        // The title goes under "title" and the video id under "key", the two data keys the service
        // reads.
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.example").addData("title", title).addData("key", video).build());
    }

    @Test
    public void aMessagePostsTheNotificationWhoseTapPlaysTheVideo() {
        deliver("Breaking news", "pushVideoId");
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(R.layout.notfication_firebase, notification.contentView.getLayoutId());

        // getSavedIntent recovers the Intent wrapped inside the notification's PendingIntent, so
        // the tap can be replayed.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushYoutube.class.getName(), open.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views are filled in.
        PushYoutube push = Robolectric.buildActivity(PushYoutube.class, open).setup().get();
        assertEquals("Breaking news", ((TextView) push.findViewById(R.id.title)).getText().toString());
        // The stub player view shows the loaded id as the text "YouTube video " + id.
        assertEquals("YouTube video pushVideoId", LiveYoutubeTest.shownVideo(push.findViewById(R.id.youtube_view)));
    }

    @Test
    public void titlesOfOneLengthGetRotatingIdsAndThePushSwitchTurnsThemOff() {
        deliver("Same", "a");
        deliver("Same", "b");
        // Two notifications remain, so equal titles still got different ids.
        assertEquals(2, notifications.size());
        // The offsets run 21, 3, 41, ... 11 and wrap to 1 after the ninth.
        Constant.vals = 9;
        deliver("Same", "c");
        assertEquals(0, Constant.vals);
        // The id is the title length plus the offset: 4 + 1 = 5.
        assertNotNull(notifications.getNotification("Same".length() + 1));
        // A message without a title is still shown.
        deliver(null, "e");
        // Four notifications in all: a, b, c and the untitled e.
        assertEquals(4, notifications.size());

        // commit() writes the switch at once, before the next delivery reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("push", false).commit();
        deliver("Muted", "d");
        assertEquals(4, notifications.size());
    }
}
