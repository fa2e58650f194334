/*
 * Turns Firebase Cloud Messaging pushes into system notifications that open the app's Splash
 * activity, and stores refreshed registration tokens under "regId" in shared preferences.
 * onMessageReceived reads "title", "message" and "random_id" from the data payload into instance
 * fields, and sets mContext, the channel id and the notification manager, before calling the
 * helpers, which read those fields rather than parameters. On API 26 and later it registers a
 * high-importance channel and posts through getAndroidChannelNotification. Older versions build
 * the notification in createNotification.
 */
package com.garronex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private Context mContext;

    public static final String ANDROID_CHANNEL_NAME="ANDROID CHANNEL";
    public String  ANDROID_CHANNEL_ID=null;
    /**
     * Static, so all instances share it. It serves both as the notify id and as the PendingIntent
     * request code, so a second message with random_id "7" replaces the first one's notification
     * and reuses its PendingIntent.
     */
    public static int NOTIFICATION_ID = 0;
    int count = 0;
    NotificationManager notificationManager;
    String placeTitle;
    String placeMessage;
    String type;
    String value;
    String random_id;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        }

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());

        }


        Log.e(TAG, "From: " + remoteMessage.getFrom());


        mContext=getApplicationContext();
        // The channel id is the package name, so the app has one channel, and it is set on every
        // message before the helpers read it.
        ANDROID_CHANNEL_ID=getApplicationContext().getPackageName();

        if (remoteMessage == null)
            return;

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing key yields null, so the title and message can be null and are still passed to
        // the builders.
        Map<String, String> data = remoteMessage.getData();
        placeTitle = data.get("title");
        placeMessage = data.get("message");
        random_id=data.get("random_id");

        // random_id is a decimal int string; if the payload lacks it or it is not numeric, the
        // last id is kept. The parsed value is kept in a static field, so it lasts across
        // messages for as long as the process lives.
        try {
            if (NOTIFICATION_ID != Integer.parseInt(random_id)) {
                NOTIFICATION_ID = Integer.parseInt(random_id);
            }
        } catch (NumberFormatException e) {
            // not a number: the last id stays
        }


        // NotificationChannel and the Builder constructor taking a channel id exist only from API
        // 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so calling this
            // on every message is allowed.
            createChannels();
            notificationManager.notify(NOTIFICATION_ID, getAndroidChannelNotification(placeTitle, placeMessage).build());
        } else {
            createNotification(remoteMessage);
        }
    }


    @Override
    public void onNewToken(final String s) {
        Log.d(TAG, "Refreshed token: " + s);
        // The token is written asynchronously by apply(), under the preferences file named by
        // Config.SHARED_PREF.
        getSharedPreferences(Config.SHARED_PREF, MODE_PRIVATE).edit().putString("regId", s).apply();
    }



    private void createNotification(RemoteMessage remoteMessage)
    {


        // When the message is null this block is skipped, but the notification is still posted
        // below with null text.
        if(placeMessage!=null) {

            Log.v("TAG_MESSAGE",""+placeMessage);


            NotificationCompat.BigPictureStyle bigPictureStyle=   new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setSummaryText(placeMessage);
            bigPictureStyle.bigPicture(null);

            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        }



        Intent intent = new Intent();


        intent.putExtra("id",placeMessage);
        // The target is named by class name built from the package name, so a Splash activity must
        // sit directly in that package.
        intent.setClassName(mContext, getApplicationContext().getPackageName() + ".Splash");
        // FLAG_UPDATE_CURRENT swaps the extras of an existing PendingIntent with the same request
        // code, so a tap delivers the latest message as "id".
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // This Builder takes no channel, and on these versions the high priority and default sound
        // drive how prominently it shows.
        Notification build = new Notification.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher_foreground2)
                .setTicker(placeTitle)
                .setWhen(0)
                .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher_foreground2)).getBitmap())

                .setAutoCancel(true)
                .setContentTitle(placeTitle)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText(placeMessage)
                .build();

        notificationManager.notify(NOTIFICATION_ID, build);


    }


    public void createChannels() {

        // After the first creation, the system keeps the user-facing importance, lights and
        // vibration, so changing them here affects only new installs.
        NotificationChannel mChannel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLightColor(Color.GREEN);
        // On a secure lock screen, the content of these notifications is hidden.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(mChannel);
    }



    /**
     * Returns an unbuilt builder; onMessageReceived builds it and posts it under NOTIFICATION_ID.
     * The title and body are the same values as placeTitle and placeMessage.
     */
    public Notification.Builder getAndroidChannelNotification(String title, String body) {


        if(placeMessage!=null) {

            Log.v("TAG_MESSAGE",""+placeMessage);
            // Removes an earlier notification of this random_id before it is posted again.
            notificationManager.cancel(NOTIFICATION_ID);
        }

        Intent intent = new Intent();


        intent.putExtra("id",placeMessage);
        intent.setClassName(mContext, getApplicationContext().getPackageName() + ".Splash");

        PendingIntent resultIntent =
                PendingIntent.getActivity(
                        mContext,
                        NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The channel id must match the one createChannels registered, so that method has to run
        // before the notification is posted.
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.mipmap.ic_launcher_foreground2)
                .setTicker(placeTitle)

                .setWhen(0)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(resultIntent)
                .setStyle(new Notification.BigPictureStyle()
                        .bigPicture((Bitmap) null)
                        .setBigContentTitle(placeTitle));
    }


}
