/*
 * Drives MyFirebaseMessagingService directly with built data messages, then reads back whatever
 * the app posted through Robolectric's shadow NotificationManager. receive builds a message with
 * title, message and random_id fields and hands it to onMessageReceived; notifications lists every
 * notification posted so far. The tests check the channel, the texts, and that tapping opens
 * Splash. They also check that two messages with different ids both stay, and that a non-numeric
 * id still posts.
 */
package com.garronex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushTest extends AppTestBase {

    /** Hands the service a data message as Firebase Cloud Messaging would. */
    private static void receive(String title, String message, String randomId) {
        RemoteMessage remoteMessage = new RemoteMessage.Builder("shop@fcm.example")
                .addData("title", title).addData("message", message).addData("random_id", randomId).build();
        // setupService creates a new service instance on every call, so no service field carries
        // over from one received message to the next.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(remoteMessage);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensSplash() {
        receive("Offer", "Ten percent off today", "7");
        // Robolectric gives each test a fresh application, so index 0 is the notification from
        // this test's single receive.
        Notification notification = notifications().get(0);
        assertEquals("com.garronex", notification.getChannelId());
        assertEquals("Offer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten percent off today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Splash.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messagesWithOtherIdsStackAndKeepTheirOwnText() {
        receive("Offer", "First", "7");
        receive("Order", "Second", "8");
        List<Notification> notifications = notifications();
        assertEquals(2, notifications.size());
        // The tap intent carries the message text, not the random_id, under the extra "id"; the
        // test expects list order to follow the order of the receive calls.
        assertEquals("First", shadowOf(notifications.get(0).contentIntent).getSavedIntent().getStringExtra("id"));
        assertEquals("Second", shadowOf(notifications.get(1).contentIntent).getSavedIntent().getStringExtra("id"));
    }

    @Test
    public void aMessageWithoutANumericIdIsStillShown() {
        // "soon" cannot be read as a number; the test only requires that exactly one notification
        // is still posted.
        receive("Offer", "No id", "soon");
        assertEquals(1, notifications().size());
    }
}
